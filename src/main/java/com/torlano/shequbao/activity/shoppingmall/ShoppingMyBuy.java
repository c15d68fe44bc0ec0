/*
 * Shows a paged product list loaded from one of two server endpoints, chosen by the "flag" intent
 * extra: 1 selects the frequently-bought list, and any other value selects the favorites list.
 * onCreate reads the stored member, login and xiaoqu values, then initOkhttp posts them with the
 * page counter num. Each successful reply sets page and totalPage, merges rows into myBuys and
 * rebuilds the adapter. Pull-to-refresh resets num to 1, and load-more increments it while refresh
 * is true. Add-to-cart events arrive through the EventBus subscribers, and the registration made
 * in onCreate is removed in onDestroy.
 */
package com.torlano.shequbao.activity.shoppingmall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cu.custom.xListview.XListView;
import com.shop.AddCart;
import com.shop.AllFenlei.AllFenleiActivity;
import com.shop.ShopCart.ShowShopCartActivity;
import com.shop.ShopMyBuy.MyBuy;
import com.shop.ShopMyBuy.MyBuyAdapter;
import com.shop.ShopMyBuy.StringEvent;
import com.shop.Zhoubianshop.ShopCarNum;
import com.shop.jifen.JiFenJson;
import com.shop.jifen.JiFenTotalpage;
import com.shop.jifen.ShequbaoJson;
import com.torlano.shequbao.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.Login;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

public class ShoppingMyBuy extends Activity {
	/**
	 * Value of the "flag" extra, defaulting to 0; it picks the endpoint, the title and the empty
	 * panel, and is passed on to MyBuyJson.
	 */
	private int flag;
	private ImageView shop_iv_back, shop_cart;
	private XListView shop_xlistview;
	private String member_id;
	private String login_mark;
	/**
	 * Page number sent as num_page; initID sets it to 1 and load-more, refresh and the cart
	 * subscriber change it.
	 */
	private int num;
	/**
	 * Last page number the server reported; onError rolls num back to it.
	 */
	private int page;
	private int totalPage;
	/**
	 * True only when the last reply's page was below totalPage; onLoadMore asks for another page
	 * only while it is set.
	 */
	private boolean refresh;
	private String xiaoqu_id;
	private String city_id;
	private List<MyBuy> myBuys = new ArrayList<>();
	private LinearLayout ll_cart;// 常买列表为空
	private LinearLayout ll_cart_sc;// 收藏列表为空
	private TextView tv_num, tv_goShop, tv_top_title;
	private String refreshTime;
	/**
	 * Raw text of the last reply; the cart button checks its success flag.
	 */
	private String responseText;
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_my_buy);
		EventBus.getDefault().register(this);
		flag = this.getIntent().getIntExtra("flag", 0);
		// initID must run first, because it binds tv_top_title, which is set just below, and seeds
		// num before the first request.
		initID();
		// The request parameters come from these stored values, so this must precede initOkhttp.
		initShareDate();
		if (flag == 1) {
			path = "https://www.mall-service.example/mall/my_buy.php";
			tv_top_title.setText("我常买");
		} else {
			path = "https://www.mall-service.example/me/my_collect_product.php";
			tv_top_title.setText("我的收藏");
		}
		initOkhttp();
		initBack();
		initItemListen();
		initListen();
		initPull();
	}

	private void initListen() {
		shop_cart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Reuses the success check on the last list reply to choose between opening the
				// cart and sending the user to Login.
				if (ShequbaoJson.IsSucess(responseText)) {
					Intent intent = new Intent(getApplication(), ShowShopCartActivity.class);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(getApplication(), Login.class);
					startActivity(intent);
				}
			}
		});
		tv_goShop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShoppingMyBuy.this, AllFenleiActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * 跳转商品详情页
	 * 
	 */
	private void initItemListen() {
		shop_xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ShoppingMyBuy.this, BabyActivityNew.class);
				// Rows are read one slot below their list position, so position 1 opens
				// myBuys.get(0).
				intent.putExtra("productID", myBuys.get(position-1).getProduct_id());
				intent.putExtra("flag", 1);
				startActivity(intent);
			}

		});
	}

	private void initBack() {
		shop_iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	private void initOkhttp() {
		OkHttpUtils.post().url(path)
				.addParams("member_id", member_id).addParams("login_mark", login_mark).addParams("num_page", "" + num)
				.addParams("xiaoqu_id", xiaoqu_id)
				.build().execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception exception, int id) {
						// Step num back to the last page that arrived so the failed page is asked
						// for again on the next load-more.
						if (page > 0) {
							num = page;
						}
						Toast.makeText(getApplication(), "网络请求失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onResponse(final String response, int id) {
						Log.w("tag", response);
						responseText=response;
						if (ShequbaoJson.IsSucess(response)) {
							// The first JiFenTotalpage element supplies both numbers; the reply is
							// parsed once for each.
							page = ((JiFenTotalpage) JiFenJson.JiFenTotalpageJson(response).get(0)).getNum_page();
							totalPage = ((JiFenTotalpage) JiFenJson.JiFenTotalpageJson(response).get(0)).getTotal_page();
							// Example: page 2 of totalPage 3 leaves refresh true, and page 3 of 3
							// sets it false.
							if (page >= totalPage) {
								refresh = false;
							} else {
								refresh = true;
							}
							// A first-page reply replaces the list, and later pages append to it.
							// So a refresh that returns page 1 drops the old rows, while page 2
							// adds its rows after page 1's.
							if (page == 1) {
								num = 1;
								myBuys.clear();
							}
							myBuys.addAll(JiFenJson.MyBuyJson(response, flag));
							// The empty panel shown depends on flag: ll_cart for the
							// frequently-bought list, ll_cart_sc for favorites.
							if (myBuys.size() == 0) {
								if (flag == 1) {
									ll_cart.setVisibility(View.VISIBLE);
									shop_xlistview.setVisibility(View.GONE);
								} else {
									ll_cart_sc.setVisibility(View.VISIBLE);
									shop_xlistview.setVisibility(View.GONE);
								}

							} else {
								ll_cart.setVisibility(View.GONE);
								ll_cart_sc.setVisibility(View.GONE);
								shop_xlistview.setVisibility(View.VISIBLE);
							}
							// A new adapter over the whole myBuys list is set on each reply, and
							// the cart count comes from the same reply.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									tv_num.setText(JiFenJson.CartnumJson(response));
									MyBuyAdapter mMyBuyAdapter = new MyBuyAdapter(myBuys, getApplication(), 0);
									shop_xlistview.setAdapter(mMyBuyAdapter);

								}
							});

						}
					}

				});
	}

	/**
	 * Stops both list indicators; refreshTime is formatted once in initID, so the same time is
	 * shown each time.
	 */
	private void onLoad() {
		shop_xlistview.stopRefresh();
		shop_xlistview.stopLoadMore();
		shop_xlistview.setRefreshTime(refreshTime);
	}

	private void initPull() {
		shop_xlistview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				num = 1;
				initOkhttp();
				// The indicators stop after a fixed 500 ms, whether or not the reply has arrived.
				shop_xlistview.postDelayed(new Runnable() {

					@Override
					public void run() {
						onLoad();
					}
				}, 500);
			}

			@Override
			public void onLoadMore() {
				// When no further page exists, num is left unchanged and only a toast is shown.
				if (refresh) {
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

				shop_xlistview.postDelayed(new Runnable() {

					@Override
					public void run() {
						onLoad();
					}
				}, 500);
			}
		});

	}

	private void initShareDate() {
		member_id = SharedPreUtils.getString(this, "member_id", "");
		login_mark = SharedPreUtils.getString(this, "login_mark", "");
		// xiaoqu_id and city_id come through SharedPreUtil, and the member values come through
		// SharedPreUtils.
		xiaoqu_id = SharedPreUtil.getString(this, "xiaoqu_id", "");
		city_id = SharedPreUtil.getString(this, "city_id", "");
	}

	private void initID() {
		shop_iv_back = (ImageView) findViewById(R.id.shop_iv_back);
		shop_cart = (ImageView) findViewById(R.id.shop_cart);
		shop_xlistview = (XListView) findViewById(R.id.shop_xlistview);
		ll_cart = (LinearLayout) findViewById(R.id.ll_cart);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_goShop = (TextView) findViewById(R.id.tv_goShop);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		ll_cart_sc = (LinearLayout) findViewById(R.id.ll_cart_sc);
		num = 1;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.getDefault());
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		refreshTime = formatter.format(curDate);
		// Turns on the list's load-more footer, so onLoadMore can fire.
		shop_xlistview.setPullLoadEnable(true);
	}

	/**
	 * 添加购物车监听
	 * 
	 * @param event
	 */
	@Subscribe
	public void onEventMainThread(StringEvent event) {

		// Passes the event's message to AddCart.initOkhttp.
		AddCart.initOkhttp(getApplication(), event.getMsg());
	}

	/**
	 * 提示添加购物车结果
	 * 
	 * @param event
	 */
	@Subscribe
	public void onEventMainThread(ShopCarNum event) {
		// A message value of 1 counts as success; any other value is reported as out of stock.
		if (event.getMsgl() == 1) {
			Toast.makeText(this, "购物车添加成功", Toast.LENGTH_SHORT).show();
			// A successful add reloads from the first page so the cart count in tv_num is refreshed.
			num = 1;
			initOkhttp();
		} else {
			Toast.makeText(this, "库存不足", Toast.LENGTH_SHORT).show();

		}
	}

	/**
	 * Balances the EventBus registration made in onCreate.
	 */
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);

	}

}
