/*
 * Shows the communities the member follows. On creation it reads the member id, login mark and
 * current community id from preferences, posts them to the server, fills a header with the current
 * community and a list with the followed ones, then scrolls back to the top. Tapping a row posts
 * that community to the switch endpoint, stores the returned city, community and coordinates in
 * preferences and opens AidMainActivity. Long-pressing a row remembers it in shared fields, asks
 * for confirmation in a dialog, and on confirmation posts a delete and drops the row from the
 * list. The list and adapter fields are set only by the load response, and both row handlers read
 * them.
 */
package person_center;

import adapters.Mysq_Adapter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import business.ScrollViewExtend;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.AidMainActivity;
import com.torlano.webclient.CU_VolleyTool;

import custom.auto_layout.AutoLayoutActivity;

import entities.CunChu_Entity;
import entities.Delect_xq_Entity;
import entities.Wo_01_Entity;
import entities.Wo_02_Entity;
import entities.Wo_03_Entity;

import java.util.List;

import org.apache.http.Header;

import shouye.ListViewForScrollView;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

import utils.LoadingUtils;
import utils.ParseJSon;
import utils.ToastUtil;

public class MyShequ extends AutoLayoutActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {


	private ImageView sheZhi_fanhui;
	/**
	 * Handler created with the activity on the main thread; it is used only to queue the
	 * scroll-to-top runnable after the load response is handled.
	 */
	private Handler handler = new Handler();
	private ImageView sq_dq_im;
	private TextView sq_dq_title;
	private TextView sq_dq_comment;
	private String member_id;
	private String login_mark;
	private static final String PATH = "http://app-server.example/me/my_xiaoqu.php"; //个人中心------我关注的小区
	private CU_VolleyTool cu_VolleyTool;
	private ListViewForScrollView wsq_listview;
	/**
	 * Rows returned by the load request; replaced on every successful response, even when the
	 * login check fails, and shrunk in place by a successful delete.
	 */
	List<Wo_03_Entity> list;
	private Mysq_Adapter adapter;
	private ScrollViewExtend wo_scrollView;
	/**
	 * Current community id read from SharedPreUtil; the switch request writes the same key there,
	 * so a later load of this screen sends the newly chosen id.
	 */
	private String xiaoqu_id;
	/**
	 * Id of the row picked by the last long press; the delete request sends this value.
	 */
	private String delectxiaoqu_id;
	protected static final String PATH1 = "http://app-server.example/xiaoqu/save_xiaoqu.php"; //切换小区
	/**
	 * Row last tapped or long-pressed; both list handlers overwrite it, and a successful delete
	 * removes this exact object from list.
	 */
	Wo_03_Entity entity_delect;
	Toast toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myshequ);
		// 控件初始化
		init();
		cu_VolleyTool = CU_VolleyTool.getInstance();
		// init must run before this because the request sends the member_id, login_mark and
		// xiaoqu_id that init reads from preferences.
		loading();
		
		wsq_listview.setOnItemClickListener(this);
		wsq_listview.setOnItemLongClickListener(this);

	}

	/**
	 * Posts the member id, login mark and current community id; the progress dialog started here
	 * is stopped in both the success and the failure callback.
	 */
	private void loading() {
		// 进入界面转圈
		LoadingUtils.startProgressDialog(this);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("member_id", member_id);
		params.put("login_mark", login_mark);
		params.put("xiaoqu_id", xiaoqu_id);
		Log.i("TAGTAG", xiaoqu_id+"==000==");
		client.post(PATH, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// 结束转圈
				String jsonString = new String(responseBody);
				LoadingUtils.stopProgressDialog();
				// The response is parsed into one entity holding the login flag, a single
				// current-community entity and the list of community rows.
				Wo_01_Entity entity = ParseJSon.parseWo_01_Entity(jsonString);
				String login_sucess_mark = entity.getLogin_sucess_mark();
				String member_id = entity.getMember_id();
				String num_member_xiaoqu = entity.getNum_member_xiaoqu();
				Wo_02_Entity wo02 = entity.getWo_02_list();
				// Assigned before the login check, so the field takes the parsed value whatever
				// the flag says.
				list = entity.getWo_03_list();
				// Only the flag value "1" counts as a valid login; any other value leaves the
				// header untouched and shows a toast asking the user to log in again.
				if (login_sucess_mark.equals("1")) {
					String city_id = wo02.getCity_id();
					String city_name = wo02.getCity_name();
					String xiaoqu_address = wo02.getXiaoqu_address();
					String xiaoqu_name = wo02.getXiaoqu_name();
					String xiaoqu_id2 = wo02.getXiaoqu_id();
					String xiaoqu_photo = wo02.getXiaoqu_photo();
					// An empty name or address keeps whatever text the layout already shows.
					if (!TextUtils.isEmpty(xiaoqu_name)) {
						sq_dq_title.setText(xiaoqu_name);
					}
					if (!TextUtils.isEmpty(xiaoqu_address)) {
						sq_dq_comment.setText(xiaoqu_address);
					}
					// The default icon is set first so it stays visible when the photo URL is
					// empty or has not loaded yet.
					sq_dq_im.setBackgroundResource(R.drawable.icon_default);
					//对小区头像进行加载
					if (!TextUtils.isEmpty(xiaoqu_photo)) {
						cu_VolleyTool.displayImageView(xiaoqu_photo, sq_dq_im,
								0, 0);
					}

					// The adapter is built only for a non-null list; a null list leaves the
					// previous adapter, if any, in place.
					if (list != null) {
						adapter = new Mysq_Adapter(MyShequ.this, list);
						wsq_listview.setAdapter(adapter);
					}
				} else {
					ToastUtil.showToast(getApplicationContext(), "身份验证失败,请重新登录");
				}
				// Queued rather than run directly, so the scroll to the top happens after this
				// callback returns; it runs on both login outcomes.
				handler.post(runnable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// On a failed request no list or adapter is set and the header keeps its layout
				// text.
				LoadingUtils.stopProgressDialog();
				ToastUtil.showToast(getApplicationContext(), "服务器繁忙,请稍后...");
			}

		});

	}

	/**
	 * Reads credentials and binds views; member_id and login_mark come from SharedPreUtils, while
	 * xiaoqu_id comes from SharedPreUtil, the class the switch handler writes to, and each
	 * defaults to an empty string.
	 */
	private void init() {
		wsq_listview = (ListViewForScrollView) findViewById(R.id.wsq_listview);
		member_id = SharedPreUtils.getString(getApplicationContext(),
				"member_id", "");
		login_mark = SharedPreUtils.getString(getApplicationContext(),
				"login_mark", "");
		xiaoqu_id=SharedPreUtil.getString(getApplicationContext(), "xiaoqu_id", "");
		Log.i("TAGTAGTAGTAGTAGTAG", xiaoqu_id+"-----==============================--------");
		sheZhi_fanhui = (ImageView) findViewById(R.id.sheZhi_fanhui);
		sq_dq_im = (ImageView) findViewById(R.id.sq_dq_im);
		sq_dq_title = (TextView) findViewById(R.id.sq_dq_title);
		sq_dq_comment = (TextView) findViewById(R.id.sq_dq_comment);
		wo_scrollView = (ScrollViewExtend) findViewById(R.id.wo_scrollView);
		//设置返回
		sheZhi_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 点击条目切换到所选的小区
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The chosen row is also stored in entity_delect, the field shared with the long-press
		// handler.
		entity_delect = (Wo_03_Entity)adapter.getItem(position);
		String xiaoqu_id=entity_delect.getXiaoqu_id();
		Log.i("TAGTAGTAG", xiaoqu_id+"-----======--------");
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("member_id", member_id);
		params.put("login_mark", login_mark);
		params.put("xiaoqu_id", xiaoqu_id);
		// Switch request carrying the row's community id together with the same member credentials
		// as the load request.
		client.post(PATH1, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String jsonString = new String(responseBody);
				// Despite the local name list, the parsed result is a single CunChu_Entity
				// describing the community just switched to.
				CunChu_Entity list = ParseJSon.parseCunJson(jsonString);
				String xiaoQu_address = list.getXiaoqu_address();
				String xiaoQu_id = list.getXiaoqu_id();
				String xiaoqu_lat = list.getXiaoqu_lat();// 纬度
				String xiaoqu_lng = list.getXiaoqu_lng();// 经度
				String xiaoQu_name = list.getXiaoqu_name();
				String city_id = list.getXiqoqu_city_id();
				String city_name = list.getCity_name();
				// Each preference key is overwritten with the returned value, so the next read of
				// xiaoqu_id, including the next load of this screen, sees the new community;
				// latitude and longitude are stored as the strings received.
				SharedPreUtil.putString(MyShequ.this, "city_name", city_name);
				SharedPreUtil.putString(MyShequ.this, "xiaoqu_id", xiaoQu_id);
				SharedPreUtil
						.putString(MyShequ.this, "xiaoqu_name", xiaoQu_name);
				SharedPreUtil.putString(MyShequ.this, "xiaoqu_address",
						xiaoQu_address);
				SharedPreUtil.putString(MyShequ.this, "city_id", city_id);
				SharedPreUtil.putString(MyShequ.this, "xiaoqu_lat", xiaoqu_lat);
				SharedPreUtil.putString(MyShequ.this, "xiaoqu_lng", xiaoqu_lng);
				// Opens AidMainActivity without finishing this screen.
				Intent intent = new Intent(MyShequ.this,
						AidMainActivity.class);
				startActivity(intent);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// On failure nothing is stored, so the current community stays as it was.
				ToastUtil.showToast(getApplicationContext(), "数据加载失败,请重试");
			}

		});

	}

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Scrolls the outer scroll view back to its top edge.
			wo_scrollView.fullScroll(View.FOCUS_UP);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Runs every time the screen comes to the front; the runnable later does a full scroll up
		// once a load response arrives.
		wo_scrollView.scrollTo(10, 10);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Only records the row and its id; the delete itself waits for confirmation in the dialog.
		entity_delect = (Wo_03_Entity)adapter.getItem(position);
		delectxiaoqu_id=entity_delect.getXiaoqu_id();
		showCustomMessage("删除历史小区", "您确定要删除历史小区吗?");
		// Returning true consumes the long press, so the list does not also deliver a click, which
		// would start a community switch.
		return true;
	}

	private void showCustomMessage(String pTitle, String pMsg) {
		// A new dialog without a title bar is built on every call; its cancel and OK controls are
		// image views.
		final Dialog lDialog = new Dialog(this, R.style.DialogStyle);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.r_okcanceldialogview);

		TextView lTitleTxtView = (TextView) lDialog
				.findViewById(R.id.dialog_title);
		lTitleTxtView.setText(pTitle);

		TextView lMessageTxtView = (TextView) lDialog
				.findViewById(R.id.dialog_message);
		lMessageTxtView.setText(pMsg);

		ImageView lCancelBtn = (ImageView) lDialog.findViewById(R.id.cancel);
		lCancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lDialog.dismiss();
			}
		});

		ImageView lOKBtn = (ImageView) lDialog.findViewById(R.id.ok);
		lOKBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The delete request is asynchronous, so the dialog closes immediately without
				// waiting for the response.
				delectXiaoqu();
				lDialog.dismiss();
			}
		});
		lDialog.show();
	}

	private void delectXiaoqu() {
		String url = "http://app-server.example/me/my_xiaoqu_del.php";//个人中心-----删除小区
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("member_id", member_id);
		params.put("login_mark", login_mark);
		// Sends the id captured by the last long press, not the current community id.
		params.put("xiaoqu_id", delectxiaoqu_id);
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String jsonString = new String(responseBody);
				Delect_xq_Entity entity = ParseJSon.parseDelexq(jsonString);
				String login_sucess_mark = entity.getLogin_sucess_mark();
				// Only the flag "1" removes the row and shows the server's message in a centred
				// toast; any other value changes nothing on screen.
				if(login_sucess_mark.equals("1")){
					toast = Toast.makeText(getApplicationContext(), entity.getSucess_message(), Toast.LENGTH_SHORT);
					// Removes the row object from list by reference, then notifies the adapter so
					// the list view redraws without it.
					list.remove(entity_delect);
					adapter.notifyDataSetChanged();
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				
			}
		
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// On failure the row stays in the list.
				ToastUtil.showToast(getApplicationContext(), "数据加载失败,请重试");
			}
		});
	}
}
