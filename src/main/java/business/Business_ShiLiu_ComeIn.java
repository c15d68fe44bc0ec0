/*
 * onCreate reads the stored xiaoqu and location values and the intent's class_id and title, then
 * requests page 1. requestData fetches a page on a new thread and posts OK, with the parsed entity
 * and the page number, or ERROR when there is no network. The handler runs on the main thread and
 * updates the title, totalPage, page_num and the shared list. Pull-to-refresh asks for page 1
 * again, and load-more asks for page_num + 1 while pages remain.
 */
package business;

import adapters.Business_ba_Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import entities.Business_01_Entity;
import entities.Business_Ba_Dtail_Entity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import sql.SharedPreUtil;

import utils.HttpUtils_2;
import utils.ParseJSon;
import utils.ToastUtil;

import view.XListView;

/**
 * 分类商家列表：由分类图标、广告和小分类打开，附带 int "class_id" 和标题 "yule"（可无）。
 * 按页请求 shop_list.php，下拉刷新回到第一页，上拉加载下一页。
 */
public class Business_ShiLiu_ComeIn extends AutoLayoutActivity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {

	/**
	 * requestData appends the query parameters directly after the trailing "?".
	 */
	protected static final String PATH = "http://www.community-app.example/shop/shop_list.php?";
	private static final int OK = 1;
	private static final int ERROR = 2;

	private View business_shiliu_fanhui;
	private TextView shiliu_tou_textView;
	private XListView listView;
	private LinearLayout linear_default_1;

	/**
	 * Read once in onCreate and sent with every page request. Each is an empty string when nothing
	 * is stored.
	 */
	private String xiaoqu_id, lng, lat, city_id;
	/**
	 * Stays 0 when the intent has no extras.
	 */
	private int class_id;
	private String yule;

	// 当前已加载的页、服务器给出的总页数
	private int page_num = 1;
	/**
	 * Starts at 1 so that a load-more before the first reply finds page_num equal to totalPage and
	 * reports no more content.
	 */
	private int totalPage = 1;
	/**
	 * The adapter holds this same list, so it is cleared and appended in place and never replaced.
	 */
	private List<Business_Ba_Dtail_Entity> list = new ArrayList<Business_Ba_Dtail_Entity>();
	private Business_ba_Adapter adapter;

	/**
	 * Created during construction on the main thread, so messages sent from the worker threads are
	 * handled there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OK:
				Business_01_Entity entity = (Business_01_Entity) msg.obj;
				// The page that was requested, so the reply can be matched to the request that
				// asked for it.
				int page = msg.arg1;
				onLoad();
				// A failed fetch or an unparsable reply arrives as a null entity. The list is
				// kept, and the empty placeholder shows only if nothing has loaded yet.
				if (entity == null || entity.getList() == null) {
					if (list.isEmpty()) {
						linear_default_1.setVisibility(View.VISIBLE);
					}
					break;
				}
				// The server's class name becomes the title only when the intent brought no "yule"
				// title.
				if (TextUtils.isEmpty(yule) && !TextUtils.isEmpty(entity.getClass_name())) {
					shiliu_tou_textView.setText(entity.getClass_name());
				}
				try {
					// A missing or non-numeric total makes the current page the last one. For
					// example, page 2 with "abc" sets totalPage to 2, so load-more stops there.
					totalPage = Integer.parseInt(entity.getTotalPage());
				} catch (NumberFormatException e) {
					totalPage = page;
				}
				// Advances only on a reply with a list, so after a failed load-more the next
				// attempt asks for the same page again.
				page_num = page;
				// Page 1, from the first load or a pull-to-refresh, replaces the rows; later pages
				// append to them.
				if (page == 1) {
					list.clear();
				}
				list.addAll(entity.getList());
				adapter.notifyDataSetChanged();
				linear_default_1.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
				break;
			case ERROR:
				// ERROR is sent only when no network connection is found. A request that fails
				// while connected arrives as OK with a null entity.
				onLoad();
				ToastUtil.showToast(getApplicationContext(), "网络异常，请检查");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_shiliu_comein_list);

		business_shiliu_fanhui = findViewById(R.id.business_shiliu_fanhui);
		shiliu_tou_textView = (TextView) findViewById(R.id.shiliu_tou_textView);
		listView = (XListView) findViewById(R.id.business_shiliu_listView);
		linear_default_1 = (LinearLayout) findViewById(R.id.linear_default_1);

		xiaoqu_id = SharedPreUtil.getString(this, "xiaoqu_id", "");
		lng = SharedPreUtil.getString(this, "xiaoqu_lng", "");
		lat = SharedPreUtil.getString(this, "xiaoqu_lat", "");
		city_id = SharedPreUtil.getString(this, "city_id", "");

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			class_id = bundle.getInt("class_id");
			yule = bundle.getString("yule");
		}
		// Shows the intent's title at once; the handler may replace it when the intent gave none.
		shiliu_tou_textView.setText(yule == null ? "" : yule);

		business_shiliu_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		adapter = new Business_ba_Adapter(this, list);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);

		// The first page is requested as soon as the screen is built.
		requestData(1);
	}

	/**
	 * 请求第 page 页
	 */
	private void requestData(final int page) {
		// Removes every space in the assembled URL, inside values too. For example, a stored lng
		// of " 116.3" is sent as "116.3".
		final String url = (PATH + "xiaoqu_id=" + xiaoqu_id + "&lng=" + lng + "&lat=" + lat
				+ "&city_id=" + city_id + "&page_num=" + page + "&shop_list_class=1"
				+ "&class_id=" + class_id).replace(" ", "");
		// Each request runs on its own new thread, and the handler processes the replies in the
		// order they arrive.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (HttpUtils_2.isNetWorkConn(Business_ShiLiu_ComeIn.this)) {
					byte[] buff = HttpUtils_2.getHttpResult(url);
					Business_01_Entity entity = null;
					if (buff != null && buff.length != 0) {
						// The bytes are decoded with the platform's default charset.
						entity = ParseJSon.parseBusiness_01_Entity(new String(buff, 0, buff.length));
					}
					Message msg = Message.obtain();
					msg.obj = entity;
					msg.arg1 = page;
					msg.what = OK;
					handler.sendMessage(msg);
				} else {
					Message msg = Message.obtain();
					msg.what = ERROR;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Stops both the refresh and the load-more indicators, whichever one started the request, and
	 * stamps the current time as the refresh time.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
				.format(new Date()));
	}

	@Override
	public void onRefresh() {
		requestData(1);
	}

	@Override
	public void onLoadMore() {
		// For example, page_num 2 of totalPage 3 requests page 3. At 3 of 3 it only stops the
		// indicator and shows the no-more toast.
		if (page_num < totalPage) {
			requestData(page_num + 1);
		} else {
			onLoad();
			ToastUtil.showToast(getApplicationContext(), "没有更多内容");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// XListView 多一行头部，数据下标为 position - 1
		int index = position - 1;
		// Taps on the header, or on rows past the data such as a footer, fall outside the list and
		// are ignored.
		if (index < 0 || index >= list.size()) {
			return;
		}
		Business_Ba_Dtail_Entity entity = list.get(index);
		Intent intent;
		// A pro_show of "1" opens Hot_sale_Activity. Any other value, null included, opens
		// Business_ba_DetailsActivity. Both receive the shop_id.
		if ("1".equals(entity.getPro_show())) {
			intent = new Intent(this, Hot_sale_Activity.class);
		} else {
			intent = new Intent(this, Business_ba_DetailsActivity.class);
		}
		Bundle bundle = new Bundle();
		bundle.putString("shop_id", entity.getShop_id());
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
