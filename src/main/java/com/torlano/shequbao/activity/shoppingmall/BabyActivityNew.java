/*
 * Shows one shop product's details and lets the user share it, collect it, add it to the cart or
 * switch to a recommended product. onCreate inflates the layout and runs initView, then
 * initListener, then initData; initData needs myapp and shapcar_num from initView. initData sends
 * a detail request through MessageProductDetailNew, and asynListener turns the response into
 * mDataArray and a UIViewGroupController that fills the root view. Sharing and collecting read
 * mDataArray and do nothing while it is null, which is the case before the first response and
 * after clearMemory. Cart additions come back as ShopCarNum events on EventBus, registered in
 * onCreate and unregistered in onDestroy.
 */
package com.torlano.shequbao.activity.shoppingmall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.loopj.android.http.RequestParams;
import com.shop.AddCart;
import com.shop.ShopCart.ShowShopCartActivity;
import com.shop.Zhoubianshop.ShopCarNum;
import com.torlano.MyView.MultiSelectView;
import com.torlano.MyView.MyScrollView;
import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.Data.ShoppingProduct;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.witlife.SharePopWindow;
import com.torlano.shequbao.base.InterfaceAppActivity;
import com.torlano.shequbao.base.MyCart;
import com.torlano.shequbao.controller.PopWindowController;
import com.torlano.shequbao.controller.UIViewController;
import com.torlano.shequbao.controller.UIViewGroupController;
import com.torlano.shequbao.utils.FileUtil;
import com.torlano.webclient.AbstractMessage;
import com.torlano.webclient.MessageMyProductCollection;
import com.torlano.webclient.MessageProductDetailNew;
import com.torlano.webclient.ShareContent;

import custom.auto_layout.AutoLayoutActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.Login;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

/**
 * Acts as the click listener for its own buttons and tabs and as the scroll listener that keeps
 * the title bar in place.
 */
public class BabyActivityNew extends AutoLayoutActivity implements
		InterfaceAppActivity, MyScrollView.OnScrollListener {
	private SharePopWindow sharePopWindow;
	private MyCart myCart = new MyCart(this);
	private LinearLayout all_choice_layout = null;
	private UIViewGroupController mController;
	private PopWindowController mPopController;
	/**
	 * Detail response keyed by view id; holds the product name, ad title, product id and the image
	 * list used for sharing and collecting.
	 */
	private SparseArray<Object> mDataArray;
	private SparseArray<Object> popArray;
	/**
	 * The child layout values are passed to UIViewGroupController as given; both picture grids use
	 * the same child layout value.
	 */
	private SparseArray<String> layoutArray;
	/**
	 * The three groups work by the same tab index: 0 is text and pictures, 1 is product
	 * parameters, 2 is after-sale.
	 */
	private MultiSelectView multiSelectView, layoutSelectView,
			textColorSelectView;
	/**
	 * Comes from the intent at first and is replaced when a recommended product is clicked; the
	 * add-to-cart call and the share address both use it.
	 */
	private String productid;
	private int lastNum = 1;
	private AidApplication myapp;
	private ScrollView sv;
	private View rootView;
	/**
	 * Detail receiver kept as a field so a recommendation click can reuse it and its listener for
	 * the next request.
	 */
	private AbstractMessage myReciever;
	private TextView shapcar_num;
	private LinearLayout ll_image_layout = null;
	private LinearLayout mTopTitleLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ShareSDK is initialised here so it is ready before any share item is chosen.
		ShareSDK.initSDK(this);
		rootView = LayoutInflater.from(this).inflate(R.layout.babydetail_new,
				null);
		// Registered before any add-to-cart request can post a ShopCarNum event back to this
		// activity.
		EventBus.getDefault().register(this);
		setContentView(rootView);

		initView(rootView);
		initListener(rootView);
		initData(rootView);
	}

	/**
	 * The clicked position doubles as the product id of a new ShoppingProduct, so position 3 opens
	 * ShopingClassfy with "position" 3 and product id "3".
	 */
	AdapterView.OnItemClickListener gvMaybeLikeClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(BabyActivityNew.this,
					ShopingClassfy.class);
			intent.putExtra("position", position);
			ShoppingProduct mShoppingProduct = new ShoppingProduct();
			mShoppingProduct.setProductID("" + position);
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", mShoppingProduct);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};

	@Override
	public void initView(View view) {
		myapp = (AidApplication) getApplication();
		shapcar_num = (TextView) view.findViewById(R.id.shapcar_num);
		// child layout resource ids for each container view
		layoutArray = new SparseArray<String>() {
			{
				put(R.id.viewPager_goods_detail, "2130903276");
				put(R.id.gv_note_pic, "2130903097");
				put(R.id.tv_content, "2130903277");
				put(R.id.lv_product_param, "2130903285");
				put(R.id.vp_maybe_like, "2130903187");

				put(R.id.gv_love_pic, "2130903097");
			}
		};

		// The image pager takes three fifths of the screen height; on an 800 px tall screen it
		// gets 800 * 3 / 5 = 480 px.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeigh = dm.heightPixels; // 屏幕高（像素，如：800p）
		all_choice_layout = (LinearLayout) findViewById(R.id.all_choice_layout);
		sv = (ScrollView) view.findViewById(R.id.sv_product);
		ll_image_layout = (LinearLayout) findViewById(R.id.ll_cart_pager);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_image_layout.getLayoutParams();
		lp.height = screenHeigh * 3 / 5;

		ll_image_layout.setLayoutParams(lp);

		multiSelectView = new MultiSelectView(this);
		multiSelectView.addArrayView(rootView, new int[] { R.id.show_text_pic,
				R.id.show_product_param, R.id.show_after_sale });

		layoutSelectView = new MultiSelectView(this);
		layoutSelectView.addArrayView(rootView, new int[] { R.id.ll_text_pic,
				R.id.ll_product_param, R.id.ll_after_sale });

		textColorSelectView = new MultiSelectView(this);
		textColorSelectView.addArrayView(view, new int[] { R.id.tv_text_pic,
				R.id.tv_product_param, R.id.tv_after_sale });

		sharePopWindow = new SharePopWindow(this);
		mTopTitleLayout = (LinearLayout) findViewById(R.id.ll_title);
	}

	@Override
	public void initData(View view) {
		// Login values come from SharedPreUtils and location values from SharedPreUtil; a missing
		// key yields an empty string, which is still sent as a parameter.
		String member_id = SharedPreUtils
				.getString(BabyActivityNew.this, "member_id", "");
		String login_mark = SharedPreUtils.getString(BabyActivityNew.this,
				"login_mark", "");
		String xiaoqu_id = SharedPreUtil.getString(this, "xiaoqu_id", "");
		String city_id = SharedPreUtil.getString(this, "city_id", "");
		String lng = SharedPreUtil.getString(this, "xiaoqu_lng", "");
		String lat = SharedPreUtil.getString(this, "xiaoqu_lat", "");

		TextView tv_top_title = (TextView) rootView
				.findViewById(R.id.tv_top_title);
		tv_top_title.setText("商品详情");

		Intent intent = this.getIntent();
		int flag = intent.getIntExtra("flag", 0);

		ShoppingProduct mShoppingProduct = (ShoppingProduct) getIntent()
				.getSerializableExtra("data");

		// The receiver also gets the cart count view, along with the user info and asynListener,
		// before the first sendData.
		myReciever = new MessageProductDetailNew(this, shapcar_num);
		myReciever.setUserInfo(myapp.userInfo);
		myReciever.setAsynRespListener(asynListener);

		// A flag of 1 means the caller passed the id as the "productID" string extra; any other
		// value, including the default 0, reads it from the serialized ShoppingProduct under
		// "data".
		if (flag == 1) {
			productid = intent.getStringExtra("productID");
		} else {
			productid = mShoppingProduct.getProductID();
		}

		RequestParams params = new RequestParams();
		params.put("city_id", city_id);
		params.put("xiaoqu_id", xiaoqu_id);
		params.put("lng", lng);
		params.put("lat", lat);
		params.put("member_id", member_id);
		params.put("login_mark", login_mark);
		params.put("product_id", productid);
		myReciever.sendData(params);
	}

	/**
	 * Handles every detail response, both the first one and those after a recommendation click.
	 */
	AsynRespListener asynListener = new AsynRespListener() {
		@Override
		public void onAsynResp(SparseArray<Object> respMsg) {
			if (respMsg != null) {

				// A non-empty response builds a fresh controller each time; an empty or null one
				// leaves mController and mDataArray as they were.
				if (respMsg.size() == 0) {
					Toast.makeText(BabyActivityNew.this, "没有符合条件的内容",
							Toast.LENGTH_SHORT).show();
				} else {
					mDataArray = respMsg;
					mController = new UIViewGroupController(BabyActivityNew.this,
							layoutArray);
					mController.setViewClickListener(setViewListener);// 对控件触发事件需要添加这个监听器
					mController.showRootView(rootView, respMsg);
				}

				// The good-note section is hidden only when the count is present and is zero or
				// less; a missing count leaves it visible.
				Object noteNum = respMsg.get(R.id.tv_note_num);
				if (noteNum != null) {
					int note_num = Integer.valueOf(noteNum.toString());

					if (note_num <= 0) {
						rootView.findViewById(R.id.ll_good_note).setVisibility(
								View.GONE);
					}
				}

			} else {
				Toast.makeText(BabyActivityNew.this, "没有符合条件的内容", Toast.LENGTH_SHORT)
						.show();
			}
			// Scrolls back to the top after every response so a newly loaded product starts at its
			// header.
			sv.smoothScrollTo(0, 0);
		}
	};

	/**
	 * Reacts only to item clicks inside the "love" picture grid; long clicks and plain clicks are
	 * ignored.
	 */
	UIViewController.ISetVievListener setViewListener = new UIViewController.ISetVievListener() {

		@Override
		public void OnMyItemClickListener(UIViewController parentControl,
				UIViewController sonControl) {
			View currView = parentControl.getView();
			switch (currView.getId()) {
			case R.id.gv_love_pic:
				// The clicked child's own product id becomes the current product, so later cart
				// and share actions use it.
				productid = sonControl.getViewData(R.id.tv_product_id)
						.toString();
				// This request carries only product_id, without the location and login values sent
				// by initData.
				RequestParams params = new RequestParams();
				params.put("product_id", productid);
				// The previous controller and data are released before the new request, so
				// mDataArray is null until the response arrives; share and collect do nothing in
				// that gap.
				clearMemory();
				myReciever.sendData(params);
				break;
			default:
				break;
			}
		}

		@Override
		public void OnMyLongClickListener(UIViewController parentControl,
				UIViewController sonControl) {
		}

		@Override
		public void OnMyClickListener(UIViewController viewControl) {
		}

	};

	@Override
	public void initListener(View view) {
		rootView.findViewById(R.id.bt_share).setOnClickListener(this);
		rootView.findViewById(R.id.bt_collection).setOnClickListener(this);
		rootView.findViewById(R.id.bt_shopingcar).setOnClickListener(this);
		rootView.findViewById(R.id.bt_put_in_cart).setOnClickListener(this);
		rootView.findViewById(R.id.tv_text_pic).setOnClickListener(this);
		rootView.findViewById(R.id.tv_product_param).setOnClickListener(this);
		rootView.findViewById(R.id.tv_after_sale).setOnClickListener(this);
		rootView.findViewById(R.id.iv_back).setOnClickListener(this);
	}

	@Override
	public void initAdapter() {
	}

	/**
	 * Dispatches every button and tab registered in initListener by view id.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			clearMemory();
			this.finish();
			break;
		case R.id.bt_share:
			// Shows the dim overlay before the share popup; shareGridClickListener hides it again
			// after a choice.
			setBackgroundBlack(all_choice_layout, 0);
			sharePopWindow = new SharePopWindow(this);
			// 绑定监听器
			sharePopWindow.setOnItemClickListener(shareGridClickListener);
			// 显示窗口
			sharePopWindow.showAsDropDown(view);
			break;

		case R.id.bt_collection:
			// The controller is only freed when a non-empty response has created it.
			if (myapp.userInfo.getLoginMark().equals("")) {
				if (mController != null) {
					mController.freeMemory();
				}
				Intent intent = new Intent(this, Login.class);
				startActivity(intent);
				this.finish();
			} else {
				if (mDataArray == null) {
					break;
				}
				// A separate receiver with its own listener, so the field receiver keeps
				// asynListener for detail responses.
				AbstractMessage myReciever = new MessageMyProductCollection(this);
				RequestParams params = new RequestParams();
				// The product id is taken from the loaded response rather than from productid.
				params.put("product_id", mDataArray.get(R.id.tv_product_id));
				params.put("member_id", myapp.userInfo.getUserId());
				params.put("login_mark", myapp.userInfo.getLoginMark());
				myReciever.setAsynRespListener(asynCollectionListener);
				myReciever.sendData(params);
			}
			break;

		case R.id.tv_text_pic:
			// The chosen index gets the orange background, orange text and a visible layout; the
			// other two get gray, black and GONE.
			multiSelectView.setBackgroundColor(0,
					getResources().getColor(R.color.bg_orange_new), getResources().getColor(R.color.bg_Gray));
			textColorSelectView.setSelectedTextColor(0,
					getResources().getColor(R.color.bg_orange_new), getResources().getColor(R.color.tv_Black));
			layoutSelectView.setSelectedVisible(0, View.VISIBLE, View.GONE);
			break;

		case R.id.tv_product_param:
			multiSelectView.setBackgroundColor(1,
					getResources().getColor(R.color.bg_orange_new), getResources().getColor(R.color.bg_Gray));
			layoutSelectView.setSelectedVisible(1, View.VISIBLE, View.GONE);
			textColorSelectView.setSelectedTextColor(1,
					getResources().getColor(R.color.bg_orange_new), getResources().getColor(R.color.tv_Black));
			break;

		case R.id.tv_after_sale:
			multiSelectView.setBackgroundColor(2,
					getResources().getColor(R.color.bg_orange_new), getResources().getColor(R.color.bg_Gray));
			textColorSelectView.setSelectedTextColor(2,
					getResources().getColor(R.color.bg_orange_new), getResources().getColor(R.color.tv_Black));
			layoutSelectView.setSelectedVisible(2, View.VISIBLE, View.GONE);
			break;

		case R.id.bt_shopingcar:
			Intent intent1 = new Intent(this, ShowShopCartActivity.class);
			startActivity(intent1);
			clearMemory();
			this.finish();
			break;

		// The result arrives later as a ShopCarNum event handled by onEventMainThread.
		case R.id.bt_put_in_cart:
			AddCart.initOkhttp(getApplication(), productid);
			break;
		}
	}

	/**
	 * Releases the pop and view controllers and the response data; mController and mDataArray are
	 * set to null so the null checks in share and collect see that no data is loaded.
	 */
	public void clearMemory() {

		if (popArray != null) {
			popArray.clear();
		}
		if (mPopController != null) {
			mPopController.freeMemory();
		}
		if (mController != null) {
			mController.freeMemory();
			mController = null;
		}
		if (mDataArray != null) {
			mDataArray.clear();
			mDataArray = null;
		}
	}

	/**
	 * 0 shows the view, 1 hides it, and any other value leaves it unchanged.
	 */
	public void setBackgroundBlack(View viewChild, int what) {
		switch (what) {
		case 0:
			viewChild.setVisibility(View.VISIBLE);
			break;
		case 1:
			viewChild.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	/**
	 * A value of "1" under the collection icon id means the product was collected, and the
	 * button's left icon switches to the collected drawable; any other value shows the login hint.
	 */
	private AsynRespListener asynCollectionListener = new AsynRespListener() {
		@Override
		public void onAsynResp(SparseArray<Object> respMsg) {
			if (respMsg.get(R.id.iv_collection).equals("1")) {
				Button bt_1 = (Button) rootView.findViewById(R.id.bt_collection);
				Drawable drawable = getResources().getDrawable(
						R.drawable.collection_set);
				/// 这一步必须要做,否则不会显示.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				bt_1.setCompoundDrawables(drawable, null, null, null);

			} else {
				Toast.makeText(BabyActivityNew.this,
						"身份验证不成功，请点击右下角\"我的\",点\"登陆/注册\"", Toast.LENGTH_SHORT)
						.show();
			}

		}

	};

	private AsynRespListener shareListener = new AsynRespListener() {

		@Override
		public void onAsynResp(SparseArray<Object> respMsg) {
		}

	};

	/**
	 * The position of the tapped grid item is passed to ShareContent to pick the target platform;
	 * the overlay is hidden whether or not data is loaded.
	 */
	private AdapterView.OnItemClickListener shareGridClickListener = new AdapterView.OnItemClickListener() {
		@Override
		@SuppressLint("NewApi")
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			sharePopWindow.dissmiss();
			if (mDataArray == null) {
				setBackgroundBlack(all_choice_layout, 1);
				return;
			}
			Platform.ShareParams oks = new Platform.ShareParams();

			setShareContent(oks);
			ShareContent myShare = new ShareContent(BabyActivityNew.this);
			myShare.setAsynRespListener(shareListener);
			myShare.shareContent(oks, position);
			setBackgroundBlack(all_choice_layout, 1);

		}
	};

	/**
	 * The same product page address, built from productid, is used as title URL, URL and site URL.
	 * Text longer than 140 characters is cut to the first 130: a 200-character ad title becomes
	 * 130 characters, while one of exactly 140 is kept whole.
	 */
	private void setShareContent(Platform.ShareParams oks) {

		oks.setTitle(mDataArray.get(R.id.tv_product_name).toString());
		// 分享地址
		String titleUrl = "http://www.share-host.example/share/product_show.php?product_id="
				+ productid;
		oks.setTitleUrl(titleUrl);
		// 分享内容
		String shareString = mDataArray.get(R.id.tv_ad_title).toString();
		if (shareString.length() > 140) {
			oks.setText(shareString.substring(0, 130));
		} else {
			oks.setText(shareString);
		}

		oks.setShareType(4);
		// 分享图片的地址
		@SuppressWarnings("unchecked")
		ArrayList<SparseArray<Object>> mDetailList = (ArrayList<SparseArray<Object>>) mDataArray
				.get(R.id.viewPager_goods_detail);
		// With at least one detail image, the first value of the first entry is used as the image
		// URL. With no list or an empty one, the local default image is used; when it has to be
		// copied from assets first, that call sets no image path and only later calls find the
		// file.
		if (mDetailList != null) {
			if (mDetailList.size() == 0) {
				File image = new File(
						getString(R.string.defaultpng));
				if (image.exists()) {

					oks.setImagePath(getString(R.string.defaultpng));

				} else {
					FileUtil fileUtil = new FileUtil(BabyActivityNew.this);
					try {
						fileUtil.copyFile(getAssets().open("default.png"), getString(R.string.defaultpng));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else {
				oks.setImageUrl(mDetailList.get(0).valueAt(0).toString());
			}
		}
		else {
			File image = new File(
					getString(R.string.defaultpng));
			if (image.exists()) {

				oks.setImagePath(getString(R.string.defaultpng));

			} else {
				FileUtil fileUtil = new FileUtil(BabyActivityNew.this);
				try {
					fileUtil.copyFile(getAssets().open("default.png"), getString(R.string.defaultpng));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}


		// 分享地址
		oks.setUrl(titleUrl);
		// 网站名称
		oks.setSite(getString(R.string.app_name));
		// 网址地址
		oks.setSiteUrl(titleUrl);

	}

	/**
	 * Moves the title bar down by the scroll offset so it stays at the top of the screen; at
	 * scrollY 120 its top is 120 and its bottom is its height plus 120.
	 */
	@Override
	public void onScroll(int scrollY) {
		mTopTitleLayout.layout(0, scrollY, mTopTitleLayout.getWidth(), mTopTitleLayout.getHeight()+scrollY);
	}

	/**
	 * A message code of 1 means the item was added, and the new count is read from the "cart_num"
	 * field of the JSON message; a parse failure leaves the shown count unchanged. Any other code
	 * opens Login without closing this screen.
	 */
	@Subscribe public void onEventMainThread(ShopCarNum event){
		if (event.getMsgl() == 1) {
			Toast.makeText(getApplication(), "购物车添加成功", Toast.LENGTH_SHORT).show();
			try {
				JSONObject jsonObject = new JSONObject(event.getMsg());
				shapcar_num.setText(jsonObject.getString("cart_num"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Intent intent = new Intent(getApplication(), Login.class);
			startActivity(intent);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the registration in onCreate so the bus stops delivering events to this
		// activity once it is destroyed.
		EventBus.getDefault().unregister(this);
	}
}
