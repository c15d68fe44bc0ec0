/*
 * Shows paginated product search results for a keyword. onCreate reads the keyword from the
 * intent, binds the views and adapter, and sends the first request; each request posts the xiaoqu
 * id, city id, page number and keyword. A reply carries the current and total page: a page-1 reply
 * replaces the list, later pages are appended, and refresh records whether more pages remain.
 * Pull-to-refresh restarts at page 1, load-more steps num forward, and each edit of the search box
 * restarts the search. Tapping a row opens BabyActivityNew with that product's id.
 */
package com.torlano.shequbao.activity.shoppingmall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.shop.ShopCart.ShowShopCartActivity;
import com.shop.ShopMyBuy.MyBuy;
import com.shop.ShopMyBuy.MyBuyAdapter;
import com.shop.jifen.JiFenJson;
import com.shop.jifen.JiFenTotalpage;
import com.torlano.shequbao.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

import view.XListView;

//商场类别搜索结果
public class ShoppingClassfySearch extends FragmentActivity {
	/**
	 * Total page count from the latest reply, compared with page to set refresh.
	 */
	private int totalPage;
	private MyBuyAdapter mMyBuyAdapter;
	private XListView baselistview;
	private TextView tv_num, tv_classfy;
	private RelativeLayout ll_cart_num_bg;
	private EditText ed_search;
	private ImageView iv_back;
	/**
	 * Page number to request next; starts at 1.
	 */
	private int num;
	/**
	 * Page number the server reported in its last reply; onError restores num to it.
	 */
	private int page;
	/**
	 * Creation time formatted as yyyy-MM-dd hh:mm and shown as the list's last-refresh time; it is
	 * not updated later.
	 */
	private String str;
	/**
	 * Cleared once the server reports the last page; set again when a reply shows that more
	 * pages remain.
	 */
	private boolean refresh = true;
	/**
	 * Backing list handed to mMyBuyAdapter; onResponse changes it and then calls
	 * notifyDataSetChanged on the UI thread.
	 */
	private List<MyBuy> myBuys = new ArrayList<MyBuy>();
	private String search_key;
	private  View rootView;

	private String xiaoqu_id;
	private String city_id;
	private String member_id;
	private String login_mark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView= LayoutInflater.from(this).inflate(R.layout.shoppingclassfysearch, null);	
		setContentView(rootView);
		Intent intent = getIntent();
		// The intent keyword drives the first request, before the user types anything.
		search_key = intent.getStringExtra("keyword");
		initID();
		initOkhttp();
		initItemListen();
		initListen();
		initPull();
	}

	private void initItemListen() {
		baselistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ShoppingClassfySearch.this,	BabyActivityNew.class);
				// position 0 is the list header
				intent.putExtra("productID", myBuys.get(position - 1).getProduct_id());
				intent.putExtra("flag", 1);
				startActivity(intent);
			}
		});

		ed_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// Every keystroke sends a new request for page 1; an empty box only
				// shows a toast.
				search_key = ed_search.getText().toString();
				num = 1;
				if (search_key.length() == 0) {
					Toast.makeText(getApplicationContext(), "您什么都没输入哦", Toast.LENGTH_SHORT).show();
				} else {
					initOkhttp();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initListen() {
		ll_cart_num_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(), ShowShopCartActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	private void initID() {
		baselistview = (XListView) findViewById(R.id.baselistview);
		tv_num = (TextView) findViewById(R.id.tv_num);
		ll_cart_num_bg = (RelativeLayout) findViewById(R.id.ll_cart_num_bg);
		ed_search = (EditText) findViewById(R.id.ed_search);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_classfy= (TextView) findViewById(R.id.tv_classfy);
		num = 1;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.getDefault());
		str = formatter.format(new Date());
		baselistview.setPullLoadEnable(true);
		// The adapter is given myBuys itself, so list changes appear after notifyDataSetChanged.
		mMyBuyAdapter = new MyBuyAdapter(myBuys, getApplication(),1);
		baselistview.setAdapter(mMyBuyAdapter);
	}

	/**
	 * Ends both pull animations and stamps the stored creation time.
	 */
	private void onLoad() {
		baselistview.stopRefresh();
		baselistview.stopLoadMore();
		baselistview.setRefreshTime(str);
	}

	private void initPull() {
		baselistview.setXListViewListener(new MyBuyPull());
	}

	class MyBuyPull implements XListView.IXListViewListener {

		@Override
		public void onRefresh() {
			num = 1;
			initOkhttp();
			// The refresh spinner stops after a fixed 500 ms, whether or not the reply has
			// arrived.
			baselistview.postDelayed(new Runnable() {
				@Override
				public void run() {
					onLoad();
				}
			}, 500);
		}

		@Override
		public void onLoadMore() {
			if (refresh) {
				// num is raised before the request; a failed request steps it back in onError.
				num++;
				initOkhttp();
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplication(), "没有更多内容", Toast.LENGTH_SHORT).show();
					}
				});

			}
			baselistview.postDelayed(new Runnable() {
				@Override
				public void run() {
					onLoad();
				}
			}, 500);
		}
	}

	// 访问服务器,获取商品搜索结果
	private void initOkhttp() {
		// Ids are read from two preference helpers on every call, so a changed city or xiaoqu is
		// used by the next request.
		member_id = SharedPreUtils.getString(this, "member_id", "");
		login_mark = SharedPreUtils.getString(this, "login_mark", "");
		xiaoqu_id = SharedPreUtil
				.getString(this, "xiaoqu_id", "");
		city_id = SharedPreUtil.getString(this, "city_id",
				"");
		OkHttpUtils
				.post()
				.url("http://www.community-mall.example/mall/product_search.php")
				.addParams("xiaoqu_id", xiaoqu_id)
				.addParams("city_id", city_id)
				.addParams("num_page", "" + num)
				.addParams("search_key", search_key).build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int i) {
						// On failure num goes back to the last page the server confirmed: after
						// page 2 loads, load-more sets num to 3, and a failure returns it to 2.
						// Before any reply, page is 0 and num is kept.
						if (page > 0) {
							num = page;
						}
					}

					@Override
					public void onResponse(final String s, int i) {
						Log.w("tag", s);
						Log.w("tag", xiaoqu_id + "weqw" + city_id);
						page = JiFenJson.JiFenTotalpageJson(s).get(0).getNum_page();
						totalPage = JiFenJson.JiFenTotalpageJson(s).get(0).getTotal_page();

						// For example, page 2 of 3 keeps refresh true, while page 3 of 3 clears it
						// so the next load-more only shows a toast.
						refresh = page < totalPage;
						// A page-1 reply clears the previous results, so a refresh or a new
						// keyword replaces the list instead of appending to it.
						if (page == 1) {
							num = 1;
							myBuys.clear();
						}
						myBuys.addAll(JiFenJson.MyBuyJson(s,1));
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The cart badge is set from a count carried in the same reply.
								tv_num.setText(JiFenJson.CartnumJson(s));
								mMyBuyAdapter.notifyDataSetChanged();
								if (myBuys.size() == 0) {
									Toast.makeText(getApplication(), "暂无数据",
											Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				});
	}

}
