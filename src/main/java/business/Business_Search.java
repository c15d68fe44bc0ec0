/*
 * Runs a shop search screen: on start it posts the saved city, community and coordinates to fetch
 * up to nine hot keywords into labels, then searches by typed or tapped keyword against a paged
 * endpoint on a background thread. Results accumulate in one list that the adapter shares, so a
 * response for page 1 replaces it and any later page appends to it. The fields search_key,
 * page_num and refresh carry state between the text watcher, the label clicks, the pull listeners
 * and the request thread. init must run first because Loading_1 and initPull use the views and
 * location values it sets.
 */
package business;

import adapters.Business_ba_Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.shop.jifen.JiFenJson;
import com.shop.jifen.JiFenTotalpage;
import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import entities.Business_Ba_Dtail_Entity;
import entities.Search_Entity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;

import sql.SharedPreUtil;

import utils.HttpUtils_2;
import utils.ParseJSon;

import view.XListView;

public class Business_Search extends AutoLayoutActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Current keyword. The text watcher and the label clicks write it, and so does the Loading_1
	 * loop, which leaves it holding the last returned hot keyword until the user types or taps.
	 */
	private String search_key;
	private String lng;
	private String lat;
	private String city_id;
	private String xiaoqu_id;
	private EditText ed_search;
	/**
	 * The same instance is handed to the adapter, so rows added in QingQiu show up through
	 * notifyDataSetChanged alone; it is only changed inside runOnUiThread.
	 */
	private List<Business_Ba_Dtail_Entity> list = new ArrayList<Business_Ba_Dtail_Entity>();
	private XListView lv_search;
	private Business_ba_Adapter adapter;
	/**
	 * Set once in init and shown after every refresh or load, so it stays the time the screen
	 * opened.
	 */
	private String refreshTime;
	/**
	 * Page requested next: reset to 1 for a new search or refresh, raised by onLoadMore.
	 */
	private int page_num = 1;
	/**
	 * Starts true so a pull-up before any response still requests; after that it is set from the
	 * last response.
	 */
	private boolean refresh = true;

	protected static final String PATH1 = "http://www.neighborhood-shop.example/shop/shop_search.php?";
	private static final String PATH2 = "http://www.neighborhood-shop.example/shop/show_search.php";
	/**
	 * Page number echoed back by the server in the last response.
	 */
	private int page;
	private ImageView business_fanhui;
	private ImageView xianshi_yincang1;
	private LinearLayout linear_default_3;
	private LinearLayout linear_default_4;
	private LinearLayout linear_default_5;
	private TextView remen_01, remen_02, remen_03, remen_04, remen_05,
			remen_06, remen_07, remen_08, remen_09;
	private static final int OK = 1;
	private static final int ERROR = 2;
	/**
	 * Keyword behind each hot label, slot n filled from returned entry n-1; a slot stays null if
	 * its entry is missing or empty.
	 */
	String key1, key2, key3, key4, key5, key6, key7, key8, key9;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_search);
		init();
		Loading_1();
		initPull();
	}

	/**
	 * Hides the result list so only the hot keywords show until a search runs. Entries past the
	 * ninth are ignored, and an entry with an empty key leaves its label's layout text and its key
	 * slot untouched.
	 */
	private void Loading_1() {
		lv_search.setVisibility(View.GONE);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("xiaoqu_id", xiaoqu_id);
		params.put("city_id", city_id);
		params.put("lng", lng);
		params.put("lat", lat);
		client.post(PATH2, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

				// Decoded with the platform default charset.
				String jsonString = new String(arg2);
				List<Search_Entity> list = ParseJSon
						.parseSearch_Entity(jsonString);
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						Search_Entity entity = list.get(i);
						search_key = entity.getSearch_key();
						if (!TextUtils.isEmpty(search_key)) {
							if (i == 0) {
								key1 = entity.getSearch_key();
								remen_01.setText(search_key);
							}
							if (i == 1) {
								key2 = entity.getSearch_key();
								remen_02.setText(search_key);
							}
							if (i == 2) {
								key3 = entity.getSearch_key();
								remen_03.setText(search_key);
							}
							if (i == 3) {
								key4 = entity.getSearch_key();
								remen_04.setText(search_key);
							}
							if (i == 4) {
								key5 = entity.getSearch_key();
								remen_05.setText(search_key);
							}
							if (i == 5) {
								key6 = entity.getSearch_key();
								remen_06.setText(search_key);
							}
							if (i == 6) {
								key7 = entity.getSearch_key();
								remen_07.setText(search_key);
							}
							if (i == 7) {
								key8 = entity.getSearch_key();
								remen_08.setText(search_key);
							}
							if (i == 8) {
								key9 = entity.getSearch_key();
								remen_09.setText(search_key);
							}
						}
					}
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				// On failure the labels keep their layout text and the key slots stay null.
				Toast.makeText(getApplicationContext(), "网络错误.请检查",
						Toast.LENGTH_SHORT).show();
			}
		});

	}

	private void init() {
		lv_search = (XListView) findViewById(R.id.lv_search);
		ed_search = (EditText) findViewById(R.id.ed_search);
		business_fanhui = (ImageView) findViewById(R.id.business_fanhui);
		xianshi_yincang1 = (ImageView) findViewById(R.id.xianshi_yincang1);

		linear_default_3 = (LinearLayout) findViewById(R.id.linear_default_3);
		linear_default_4 = (LinearLayout) findViewById(R.id.linear_default_4);
		linear_default_5 = (LinearLayout) findViewById(R.id.linear_default_5);

		remen_01 = (TextView) findViewById(R.id.remen_01);
		remen_02 = (TextView) findViewById(R.id.remen_02);
		remen_03 = (TextView) findViewById(R.id.remen_03);
		remen_04 = (TextView) findViewById(R.id.remen_04);
		remen_05 = (TextView) findViewById(R.id.remen_05);
		remen_06 = (TextView) findViewById(R.id.remen_06);
		remen_07 = (TextView) findViewById(R.id.remen_07);
		remen_08 = (TextView) findViewById(R.id.remen_08);
		remen_09 = (TextView) findViewById(R.id.remen_09);

		page_num = 1;
		// The pattern hh is the 12-hour clock with no AM/PM marker, so 14:05 is shown as 02:05.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd hh:mm", Locale.getDefault());
		Date curDate = new Date();
		refreshTime = formatter.format(curDate);
		lv_search.setPullLoadEnable(true);
		// The adapter needs the list before any request runs, because QingQiu only mutates the
		// list and notifies.
		adapter = new Business_ba_Adapter(Business_Search.this, list);
		lv_search.setAdapter(adapter);
		// Each of the four saved values falls back to an empty string when unset, and is then sent
		// empty in both request types.
		lng = SharedPreUtil.getString(getApplicationContext(), "xiaoqu_lng",
				"");
		lat = SharedPreUtil.getString(getApplicationContext(), "xiaoqu_lat",
				"");
		city_id = SharedPreUtil.getString(getApplicationContext(), "city_id",
				"");
		xiaoqu_id = SharedPreUtil.getString(getApplicationContext(),
				"xiaoqu_id", "");

		business_fanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_search.setOnItemClickListener(this);
		ed_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Each edit that leaves text starts a fresh page 1 request, so typing three
				// characters sends three searches.
				search_key = ed_search.getText().toString();
				// An empty field, including after the clear icon empties it, gives only a toast;
				// the list keeps its old rows.
				if (search_key.length() == 0) {
					Toast.makeText(getApplicationContext(), "您什么都没输入哦", 0)
							.show();
				} else {
					page_num = 1;
					QingQiu();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon is shown only while the field holds text.
				if (s.length() == 0) {
					xianshi_yincang1.setVisibility(View.GONE);
				} else {
					xianshi_yincang1.setVisibility(View.VISIBLE);
				}
			}
		});
		xianshi_yincang1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ed_search.setText("");
			}
		});

	}

	/**
	 * Nothing is shown when the device is offline or the body is empty; the list and placeholders
	 * stay as they were.
	 */
	private void QingQiu() {

		lv_search.setVisibility(View.VISIBLE);
		// The query string is built by plain concatenation and only spaces are removed, so the
		// keyword is sent without URL encoding. page_num goes out as it stands: 1 after a refresh
		// or a new search, or the value bumped by onLoadMore.
		final String url1 = (PATH1 + "city_id=" + city_id + "&lng=" + lng + "&lat="
				+ lat + "&search_key=" + search_key + "&page_num=" + page_num
				+ "&xiaoqu_id=" + xiaoqu_id).replace(" ", "");

		new Thread(new Runnable() {

			@Override
			public void run() {

				if (HttpUtils_2.isNetWorkConn(Business_Search.this)) {
					byte[] buff = HttpUtils_2.getHttpResult(url1);
					if (buff != null && buff.length != 0) {
						String jsonString = new String(buff, 0, buff.length);
						Log.w("tag", jsonString);

						// Both numbers come from the first element of the total-page JSON, which
						// is parsed twice.
						page = ((JiFenTotalpage) JiFenJson.JiFenTotalpageJson(jsonString)
								.get(0)).getNum_page();

						int totalPage = ((JiFenTotalpage) JiFenJson
								.JiFenTotalpageJson(jsonString).get(0))
								.getTotal_page();

						// Pull-up loads go on while the returned page is below the total; after
						// that they only show the no-more-content toast.
						refresh = page < totalPage;
						// A response for page 1 replaces the list and anything else appends. For
						// example, pulling up after page 1 of 3 sends page_num 2, and those rows
						// go after the first page.
						final boolean firstPage = page == 1;
						if (firstPage) {
							// Keeps page_num in step when the server answers with page 1.
							page_num = 1;
						}
						// The shared list is changed on the UI thread, together with the adapter's
						// notification.
						final List<Business_Ba_Dtail_Entity> rows = ParseJSon.parsebaJSonString(jsonString);
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (firstPage) {
									list.clear();
								}
								list.addAll(rows);
								// When no rows result, the empty placeholder and a toast are
								// shown, and the adapter is not notified in this branch.
								if (list == null || list.isEmpty()) {
									linear_default_3.setVisibility(View.VISIBLE);
									Toast.makeText(Business_Search.this,
											"换个关键字，再试一次", Toast.LENGTH_SHORT)
											.show();
								} else {
									// Rows exist, so all three placeholder layouts are hidden
									// before the list is redrawn.
									linear_default_3.setVisibility(View.GONE);
									linear_default_4.setVisibility(View.GONE);
									linear_default_5.setVisibility(View.GONE);
									adapter.notifyDataSetChanged();
								}
							}
						});
					}
				}
			}
		}).start();
	}

	/**
	 * Closes both the header and the footer indicator whichever one started, and stamps the fixed
	 * refreshTime.
	 */
	private void onLoad() {
		lv_search.stopRefresh();
		lv_search.stopLoadMore();
		lv_search.setRefreshTime(refreshTime);
	}

	/**
	 * 下拉刷新和上拉加载
	 */
	private void initPull() {
		lv_search.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				page_num = 1;
				QingQiu();
				// Closes the indicator after 500 ms whether or not the request has finished.
				lv_search.postDelayed(new Runnable() {
					@Override
					public void run() {
						onLoad();
					}
				}, 500);
			}

			@Override
			public void onLoadMore() {

				// refresh reflects only the last response. After page 2 of 2 it is false, so a
				// further pull-up only shows the toast and does not raise page_num.
				if (refresh) {
					page_num++;
					QingQiu();
				} else {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(getApplication(), "没有更多内容", 0).show();
						}
					});
				}
				// Runs in both branches so the footer never stays open.
				lv_search.postDelayed(new Runnable() {

					@Override
					public void run() {
						onLoad();
					}
				}, 500);

			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// XListView counts its header rows in the position, so they are subtracted. With one
		// header, position 1 maps to adapter item 0.
		Business_Ba_Dtail_Entity entity = (Business_Ba_Dtail_Entity) adapter
				.getItem(arg2 - lv_search.getHeaderViewsCount());
		String shop_id = entity.getShop_id();
		String callPhone = entity.getShop_phone();
		// The details screen gets the shop id and phone of the tapped row under the keys "shop_id"
		// and "callPhone".
		Intent intent = new Intent(this, Business_ba_DetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("shop_id", shop_id);
		bundle.putString("callPhone", callPhone);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Each hot-keyword label starts a search with the keyword saved for its slot, beginning from
	 * page 1. If a slot was never filled, its key stays null and "null" is sent as
	 * the keyword.
	 */
	public void onClick(View v) {
		// page_num is reset before the switch, so a view id outside the nine labels still sets it
		// to 1 without sending a request.
		page_num = 1;
		switch (v.getId()) {
		case R.id.remen_01:
			search_key = key1;
			QingQiu();
			break;

		case R.id.remen_02:
			search_key = key2;
			QingQiu();
			break;
		case R.id.remen_03:
			search_key = key3;
			QingQiu();
			break;
		case R.id.remen_04:
			search_key = key4;
			QingQiu();
			break;
		case R.id.remen_05:
			search_key = key5;
			QingQiu();
			break;
		case R.id.remen_06:
			search_key = key6;
			QingQiu();
			break;
		case R.id.remen_07:
			search_key = key7;
			QingQiu();
			break;
		case R.id.remen_08:
			search_key = key8;
			QingQiu();
			break;
		case R.id.remen_09:
			search_key = key9;
			QingQiu();
			break;

		}

	}
}
