/*
 * Shows one shop product's detail screen. It posts the product and shop ids with the stored login
 * pair to the server, then fills the name, price, image and cart badge from the parsed reply.
 * Depending on the quantity already in the cart, it shows either a first add-to-cart button or
 * plus and minus controls. Each plus, minus or first-add click sends a one-unit cart change over
 * OkHttp, and on a success reply calls Loading again so the screen shows the server's new counts.
 * Every cart action needs the member_id and login_mark fields and sends the user to Login when
 * they are missing; checkout first asks the server to validate the cart.
 */
package business;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.shop.AddShopCartAnimation;
import com.shop.jifen.ShequbaoJson;
import com.squareup.picasso.Picasso;
import com.torlano.shequbao.R;
import com.torlano.webclient.CU_VolleyTool;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import custom.auto_layout.AutoLayoutActivity;

import entities.Delect_cartinfo_Entity;
import entities.Mectant_Cart_Entity;
import entities.Merchant_Entity;
import entities.Pro_show_Entity;
import entities.Shop_show_Entity;

import me.Login;

import okhttp3.Call;

import org.apache.http.Header;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

import utils.ParseJSon;
import utils.ToastUtil;

/*
 * 商品详情的界面
 * */
public class Merchant_details extends AutoLayoutActivity implements
		View.OnClickListener {
	/**
	 * True only between onCreate and the first onResume, so the first resume skips a second
	 * Loading and every later resume reloads.
	 */
	private boolean flag;
	private ImageView iv_add;
	private LinearLayout merchant_ll_add;
	private ImageView merchant_pro_image;
	private TextView merchant_pro_name;
	private TextView merchant_hot_price;
	private TextView merchant_tv_addcart;
	private TextView merchant_addcart;
	private LinearLayout linear_shoppingcart;// 购物车按钮
	/**
	 * Product id taken from the launching Intent and sent only to the detail request; cart
	 * requests use pro_id, which comes from the server's reply.
	 */
	private String bus_pro_id;
	/**
	 * Starts as the Intent extra and is overwritten by the shop id in each detail reply, so cart,
	 * checkout and the cart screen use the server's value.
	 */
	private String shop_id;
	private String pro_id;
	private String cart_num;// 购物车的数量
	private TextView tv_merchant_caner;// 购物车上面的数量
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	private String member_id;// 后台用来识别用户身份
	private String login_mark;// 与member_id 组合起来,判断用户是否唯一(唯一用户登录了新的用户，老用户就都过期)
	private String city_id;// 用户定位的城市
	private String xiaoqu_id;// 小区id
	private ImageView iv_del;// 购物车结算里面的删除按钮
	private ScrollView wo_scrollView;
	CU_VolleyTool tool;
	private TextView tv_tai_num;// taday need show numbers
	/**
	 * Quantity sent by add_shoppingCart; nothing in this class changes it from 1.
	 */
	private int total_num = 1;
	private ImageView shangjia_newcar;// the new car
	/**
	 * Created with the activity on the main thread, so runnables posted to it run on the UI
	 * thread.
	 */
	private Handler handler = new Handler();
	ImageView ball;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchant_details);
		init();
		tool = CU_VolleyTool.getInstance();
		// First load happens here; onResume skips its own call on this pass because flag is set
		// true next.
		Loading();
		flag = true;
		merchant_addcart.setOnClickListener(this);
		iv_del.setOnClickListener(this);
		iv_add.setOnClickListener(this);
		merchant_tv_addcart.setOnClickListener(this);
		linear_shoppingcart.setOnClickListener(this);
		sharedPreferences = getSharedPreferences("Login_save",
				Context.MODE_PRIVATE);
		// The editor is kept so that add_shoppingCart can remove the login pair from these
		// preferences when the server rejects the session.
		editor = sharedPreferences.edit();// 获取编辑器
	}

	@Override
	protected void onResume() {
		// 首次进入时onCreate已加载过，之后返回本界面时重新加载
		member_id = SharedPreUtils.getString(this, "member_id", "");// 后台用来识别用户身份
		login_mark = SharedPreUtils.getString(this, "login_mark", "");
		if (!flag) {
			Log.i("Merchant_details", "------Merchant_details+1");
			Loading();
		}
		flag = false;
		super.onResume();
	}

	private void init() {
		merchant_tv_addcart = (TextView) findViewById(R.id.merchant_tv_addcart);
		merchant_ll_add = (LinearLayout) findViewById(R.id.merchant_ll_add);
		merchant_pro_image = (ImageView) findViewById(R.id.merchant_pro_image);
		merchant_hot_price = (TextView) findViewById(R.id.merchant_hot_price);
		merchant_pro_name = (TextView) findViewById(R.id.merchant_pro_name);
		merchant_addcart = (TextView) findViewById(R.id.merchant_addcart);
		shangjia_newcar = (ImageView) findViewById(R.id.shangjia_newcar);
		iv_del = (ImageView) findViewById(R.id.iv_del);
		iv_add = (ImageView) findViewById(R.id.iv_add);
		linear_shoppingcart = (LinearLayout) findViewById(R.id.linear_shoppingcart);// 购物车按钮
		wo_scrollView = (ScrollView) findViewById(R.id.wo_scrollView);
		tv_tai_num = (TextView) findViewById(R.id.tv_tai_num);
		tv_merchant_caner = (TextView) findViewById(R.id.tv_merchant_caner);
		// The launching Intent must carry extras holding pro_id and shop_id.
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		bus_pro_id = bundle.getString("pro_id");
		shop_id = bundle.getString("shop_id");
		findViewById(R.id.merchant_details_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		member_id = SharedPreUtils.getString(this, "member_id", "");// 后台用来识别用户身份
		login_mark = SharedPreUtils.getString(this, "login_mark", "");// 与member_id
																		// 组合起来,判断用户是否唯一(唯一用户登录了新的用户，老用户就都过期)
		city_id = SharedPreUtil.getString(this, "city_id", "");// 用户定位的城市
		xiaoqu_id = SharedPreUtil.getString(this, "xiaoqu_id", "");// 小区id
		Log.i("TAGTAGLG", bus_pro_id + "--");
	}

	private void Loading() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("pro_id", bus_pro_id);
		params.put("shop_id", shop_id);
		params.put("member_id", member_id);// 后台用来识别用户身份
		params.put("login_mark", login_mark);// 与member_id
												// 组合起来,判断用户是否唯一(唯一用户登录了新的用户，老用户就都过期)
		String url = "http://shop-api.example/shop/shop_product_show.php";
		client.post(url, params, new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// Bytes are decoded with the platform default charset.
				String json = new String(responseBody);
				Log.w("tag", json);
				Merchant_Entity merchant_Entity = ParseJSon
						.parseMerchant_Entity(json);
				if (merchant_Entity != null) {
					pro_id = merchant_Entity.getPro_id();
					cart_num = merchant_Entity.getCart_num();
					// The badge caps at two digits: a count of 120 or 99 shows 99+, while 98 shows
					// 98; an empty count leaves the previous text.
					if (!TextUtils.isEmpty(cart_num)) {
						if (Integer.parseInt(cart_num) >= 99) {
							tv_merchant_caner.setText("99+");
						} else {
							tv_merchant_caner.setText(cart_num);
						}
					}
					Pro_show_Entity e = merchant_Entity.getEntity2();
					if (e != null) {
						String pro_name = e.getPro_name();
						String pro_image = e.getPro_image();
						String hot_price = e.getHot_price();
						// pro_num is how many of this product are already in the cart; 0 shows the
						// single add button, while 3 shows the steppers with 3.
						if (e.getPro_num().equals("0")) {// 数量为0，显示加入购物车按钮
							merchant_ll_add.setVisibility(View.GONE);
							merchant_tv_addcart
									.setVisibility(View.VISIBLE);
						} else {// 已有数量，显示加减按钮
							merchant_tv_addcart.setVisibility(View.GONE);
							merchant_ll_add.setVisibility(View.VISIBLE);
							tv_tai_num.setText(e.getPro_num());
						}
						if (!TextUtils.isEmpty(pro_image)) {
							Picasso.with(Merchant_details.this.getApplication())
									.load(pro_image).into(merchant_pro_image);
						}
						if (!TextUtils.isEmpty(pro_name)) {
							merchant_pro_name.setText(pro_name);
						}
						if (!TextUtils.isEmpty(hot_price)) {
							merchant_hot_price.setText(hot_price);
						}
						// The shop id is refreshed only when the product part of the reply is
						// present.
						Shop_show_Entity shop_show_Entity = merchant_Entity
								.getEntity();
						if (shop_show_Entity != null) {
							shop_id = shop_show_Entity.getShop_id();
						}
						// Runs after the views are filled so the scroll view returns to the top
						// once the new content is in place.
						handler.post(runnable);
					}
				}
			}

			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				ToastUtil.showToast(Merchant_details.this, "网络加载失败,请重试");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_del:// 删除
			// Decrements by one; after a success reply the reload hides the steppers again if the
			// server reports pro_num as 0.
			initokhttpadd("2");
			break;
		case R.id.iv_add:// 加入购物车
			initokhttpadd("1");
			// The button's window position is the start point of the ball animation that flies
			// toward shangjia_newcar.
			int[] startLocation = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
			v.getLocationInWindow(startLocation);
			ball = new ImageView(getApplication());// 动画的图片，一个小球（R.drawable.sign）
			ball.setImageResource(R.drawable.sign);// 设置动画的图片
			// The animation starts right away, whether or not the cart request is sent or
			// succeeds.
			AddShopCartAnimation.setAnim(ball, startLocation, shangjia_newcar,
					Merchant_details.this);// 开始执行动画
			break;
		case R.id.merchant_tv_addcart:// 初次加入购物车
			initokhttpadd("1");
			int[] startLocation1 = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
			v.getLocationInWindow(startLocation1);
			ball = new ImageView(getApplication());// 动画的图片，一个小球（R.drawable.sign）
			ball.setImageResource(R.drawable.sign);// 设置动画的图片
			AddShopCartAnimation.setAnim(ball, startLocation1, shangjia_newcar,
					Merchant_details.this);// 开始执行动画
			break;
		case R.id.linear_shoppingcart:// 点击了购物车
			// Both ids are required; when login is missing this screen finishes, so coming back
			// from Login does not return here.
			if (member_id.length() == 0 || login_mark.length() == 0) {// 如果用户沒有登錄，点击了购物车的话就给用户登录
				Intent intent = new Intent(Merchant_details.this, Login.class);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(Merchant_details.this,
						Business_ShoppingCart.class);
				Bundle bundle = new Bundle();
				bundle.putString("shop_id", shop_id);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.merchant_addcart:// 提交订单
			// Unlike the cart button, this path keeps the screen open under Login, so onResume
			// reloads with the new credentials.
			if (member_id.length() == 0 || login_mark.length() == 0) {// 如果用户沒有登錄，点击了提交订单的话就给用户登录
				ToastUtil.showToast(Merchant_details.this, "您还没登录,请登录后再操作");
				Intent intent = new Intent(Merchant_details.this, Login.class);
				startActivity(intent);
			} else {
				goCheckOut();
			}
			break;
		}
	}

	/**
	 * 点击了提交订单后转入结算界面
	 */
	private void goCheckOut() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("member_id", member_id);
		params.put("login_mark", login_mark);
		params.put("shop_id", shop_id);
		params.put("city_id", city_id);
		String url = "http://shop-api.example/shop/js_cart_order.php";
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String json = new String(responseBody);
				Delect_cartinfo_Entity delect_cartinfo_Entity = ParseJSon
						.parseDelect_cartinfo_Entity(json);
				// Only a mark of "1" opens checkout; any other value shows the server's message
				// instead.
				if (delect_cartinfo_Entity.getLogin_sucess_mark().equals("1")) {
					Intent intent = new Intent(Merchant_details.this,
							CheckOutActivity.class);
					startActivity(intent);
				} else {
					String s = delect_cartinfo_Entity.getSucess_message();
					ToastUtil.showToast(Merchant_details.this, s);
				}
			};

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				ToastUtil.showToast(Merchant_details.this, "服务器请求数据失败");
			}
		});
	}

	/**
	 * 加入购物车的参数
	 * 
	 * @param add_type
	 *            (1=增加产品数量，2=减少产品数量)
	 */
	private void initokhttpadd(final String add_type) {
		// Only login_mark is checked here, while the click handlers for the cart and order buttons
		// check member_id as well.
		if (login_mark.length() == 0) {
			Toast.makeText(this, "请登录", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, Login.class);
			startActivity(intent);
		} else {
			// Always changes the quantity by one unit, with add_type choosing the direction;
			// pro_id must already be set by a finished Loading.
			OkHttpUtils.post()//
					.url("http://shop-api.example/shop/cart_add.php")//
					.addParams("member_id", member_id)// 用戶id
					.addParams("login_mark", login_mark)// 登錄標識(用來判斷用戶是否過期)
					.addParams("shop_id", shop_id)// 店铺id
					.addParams("pro_id", pro_id)// 商品id
					.addParams("city_id", city_id)// 当前城市id
					.addParams("xiaoqu_id", xiaoqu_id)// 当前小区id
					.addParams("add_type", add_type)// 1=增加产品数量，2=减少产品数量
					.addParams("num", "1")// 修改产品的数量
					.build()//
					.execute(new StringCallback() {

						@Override
						public void onResponse(String response, int id) {
							Log.w("tag", response);
							// Loading is posted to the UI thread so its request and later view
							// updates start from the main thread, whichever thread delivers this
							// callback.
							if (ShequbaoJson.IsSucess(response)) {
								// 当加入购物车成功时，更新界面上的商品信息的数量
								Merchant_details.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Loading();
									}
								});
							}
						}

						// Network errors are ignored here, so the counts on screen stay as they
						// were.
						@Override
						public void onError(Call call, Exception e, int id) {

						}
					});
		}
	}

	/**
	 * Adds total_num units in one request and updates the badge from the returned cart_num. A mark
	 * other than "1" shows the server's message, removes member_id and login_mark from Login_save
	 * and opens Login.
	 */
	private void add_shoppingCart() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("member_id", member_id);
		params.put("login_mark", login_mark);
		params.put("shop_id", shop_id);
		params.put("pro_id", pro_id);
		params.put("city_id", city_id);
		params.put("num", total_num);
		String url = "http://shop-api.example/shop/shop_cart_add.php";
		client.post(url, params, new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String json = new String(responseBody);
				Mectant_Cart_Entity mectant_Cart_Entity = ParseJSon
						.parseCart_Entity(json);
				if (mectant_Cart_Entity.getLogin_sucess_mark().equals("1")) {
					String sucess_message = mectant_Cart_Entity
							.getSucess_message();
					cart_num = mectant_Cart_Entity.getCart_num();
					ToastUtil.showToast(Merchant_details.this, sucess_message);
					if (Integer.parseInt(cart_num) >= 99) {
						tv_merchant_caner.setText("99+");
					} else {
						tv_merchant_caner.setText(cart_num);
					}
				} else {
					ToastUtil.showToast(Merchant_details.this,
							mectant_Cart_Entity.getSucess_message());
					editor.remove("member_id");
					editor.remove("login_mark");
					editor.commit();
					Intent intent = new Intent(Merchant_details.this,
							Login.class);
					startActivity(intent);
				}
			};

			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			};
		});
	}

	/**
	 * Posted after each detail load that returns product data, so the scroll view goes back to its
	 * top.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			wo_scrollView.fullScroll(ScrollView.FOCUS_UP);
		}
	};
}
