/*
 * Shows one shop's product page: a shop header, a left list of categories, a right list of the
 * chosen category's products, and a cart badge, with favourite, share, search, cart and checkout
 * actions. Every product load posts shop_id, member_id and login_mark, plus a class_id, to PATH.
 * The reply is parsed into a Hot_Entity, and the right adapter is rebuilt from it. init must run
 * after setContentView and before Loading, because it looks up the views and reads shop_id from
 * the launching Intent. A left-list tap stores class_id, which the EventBus handler later reuses
 * to refresh that same category; every right adapter built is given the same list and isSelected
 * instances.
 */
package business;

import adapters.Hot_left_Adapter;
import adapters.Hot_right_Adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.shop.Zhoubianshop.IntEnvent;
import com.squareup.picasso.Picasso;
import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.witlife.SharePopWindow;
import com.torlano.webclient.ShareContent;

import custom.CircularImageView;
import custom.auto_layout.AutoLayoutActivity;

import entities.Collect_Entity;
import entities.Delect_cartinfo_Entity;
import entities.Hot_Entity;
import entities.Hot_left_Entity;
import entities.Hot_right_Entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.Login;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

import utils.Clear_ShareUtils;
import utils.LoadingUtils;
import utils.ParseJSon;
import utils.ToastUtil;

/**
 * 热销类
 */
public class Hot_sale_Activity extends AutoLayoutActivity implements OnItemClickListener,
		OnItemSelectedListener, OnClickListener {
	/**
	 * Endpoint shared by Loading, onItemClick and onEventMainThread; its reply is always parsed
	 * with ParseJSon.parseHot_Entity.
	 */
	private final static String PATH = "http://shop-portal.example/shop/shop_product_class.php";
	private ListView listView_left;
	/**
	 * Last whole-shop reply from Loading; the share listener and setShareContent read it, and it
	 * stays null until the first load succeeds.
	 */
	private Hot_Entity entity;
	private Hot_left_Adapter adapter;
	private Hot_right_Adapter adapter2;
	private ImageView business_shiliu_fanhui;
	private TextView shiliu_fujin, tv_hot_title, list_tv_merchant_caner, shop_tv_tit_name, shop_tv_manjian;
	private ListView listView_right;
	private LinearLayout linear_add_cart, linear_add_shopping_cart, all_choice_layout;
	private RelativeLayout re_zzrm;
	/**
	 * Passed by reference, with isSelected, to every Hot_right_Adapter built here, so whatever
	 * they hold carries over when the adapter is rebuilt for another category.
	 */
	private List<String> list = new ArrayList<String>();
	/**
	 * class_id is set only by onItemClick and read by onEventMainThread; cart_num holds the count
	 * string from the latest Loading reply.
	 */
	private String shop_id, member_id, login_mark, class_id, city_id, cart_num;
	/**
	 * True from onCreate until the first onResume, so that first resume does not load the page a
	 * second time.
	 */
	private boolean flag;
	private ImageView list_shangjia_newcar, shop_iv_search, shop_iv_share;
	private ImageView shop_iv_bg;
	private RadioButton shop_iv_soucang;
	private CircularImageView shop_iv_tit;
	private RelativeLayout shop_rl_bg;
	private String shop_list = null;
	private String lng, lat;
	List<Hot_right_Entity> right_Entities;
	// 声明一个HashMap集合用于存储商品添加进来包括标志和勾选的boolean标志
	HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(this); 
		// Paired with unregister in onDestroy; onEventMainThread receives IntEnvent posts only
		// while this registration lasts.
		EventBus.getDefault().register(this);  //注册eventbus
		setContentView(R.layout.hot_sale_activity);
		// Must follow setContentView, since init looks up views, and must precede Loading, since
		// it sets shop_id.
		init();
		member_id = SharedPreUtils.getString(Hot_sale_Activity.this, "member_id", "");
		login_mark = SharedPreUtils.getString(Hot_sale_Activity.this, "login_mark", "");
		//获取城市ID
		city_id = SharedPreUtil.getString(Hot_sale_Activity.this, "city_id", "");
		Loading();
		flag = true;
		listView_left.setOnItemClickListener(this);
		shiliu_fujin.setOnClickListener(this);
		linear_add_cart.setOnClickListener(this);
		listView_right.setOnItemSelectedListener(this);
		listview_select();
		// The badge is capped: a count of 120 shows "99+", and 7 shows "7". TextUtils.isEmpty also
		// covers null, which keeps parseInt from running on it.
		if (!TextUtils.isEmpty(cart_num)){
			if (Integer.parseInt(cart_num)>=99){
				list_tv_merchant_caner.setText("99+");
			}else{
				list_tv_merchant_caner.setText(cart_num);
			}
		}
		linear_add_shopping_cart.setOnClickListener(this);
		business_shiliu_fanhui.setOnClickListener(this);
	}

	/**
	 * onCreate leaves flag true, so the first resume only clears it. Every later resume, for
	 * example coming back from the cart, rereads the stored login values and reloads the page.
	 */
	protected void onResume() {
		member_id = SharedPreUtils.getString(Hot_sale_Activity.this, "member_id", "");
		login_mark = SharedPreUtils.getString(Hot_sale_Activity.this, "login_mark", "");
		if (!flag) {
			Loading();
		}
		flag =false;
		super.onResume();
	}

	private void listview_select() {
		listView_right.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
			}
		});
	}

	/**
	 * Loads the whole page: header images and texts, badge, categories and the first product list.
	 */
	private void Loading() {
		// This local hides the field, so this load always sends an empty class_id rather than the
		// last chosen category.
		String class_id  = "";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("shop_id", shop_id);
		params.put("member_id", member_id);
		params.put("login_mark", login_mark);
		params.put("class_id", class_id);
		client.post(PATH, params, new AsyncHttpResponseHandler() {
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// 获取服务器传过来的json数据
				String jsonString = new String(responseBody);
				Log.w("tag", jsonString);
				// 解析json数据
				entity = ParseJSon.parseHot_Entity(jsonString);
				String class_name = entity.getClass_name();
				// An empty image string skips Picasso, leaving the view as it was.
				if (entity.getShop_background().length() != 0) {
					Picasso.with(Hot_sale_Activity.this.getApplication())
							.load(entity.getShop_background()).into(shop_iv_bg);
				}
				shop_tv_manjian.setText(entity.getGonggao());
				shop_tv_tit_name.setText(entity.getShop_name());
				if (entity.getShop_photos().length() != 0) {
					Picasso.with(Hot_sale_Activity.this.getApplication())
							.load(entity.getShop_photos()).into(shop_iv_tit);
				}
				tv_hot_title.setText(class_name);
				cart_num = entity.getCart_num();

				// A count of "0" leaves the badge untouched; any other count gets the same 99+ cap
				// as in onCreate.
				if (!cart_num.equals("0")){
					if (Integer.parseInt(cart_num)>=99){
						list_tv_merchant_caner.setText("99+");
					}else{
						list_tv_merchant_caner.setText(cart_num);
					}
				}
				entity.getOn_pay();

				List<Hot_left_Entity> left_Entities = entity.getLeft_Entities();
				// Both lists must be non-null before either adapter is set; if either is missing,
				// neither list view changes.
				if (left_Entities != null) {
					List<Hot_right_Entity> right_Entities = entity
							.getRight_Entities();
					if (right_Entities != null) {
						adapter = new Hot_left_Adapter(
								Hot_sale_Activity.this, left_Entities);
						listView_left.setAdapter(adapter);
						// The right adapter gets this activity, the shared list and isSelected,
						// and the cart icon view.
						adapter2 = new Hot_right_Adapter(Hot_sale_Activity.this,
								right_Entities, list, isSelected, Hot_sale_Activity.this,
								list_shangjia_newcar);
						listView_right.setAdapter(adapter2);
					}
				}
			}

			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				ToastUtil.showToast(Hot_sale_Activity.this, "网络加载失败,请检查");
			}

		});

	}

	private void init() {
		linear_add_shopping_cart = (LinearLayout) findViewById(R.id.linear_add_shopping_cart);
		listView_left = (ListView) findViewById(R.id.listView_left);
		business_shiliu_fanhui = (ImageView) findViewById(R.id.business_shiliu_fanhui);
		listView_right = (ListView) findViewById(R.id.listView_right);
		tv_hot_title = (TextView) findViewById(R.id.tv_hot_title);
		list_shangjia_newcar = (ImageView) findViewById(R.id.list_shangjia_newcar);
		shiliu_fujin = (TextView) findViewById(R.id.shiliu_fujin);
		linear_add_cart = (LinearLayout) findViewById(R.id.linear_add_cart);
		list_tv_merchant_caner = (TextView) findViewById(R.id.list_tv_merchant_caner);
		shop_tv_tit_name = (TextView) findViewById(R.id.shop_tv_tit_name);
		shop_tv_manjian = (TextView) findViewById(R.id.shop_tv_manjian);
		shop_iv_tit = (CircularImageView) findViewById(R.id.shop_iv_tit);
		shop_iv_soucang = (RadioButton) findViewById(R.id.shop_iv_soucang);
		shop_iv_bg = (ImageView) findViewById(R.id.shop_iv_bg);
		shop_iv_search = (ImageView) findViewById(R.id.shop_iv_search);
		shop_iv_share = (ImageView) findViewById(R.id.shop_iv_share);
		all_choice_layout = (LinearLayout) findViewById(R.id.all_choice_layout);

		Intent intent = getIntent();
		// getExtras must exist and carry shop_id; every request on this page sends this value.
		shop_id = intent.getExtras().getString("shop_id");
		lng = SharedPreUtil.getString(Hot_sale_Activity.this, "xiaoqu_lng", "");
		lat = SharedPreUtil.getString(Hot_sale_Activity.this, "xiaoqu_lat", "");
		// city_id is read when the click happens, so onCreate has already set it even though init
		// runs first.
		shop_iv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Hot_sale_Activity.this, Business_Search.class);
				Bundle bundle = new Bundle();
				bundle.putString("city_id", city_id);
				bundle.putString("lng", lng);
				bundle.putString("lat", lat);
				intent.putExtras(bundle);
				startActivity(intent);
			}

		});
		shop_iv_soucang.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						collect();
					}
				});
		shop_iv_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//弹出共享框
				setBackgroundBlack(all_choice_layout, 0);
				sharePopWindow = new SharePopWindow(Hot_sale_Activity.this);
				sharePopWindow.setOnItemClickListener(shareGridClickListener);
				sharePopWindow.showAsDropDown(v);
			}
		});
		//如果触摸外面的区域, 关闭共享框
		all_choice_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//退出共享框
				setBackgroundBlack(all_choice_layout, 1);
				//退出共享popwindow
				sharePopWindow.dissmiss();

			}
		});
	}
	/**
	 *
	 * @param view
	 *            设置中间的view
	 * @param what
	 *            0：显示view 1：隐藏view
	 */
	public void setBackgroundBlack(final View view, int what) {
		// Values other than 0 and 1 change nothing.
		switch (what) {
			case 0:
				view.setVisibility(View.VISIBLE);
				break;
			case 1:
				view.setVisibility(View.GONE);
				break;
		}

	}
	/**
	 * sharePopWindow gridview的item点击事件
	 */
	private SharePopWindow sharePopWindow;
	private OnItemClickListener shareGridClickListener = new OnItemClickListener() {
		@SuppressLint("NewApi")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// The popup closes before the null check, so it goes away even when no shop data has
			// arrived yet.
			sharePopWindow.dissmiss();
			// entity is set only by a successful Loading; without it there is no shop name, id or
			// photo to share.
			if (entity == null) {
				setBackgroundBlack(all_choice_layout, 1);
				return;
			}
			Platform.ShareParams sp = new Platform.ShareParams();
			setShareContent(sp);
			ShareContent myShare = new ShareContent(Hot_sale_Activity.this);
			myShare.setAsynRespListener(shareListener);
			// position is the index of the tapped grid item, passed straight through to
			// ShareContent.
			myShare.shareContent(sp, position);
			setBackgroundBlack(all_choice_layout, 1);
		}
	};
	private AsynRespListener shareListener = new AsynRespListener() {

		@Override
		public void onAsynResp(SparseArray<Object> respMsg) {
		}
	};
	/**
	 * The title, text link, image and site link all come from entity, so callers must first check
	 * that it is not null; the page link is built from the shop id.
	 */
	private void setShareContent(Platform.ShareParams oks) {
		oks.setTitle(entity.getShop_name());
		String titleUrl = "http://www.shop-portal.example/share/shop_show.php?shop_id="+entity.getShop_id();
		oks.setTitleUrl(titleUrl);
		oks.setText("快来看看社区宝商户的最新信息吧！惊喜等着...");
		oks.setShareType(4);
		oks.setImageUrl(entity.getShop_photos());
		oks.setUrl(titleUrl);
		oks.setSite(getString(R.string.app_name));

		oks.setSiteUrl(titleUrl);
	}
	//收藏
	private void collect() {
		// The dialog is stopped in both onSuccess and onFailure, and in onSuccess before parsing.
		LoadingUtils.startProgressDialog(this);
		AsyncHttpClient client = new AsyncHttpClient();

		RequestParams params = new RequestParams();
		params.put("member_id", member_id);
		params.put("login_mark", login_mark);
		params.put("shop_id", shop_id);
		client.post("http://www.shop-portal.example/shop/shop_collect_add.php", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int i, Header[] headers, byte[] bytes) {

						String jsonString = new String(bytes);
						Log.i("TAG", jsonString);
						LoadingUtils.stopProgressDialog();
						Collect_Entity entity = ParseJSon
								.parseCollect_Entity(jsonString);
						Log.i("TAG", entity.toString() + "");
						// A login mark other than "1" means the stored session was not accepted:
						// the message is shown, stored user data is cleared, and Login opens in
						// place of this page.
						if (entity.getLogin_sucess_mark().equals("1")) {
							// sucess_id "1" checks the favourite button and "2" unchecks it; any
							// other id changes nothing and shows no toast.
							if(entity.getSucess_id().equals("1")){
								shop_iv_soucang.setChecked(true);
								// 0 is Toast.LENGTH_SHORT.
								Toast.makeText(getApplicationContext(), ""
										+ entity.getSucess_message(), 0).show();
							}else if(entity.getSucess_id().equals("2")){
								shop_iv_soucang.setChecked(false);
								Toast.makeText(getApplicationContext(), ""
										+ entity.getSucess_message(), 0).show();
							}
						} else {// 登录状态改变
							ToastUtil.showToast(Hot_sale_Activity.this, entity
									.getSucess_message());
							// 清空数据
							Clear_ShareUtils.clear_info(Hot_sale_Activity.this);

							Intent intent = new Intent(Hot_sale_Activity.this,
									Login.class);
							startActivity(intent);
							finish();
						}
					}

					@Override
					public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
						LoadingUtils.stopProgressDialog();
						Toast.makeText(getApplicationContext(), "网络错误,请检查", 0)
								.show();
					}

				});
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
							   long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Switches the right list to the tapped category. class_id and the title update on every tap,
	 * but a request is sent only when the tap moves the highlighted position, so tapping the
	 * current category again does not reload it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int index,
			long id) {
		final int position = index;
		Hot_left_Entity entity = (Hot_left_Entity) adapter.getItem(index);

		String class_name = entity.getClass_name();
		tv_hot_title.setText(class_name);
		class_id = entity.getClass_id();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("shop_id", shop_id);
		params.put("class_id", class_id);
		params.put("member_id", member_id);
		params.put("login_mark", login_mark);
		Hot_left_Adapter adapter = (Hot_left_Adapter) parent.getAdapter();
		// Highlight state lives in the left adapter; setSelectedPosition plus notifyDataSetChanged
		// redraws it before the request is sent.
		if (adapter.getSelectedPosition() != position) {
			adapter.setSelectedPosition(position);
			adapter.notifyDataSetChanged();
			client.post(PATH, params, new AsyncHttpResponseHandler(){

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					// 获取服务器传过来的json数据
					String jsonString = new String(responseBody);
					Log.w("tag", jsonString);
					// 解析json数据
					Hot_Entity entity = ParseJSon.parseHot_Entity(jsonString);
					List<Hot_right_Entity> right_Entities = entity
							.getRight_Entities();
					// A category with no products empties the current right list instead of
					// leaving the previous category's items visible.
					if (right_Entities == null) {
						if (adapter2 != null) {
							adapter2.clear();
						}
						ToastUtil.showToast(Hot_sale_Activity.this, "暂无数据");

					} else {
						adapter2 = new Hot_right_Adapter(Hot_sale_Activity.this,
								right_Entities, list, isSelected, Hot_sale_Activity.this,
								list_shangjia_newcar);
						listView_right.setAdapter(adapter2);
						// Multiple choice mode is set only after a category switch or an event
						// refresh, not after the first Loading.
						listView_right.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
						for (int i = 0; i < list.size(); i++) {
							String pri_pro_id = list.get(i);
							Log.i("TAGTAG", pri_pro_id);
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					ToastUtil.showToast(Hot_sale_Activity.this, "网络加载失败,请检查");
				}
			});
		}

	}

	@Override
	public void onClick(View v) {
		// Handles the four views registered in onCreate; any other id is ignored.
		switch (v.getId()) {
		case R.id.business_shiliu_fanhui:
			finish();
			break;
		case R.id.shiliu_fujin:
			// 跳转到商家详情
			Intent intent = new Intent(Hot_sale_Activity.this,
					Business_ba_DetailsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("shop_id", shop_id);
			intent.putExtras(bundle);
			startActivity(intent);
			// This page finishes after opening the shop details, so going back from there does not
			// return here.
			finish();
			break;
		case R.id.linear_add_shopping_cart:
			// 跳转到购物车

			if (member_id.length() != 0 && login_mark.length() != 0) {
				Intent intent2 = new Intent(Hot_sale_Activity.this,
						Business_ShoppingCart.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("shop_id", shop_id);
				intent2.putExtras(bundle2);
				startActivity(intent2);
			} else {
				Intent intent2 = new Intent(Hot_sale_Activity.this,
						Login.class);
				startActivity(intent2);
				finish();
			}
			break;
			case R.id.linear_add_cart:
				goCheckOut();
				break;
			default:
				break;
		}
	}
	/**
	 * 单独点击结算的时候
	 */
	private void goCheckOut() {
		// Sends the session, shop and city ids to the cart order endpoint. CheckOutActivity opens
		// only when the reply's login mark is "1"; unlike collect, a changed login only shows the
		// message and keeps both the stored data and this page.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("member_id",member_id);
		params.put("login_mark",login_mark);
		params.put("shop_id",shop_id);
		params.put("city_id",city_id);
		String url = "http://shop-portal.example/shop/js_cart_order.php";
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String jsonString = new String(responseBody);
				Delect_cartinfo_Entity entity = ParseJSon
						.parseDelect_cartinfo_Entity(jsonString);

				if (entity.getLogin_sucess_mark().equals("1")) { // 说明登陆信息没有改变

						Intent checkIntent = new Intent(Hot_sale_Activity.this,CheckOutActivity.class);
						startActivity(checkIntent);
				} else {// 登录状态改变
					ToastUtil.showToast(Hot_sale_Activity.this, entity
							.getSucess_message());

				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				ToastUtil.showToast(Hot_sale_Activity.this, "服务器请求数据失败");
			}
		});
	}
	//接受eventobus传来的通知
	@Subscribe
	public void onEventMainThread(IntEnvent event) {
		// Refreshes the right list for the category last chosen in onItemClick, using the field
		// class_id, which is still null if no category has been tapped yet.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("shop_id", shop_id);
		params.put("class_id", class_id);
		params.put("member_id", member_id);
		params.put("login_mark", login_mark);
		client.post(PATH, params, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// 获取服务器传过来的json数据
				String jsonString = new String(responseBody);
				Log.w("tag", jsonString);
				// 解析json数据
				Hot_Entity entity = ParseJSon.parseHot_Entity(jsonString);
				List<Hot_right_Entity> right_Entities = entity
						.getRight_Entities();
				if (right_Entities == null) {
					if (adapter2 != null) {
						adapter2.clear();
					}
					ToastUtil.showToast(Hot_sale_Activity.this, "暂无数据");

				} else {
					// The badge gets the raw count here, without the 99+ cap used by Loading.
					list_tv_merchant_caner.setText(entity.getCart_num());
					adapter2 = new Hot_right_Adapter(Hot_sale_Activity.this,
							right_Entities, list, isSelected,Hot_sale_Activity.this,
							list_shangjia_newcar);
					listView_right.setAdapter(adapter2);
					listView_right.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
					for (int i = 0; i < list.size(); i++) {
						String pri_pro_id = list.get(i);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				ToastUtil.showToast(Hot_sale_Activity.this, "网络加载失败,请检查");
			}
		});
	}

	//解除注册
	@Override
	public void onDestroy() {
		super.onDestroy();
		// After this call, IntEnvent posts no longer reach this destroyed activity.
		EventBus.getDefault().unregister(this);
	}

}
