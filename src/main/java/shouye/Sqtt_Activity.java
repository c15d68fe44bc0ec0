/*
 * Shows the community headline titles as a plain text list. On create it wires the back button,
 * then posts the stored member and neighbourhood values to the home-page endpoint. When the answer
 * arrives it fills the list with each headline's title. The request runs asynchronously, so the
 * list stays empty until onSuccess. A failed request only shows a toast and leaves the list and
 * the no-info text as the layout set them.
 */
package shouye;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import entities.Shou_01_Entity;
import entities.Shou_04_Entity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

import utils.ParseJSon;
import utils.ToastUtil;

/**
 * 社区头条：首页滚动标题的完整列表，取自首页同一接口 app_index.php 的 shequ_tutiao。
 */
public class Sqtt_Activity extends AutoLayoutActivity {
	private static final String PATH = "http://www.neighborhood.example/index/app_index.php";

	private ListView sqtt_listView;
	private TextView sqtt_no_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sqtt_list);
		sqtt_listView = (ListView) findViewById(R.id.sqtt_listView);
		sqtt_no_info = (TextView) findViewById(R.id.sqtt_no_info);
		findViewById(R.id.sqtt_fanhui).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		loading();
	}

	private void loading() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// Login values come from the Login_save file through SharedPreUtils, whose getString also
		// turns a member_id stored as an int into text. A missing value is sent as an empty
		// string.
		params.put("member_id", SharedPreUtils.getString(this, "member_id", ""));
		params.put("login_mark", SharedPreUtils.getString(this, "login_mark", ""));
		// The neighbourhood id and coordinates come from the separate shequ file through
		// SharedPreUtil. The posted names xiqoqu_id, lng and lat differ from the stored keys and
		// are sent exactly as written.
		params.put("xiqoqu_id", SharedPreUtil.getString(this, "xiaoqu_id", ""));
		params.put("lng", SharedPreUtil.getString(this, "xiaoqu_lng", ""));
		params.put("lat", SharedPreUtil.getString(this, "xiaoqu_lat", ""));
		client.post(PATH, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The whole response body becomes one string before parsing, and the parsed entity
				// carries the headlines as its Shou_04_Entity list.
				Shou_01_Entity entity = ParseJSon.parseShou_01_Entity(new String(responseBody));
				List<String> titles = new ArrayList<String>();
				// A null parse result and a null headline list both end in an empty title list
				// rather than an exception.
				if (entity != null && entity.getShou_04_Entities() != null) {
					for (Shou_04_Entity e : entity.getShou_04_Entities()) {
						titles.add(e.getTitle());
					}
				}
				// An empty title list shows the no-info text, otherwise the text is hidden. The
				// adapter is set in both cases, replacing any earlier one.
				sqtt_no_info.setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
				sqtt_listView.setAdapter(new ArrayAdapter<String>(Sqtt_Activity.this,
						android.R.layout.simple_list_item_1, titles));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				ToastUtil.showToast(Sqtt_Activity.this, "数据加载失败,网络错误");
			}
		});
	}
}
