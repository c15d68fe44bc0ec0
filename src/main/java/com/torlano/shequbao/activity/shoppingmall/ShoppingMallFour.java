/*
 * Shopping-mall home fragment: it loads one page of content for the stored neighbourhood, fills
 * the screen and runs a countdown. onCreateView binds the views and sends a request through
 * MessageMyPorductThird, and the reply arrives in asynListener. asynListener adds the fixed
 * category tiles and the cart count, hands everything to a UIViewGroupController and starts the
 * one-second countdown runnable. Neighbourhood fields, city, coordinates and login values are read
 * from the SharedPreUtil and SharedPreUtils stores. When no neighbourhood name is stored, onResume
 * posts the stored first coordinates to look one up and shows a confirm dialog; confirming saves
 * the choice back to those stores through CunChuxq. Taps go to the two click listeners, and most
 * navigations call clearMemory, which drops the controller and data until the next reply.
 */
package com.torlano.shequbao.activity.shoppingmall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.shop.AllFenlei.AllFenleiActivity;
import com.shop.ShopCart.ShowShopCartActivity;
import com.shop.Zhoubianshop.ZhoubianShopActivity;
import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.Data.Data;
import com.torlano.shequbao.Data.ShoppingProduct;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.home.HomeIndex;
import com.torlano.shequbao.base.ActivityJumpRule;
import com.torlano.shequbao.base.InterfaceAppActivity;
import com.torlano.shequbao.base.OnFragmentListener;
import com.torlano.shequbao.controller.UIViewController;
import com.torlano.shequbao.controller.UIViewGroupController;
import com.torlano.webclient.AbstractMessage;
import com.torlano.webclient.MessageMyPorductThird;

import entities.CunChu_Entity;
import entities.Xiaoqu_shouEntity;

import homepage.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

import me.Login;

import org.apache.http.Header;

import shouye.Select_ZhouBian;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

import utils.LoadingUtils;
import utils.ParseJSon;
import utils.ToastUtil;

/**
 * Serves as the click listener for its own title, search, cart and menu views through
 * InterfaceAppActivity, whose init methods onCreateView calls in a fixed order.
 */
@SuppressLint("NewApi") public class ShoppingMallFour extends Fragment
		implements InterfaceAppActivity {
	private TextView shapcar_num;

	private UIViewGroupController mController;
	/**
	 * The reply last shown by mController; clearMemory empties it and sets it to null.
	 */
	private SparseArray<Object> mDataArray;

	private TextView tv_xiaoqu_name;
	private LinearLayout linear_title;

	private ImageView Home_Page_Search;
	private TextView hourView;
	private TextView minView;
	private TextView secView;
	private Context context;
	private OnFragmentListener fragmentCallActivity;
	/**
	 * Maps grid and pager view ids to the string values UIViewGroupController is built with;
	 * recommended and flash-sale grids share one value.
	 */
	private SparseArray<String> layoutArray;
	private AbstractMessage myReciever;
	/**
	 * Static, so it is shared by every instance; onCreateView resets it to an empty string.
	 */
	public static String shapnum;
	/**
	 * Mirrors the user-visible hint; an empty reply shows a toast only while this is true.
	 */
	private boolean isVisible;
	Dialog lDialog;
	private View rootView;
	private AidApplication myApp;
	/**
	 * Parallel to str_Text: index i of each forms one category tile, eight in all, and the tile
	 * order fixes the positions the grid click handler switches on.
	 */
	int[] pic_Image = { R.drawable.guoshu2, R.drawable.dami, R.drawable.jiu,
			R.drawable.xiauxian, R.drawable.sqcs1, R.drawable.mswm1,
			R.drawable.zbsh1, R.drawable.jzwx1 };
	String[] str_Text = { "水果蔬菜", "油粮干货", "酒水茶饮", "休闲食品", "社区超市",
			"美食外卖", "周边商户 ", "家政维修" };

	private ObservableScrollView scrollView;
	private SparseArray<Object> varArray;
	private Handler handler = new Handler();
	/**
	 * Seconds left on the countdown, set from each reply and decremented once per second by
	 * runnable.
	 */
	private int recLen = 0;

	int hour = 0;
	int minute = 0;
	int second = 0;
	long currentTime = 0;
	long lastTime = 0;
	/**
	 * Becomes true after the first reply, so onResume only requests fresh data once an initial
	 * load has arrived.
	 */
	boolean isStart = false;
	/**
	 * Set in onViewCreated when no neighbourhood name is stored; onResume then starts the location
	 * lookup.
	 */
	private boolean flag = false;

	/**
	 * These three values are read in onViewCreated and sent by CunChuxq; initData and onResume use
	 * their own local copies instead.
	 */
	private String member_id = null;
	private String login_mark = null;
	private String xiaoqu_id = null;
	private int height = 220;
	/**
	 * Filled from the location lookup reply and used when the user confirms the dialog.
	 */
	private String shou_xiaoqu_id = null;// 存储小区ID
	private String shou_xiao_name = null;// 存储小区名称

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView must be assigned and context set before initView, initListener and initData
		// run, because those methods read the fields rather than their parameters.
		rootView = inflater.inflate(R.layout.shopping_four, null);
		context = getActivity();
		shapnum = "";
		initView(rootView);
		initListener(rootView);
		initData(rootView);
		// Needs tv_xiaoqu_name, which initView binds, so it must follow it.
		initDatas();
		scrollView = (ObservableScrollView) rootView
				.findViewById(R.id.four_scrollView);
		linear_title = (LinearLayout) rootView
				.findViewById(R.id.linear_titles);
		Home_Page_Search = (ImageView) rootView
				.findViewById(R.id.Home_Page_Search);
		linear_title.setOnClickListener(this);
		tv_xiaoqu_name.setOnClickListener(this);
		Home_Page_Search.setOnClickListener(this);
		return rootView;
	}

	private void initViewListeners() {
		tv_xiaoqu_name.setOnClickListener(this);
	}

	private void initDatas() {
		myApp = (AidApplication) getActivity().getApplication();
		tv_xiaoqu_name.setText(myApp.userInfo.getCurrXiaoName());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// These values are kept in fields for CunChuxq when the user confirms a neighbourhood.
		xiaoqu_id = SharedPreUtil.getString(getActivity(), "xiaoqu_id", "");
		SharedPreUtil.getString(getActivity(), "city_id", "");
		member_id = SharedPreUtils.getString(getActivity(), "member_id", "");
		login_mark = SharedPreUtils.getString(getActivity(), "login_mark", "");
		String xiaoqu_name = SharedPreUtil.getString(getActivity(),
				"xiaoqu_name", "");
		// With no stored name, only flag is set here; the lookup itself runs from onResume, which
		// follows this call.
		if (xiaoqu_name.length() == 0) {
			flag = true;
			if (!flag) {
				Xiaoqu_Loading();
				flag = false;
			}
		} else {
			tv_xiaoqu_name.setText(xiaoqu_name);
		}
	};

	/**
	 * Posts the stored first coordinates to the neighbourhood locator and asks the user to confirm
	 * the result in a dialog.
	 */
	private void Xiaoqu_Loading() {
		String first_lat = SharedPreUtil.getString(getActivity(), "first_lat",
				"");
		String first_lng = SharedPreUtil.getString(getActivity(), "first_lng",
				"");
		String url = "http://app.example/xiaoqu/dingwei_xiaoqu.php";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("lng", first_lng);
		params.put("lat", first_lat);
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String jsonString = new String(arg2);
				LoadingUtils.stopProgressDialog();
				// Replies can arrive after the fragment is detached; returning avoids using a null
				// activity.
				if (getActivity() == null) {
					return;
				}
				Xiaoqu_shouEntity entity = ParseJSon
						.parseShouEntity(jsonString);
				shou_xiao_name = entity.getXiaoqu_name();
				shou_xiaoqu_id = entity.getXiaoqu_id();
				// With no name found, the dialog still opens but its confirm button is made
				// unclickable, so the user can only choose by hand; those lookups need lDialog,
				// which showCustomMessage has just created.
				if (TextUtils.isEmpty(shou_xiao_name)) {
					showCustomMessage("选择您的小区", "定位失败,请手动选择");
					((ImageView) lDialog.findViewById(R.id.ok))
							.setClickable(false);
					((ImageView) lDialog.findViewById(R.id.ok))
							.setBackgroundResource(R.drawable.right_set);
				} else {
					showCustomMessage("选择您的小区", "定位您在" + shou_xiao_name);
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				if (getActivity() != null) {
					ToastUtil.showToast(getActivity(), "网络加载失败,请重试");
				}
			}
		});
	}

	/**
	 * Builds a new dialog on each call and keeps it in lDialog, replacing any earlier one.
	 */
	private void showCustomMessage(String pTitle, String pMsg) {
		lDialog = new Dialog(getActivity(), R.style.DialogStyle);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.shouye_xiaoqu);
		((TextView) lDialog.findViewById(R.id.dialog_title)).setText(pTitle);
		((TextView) lDialog.findViewById(R.id.dialog_message)).setText(pMsg);
		((ImageView) lDialog.findViewById(R.id.cancel))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancel opens the manual neighbourhood picker.
						Intent intent = new Intent(getActivity(),
								Select_ZhouBian.class);
						startActivity(intent);
						lDialog.dismiss();
					}
				});
		((ImageView) lDialog.findViewById(R.id.ok))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The title is updated at once from the located name, while the save
						// request finishes later.
						CunChuxq();
						tv_xiaoqu_name.setText(shou_xiao_name);
						lDialog.dismiss();
					}
				});
		lDialog.show();
	}

	/**
	 * Saves the confirmed neighbourhood for the signed-in member, then writes the returned city
	 * and neighbourhood details to preferences; initData and onResume read those keys on later
	 * loads.
	 */
	private void CunChuxq() {
		String url = "http://app.example/xiaoqu/save_xiaoqu.php";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("member_id", member_id);
		params.put("login_mark", login_mark);
		params.put("xiaoqu_id", shou_xiaoqu_id);
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String jsonString = new String(arg2);
				CunChu_Entity list = ParseJSon.parseCunJson(jsonString);
				String xiaoQu_address = list.getXiaoqu_address();
				String xiaoQu_id = list.getXiaoqu_id();
				String xiaoqu_lat = list.getXiaoqu_lat();
				String xiaoqu_lng = list.getXiaoqu_lng();
				String xiaoQu_name = list.getXiaoqu_name();
				String city_id = list.getXiqoqu_city_id();
				String city_name = list.getCity_name();
				SharedPreUtil.putString(getActivity(), "city_name", city_name);
				SharedPreUtil.putString(getActivity(), "xiaoqu_id", xiaoQu_id);
				SharedPreUtil.putString(getActivity(), "xiaoqu_name",
						xiaoQu_name);
				SharedPreUtil.putString(getActivity(), "xiaoqu_address",
						xiaoQu_address);
				SharedPreUtil.putString(getActivity(), "city_id", city_id);
				SharedPreUtil.putString(getActivity(), "xiaoqu_lat",
						xiaoqu_lat);
				SharedPreUtil.putString(getActivity(), "xiaoqu_lng",
						xiaoqu_lng);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				ToastUtil.showToast(getActivity(), "网络加载失败,请重试");
			}
		});
	}

	/**
	 * Splits a number of seconds into two-digit hour, minute and second text; for example 3725
	 * gives minute 62 and second 5, so "05", then hour 1 and minute 2, so "01" and "02"; zero or
	 * less shows all zeros.
	 */
	public void secToTime(int time) {
		if (time <= 0) {
			hourView.setText("00");
			minView.setText("00");
			secView.setText("00");
		} else {
			minute = time / 60;
			second = time % 60;
			if (second >= 10) {
				secView.setText("" + second);
			} else {
				secView.setText("0" + second);
			}
			// Hours come from whole minutes before they are reduced modulo 60; values of 100 hours
			// or more show more than two digits.
			hour = minute / 60;
			if (hour >= 10) {
				hourView.setText("" + hour);
			} else {
				hourView.setText("0" + hour);
			}
			minute = minute % 60;
			if (minute >= 10) {
				minView.setText("" + minute);
			} else {
				minView.setText("0" + minute);
			}
		}
	}

	@Override
	public void initView(View view) {
		// Lookups use the rootView field, not the view parameter, so rootView must already be set.
		tv_xiaoqu_name = (TextView) rootView.findViewById(R.id.tv_top_titles);
		hourView = (TextView) rootView.findViewById(R.id.tv_limit_hour);
		minView = (TextView) rootView.findViewById(R.id.tv_limit_minute);
		secView = (TextView) rootView.findViewById(R.id.tv_limit_sec);
		shapcar_num = (TextView) rootView.findViewById(R.id.shapcar_num);
		myApp = (AidApplication) getActivity().getApplication();
		layoutArray = new SparseArray<String>() {
			{
				put(R.id.gv_product_classfy, "2130903083");
				put(R.id.viewPager_broadcast, "2130903109");
				put(R.id.gv_product_qianggou, "2130903087");
				put(R.id.gv_product_tuijian, "2130903087");
				put(R.id.gv_product_remai, "2130903088");
			}
		};
		((ImageView) rootView.findViewById(R.id.iv_back))
				.setImageResource(R.drawable.publish);
	}

	/**
	 * Builds the page request from stored city, neighbourhood, coordinates and login values and
	 * sends it; the reply comes back through asynListener.
	 */
	@Override
	public void initData(View view) {
		String member_id = SharedPreUtils.getString(context, "member_id", "");
		String login_mark = SharedPreUtils.getString(context, "login_mark", "");
		String xiaoqu_id = SharedPreUtil.getString(context, "xiaoqu_id", "");
		String city_id = SharedPreUtil.getString(context, "city_id", "");
		String lng = SharedPreUtil.getString(context, "xiaoqu_lng", "");
		String lat = SharedPreUtil.getString(context, "xiaoqu_lat", "");
		currentTime = System.currentTimeMillis();
		lastTime = currentTime;
		// The receiver is given the cart badge view along with the context.
		myReciever = new MessageMyPorductThird(context, shapcar_num);
		myReciever.setAsynRespListener(asynListener);
		RequestParams params = new RequestParams();
		params.put("city_id", city_id);
		params.put("xiaoqu_id", xiaoqu_id);
		params.put("lng", lng);
		params.put("lat", lat);
		params.put("member_id", member_id);
		params.put("login_mark", login_mark);
		myReciever.sendData(params);
	}

	@Override
	public void initListener(View view) {
		rootView.findViewById(R.id.ll_cart_num_bg).setOnClickListener(this);
		rootView.findViewById(R.id.tx_my_order).setOnClickListener(this);
		rootView.findViewById(R.id.tx_my_buy_his).setOnClickListener(this);
		rootView.findViewById(R.id.tx_my_favorite).setOnClickListener(this);
		rootView.findViewById(R.id.ll_product_class).setOnClickListener(this);
	}

	@Override
	public void initAdapter() {
	}

	@Override
	public void onPause() {
		// Only the time is noted here; no other method in this class reads lastTime or
		// currentTime.
		lastTime = System.currentTimeMillis();
		// onResume asks again, and the reply starts the countdown again
		handler.removeCallbacks(runnable);
		super.onPause();
	}

	@Override
	public void onResume() {
		((TextView) rootView.findViewById(R.id.tv_num)).setText(""
				+ Data.arrayList_cart.size());
		currentTime = System.currentTimeMillis();
		// Repeats initData's request with a fresh receiver so the page and countdown restart after
		// the pause.
		if (isStart) {
			String member_id = SharedPreUtils.getString(context, "member_id",
					"");
			String login_mark = SharedPreUtils.getString(context,
					"login_mark", "");
			String xiaoqu_id = SharedPreUtil.getString(context, "xiaoqu_id", "");
			String city_id = SharedPreUtil.getString(context, "city_id", "");
			String lng = SharedPreUtil.getString(context, "xiaoqu_lng", "");
			String lat = SharedPreUtil.getString(context, "xiaoqu_lat", "");
			myReciever = new MessageMyPorductThird(context, shapcar_num);
			myReciever.setAsynRespListener(asynListener);
			RequestParams params = new RequestParams();
			params.put("city_id", city_id);
			params.put("xiaoqu_id", xiaoqu_id);
			params.put("lng", lng);
			params.put("lat", lat);
			params.put("member_id", member_id);
			params.put("login_mark", login_mark);
			myReciever.sendData(params);
		}
		// Shows whatever name is stored, which may have been saved by the picker screen or by
		// CunChuxq while this fragment was paused.
		String shou_xiao_name = SharedPreUtil.getString(getActivity(),
				"xiaoqu_name", "");
		tv_xiaoqu_name.setText(shou_xiao_name);
		String xiaoqu_name = SharedPreUtil.getString(getActivity(),
				"xiaoqu_name", "");
		if (xiaoqu_name.length() == 0) {
			if (flag) {
				Xiaoqu_Loading();
			}
		}
		super.onResume();
	}

	/**
	 * Handles each page reply: reads the countdown seconds, restarts the timer, adds the category
	 * tiles and cart count, and builds a new controller over rootView.
	 */
	AsynRespListener asynListener = new AsynRespListener() {
		@Override
		public void onAsynResp(SparseArray<Object> respMsg) {
			// The reply must carry a numeric string under this key, or Integer.valueOf throws.
			recLen = Integer.valueOf(respMsg.get(R.id.tv_fragement_class)
					.toString());
			// only one countdown may run at a time
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, 1000);
			isStart = true;
			List<SparseArray<Object>> msgReceive = new ArrayList<SparseArray<Object>>();
			for (int i1 = 0; i1 < pic_Image.length; i1++) {
				SparseArray<Object> varMsg = new SparseArray<Object>();
				varMsg.put(R.id.iv_adapter_grid_pic, new Integer(pic_Image[i1]));
				varMsg.put(R.id.tv_adapter_grid_txt, str_Text[i1]);
				msgReceive.add(varMsg);
			}
			// The tile list and cart count are added to the reply so the controller renders them
			// alongside the server content.
			respMsg.put(R.id.gv_product_classfy, msgReceive);
			respMsg.put(R.id.tv_num, "" + Data.arrayList_cart.size());
			if (respMsg != null) {
				if (0 == respMsg.size()) {
					if (isVisible) {
						Toast.makeText(context, "没有符合条件的内容",
								Toast.LENGTH_SHORT).show();
						return;
					} else {
						return;
					}
				}
				mDataArray = respMsg;
				// A new controller is created on every reply, so earlier ones are not reused.
				mController = new UIViewGroupController(context, layoutArray);
				mController.setViewClickListener(setViewListener);
				mController.showRootView(rootView, respMsg);
			} else {
				Toast.makeText(context, "没有符合条件的内容", Toast.LENGTH_SHORT)
						.show();
			}
		}

	};

	/**
	 * Ticks once per second: for example, with recLen 2 it shows 00:00:01 and reschedules, then
	 * shows 00:00:00 and stops, because nothing is posted once recLen reaches zero.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			recLen--;
			secToTime(recLen);
			if (recLen > 0) {
				handler.postDelayed(this, 1000);
			}
		}
	};

	/**
	 * Routes taps on views the controller built.
	 */
	UIViewController.ISetVievListener setViewListener = new UIViewController.ISetVievListener() {

		@Override
		public void OnMyClickListener(UIViewController viewControl) {
			Object obj = viewControl.getViewData();
			if (obj instanceof SparseArray<?>) {
				// Tapped data must hold v_main_index, v_url_cat and v_ref_id, since toString is
				// called on each; ActivityJumpRule decides the destination from them.
				varArray = (SparseArray<Object>) obj;
				ActivityJumpRule jumuRule = new ActivityJumpRule(context,
						fragmentCallActivity);
				jumuRule.GoNext(varArray.get(R.id.v_main_index).toString(),
						varArray.get(R.id.v_url_cat).toString(),
						varArray.get(R.id.v_ref_id).toString());
				clearMemory();
			}
		}

		@Override
		public void OnMyItemClickListener(
				UIViewController parentControl, UIViewController sonControl) {
			View currView = parentControl.getView();
			switch (currView.getId()) {
			case R.id.viewPager_broadcast:
				// The countdown is stopped before leaving through a banner; onResume requests
				// fresh data and restarts it.
				handler.removeCallbacks(runnable);
				SparseArray<Object> varData = (SparseArray<Object>) sonControl
						.getViewData();
				ActivityJumpRule jumuRule = new ActivityJumpRule(context,
						fragmentCallActivity);
				jumuRule.GoNext(varData.get(R.id.v_main_index).toString(),
						varData.get(R.id.v_url_cat).toString(),
						varData.get(R.id.v_ref_id).toString());
				clearMemory();
				break;
			case R.id.gv_product_classfy:
				// Converts the zero-based tile index to one-based: tiles 5 to 7 open special
				// screens, the last (8) opens HomeIndex, and 1 to 4 pass their zero-based index to
				// ShopingClassfy, so the third tile sends 2.
				int position = sonControl.position + 1;

				if (position == 5) {
					// 小区超市
					Intent intent = new Intent(context,
							AllFenleiActivity.class);
					startActivity(intent);
					clearMemory();
				} else if (position == 6) {
					// 美食外卖
					Intent intent = new Intent(context, ZhoubianShopActivity.class);
					intent.putExtra("class_id", "1");
					startActivity(intent);
				} else if (position == 7) {
					// 周边商户
					Intent intent = new Intent(context, ZhoubianShopActivity.class);
					intent.putExtra("class_id", "0");
					startActivity(intent);
				} else if (position == str_Text.length) {
					Intent intent = new Intent(getActivity(), HomeIndex.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(context, ShopingClassfy.class);
					intent.putExtra("position", position - 1);
					startActivity(intent);
					clearMemory();
				}

				break;
			case R.id.gv_product_qianggou:
			case R.id.gv_product_tuijian:
			case R.id.gv_product_remai:
				// The three product grids share one path: only the product id is wrapped in a
				// ShoppingProduct and passed as the serializable "data" extra.
				Intent intent = new Intent(context, BabyActivityNew.class);
				ShoppingProduct mShoppingProduct = new ShoppingProduct();
				mShoppingProduct.setProductID(sonControl.getViewData(
						R.id.tv_product_id).toString());
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", mShoppingProduct);
				intent.putExtras(bundle);
				startActivity(intent);
				clearMemory();
				break;
			default:
				break;
			}
		}

		@Override
		public void OnMyLongClickListener(
				UIViewController parentControl, UIViewController sonControl) {
		}

	};

	/**
	 * Android 当Fragment被加载到activity的时候就会被回调这个方法
	 */
	@Override
	public void onAttach(Activity activity) {
		// The host activity must implement OnFragmentListener, or this cast throws
		// ClassCastException.
		fragmentCallActivity = (OnFragmentListener) activity;
		super.onAttach(activity);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			isVisible = true;
		} else {
			isVisible = false;
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.ll_cart_num_bg:
			// 角标
			intent = new Intent(context, ShowMyCart.class);
			startActivity(intent);
			clearMemory();
			break;
		case R.id.linear_titles:
		case R.id.tv_top_titles:
			// Title标题
			intent = new Intent(getActivity(), Select_ZhouBian.class);
			startActivity(intent);
			break;
		case R.id.Home_Page_Search:
			intent = new Intent(getActivity(), ShoppingSearch.class);
			startActivity(intent);
			break;
		case R.id.tx_my_order:
			// An empty login mark means the user is not signed in, so the login screen opens
			// instead of the orders screen.
			if(myApp.userInfo.getLoginMark().length() == 0){
				intent = new Intent(getActivity(), Login.class);
				startActivity(intent);
			}else{
				intent = new Intent(getActivity(), ShowShopCartActivity.class);
				startActivity(intent);
			}
			clearMemory();
			break;
		case R.id.tx_my_buy_his:
			if (myApp.userInfo.getLoginMark().length() == 0) {
				intent = new Intent(getActivity(), Login.class);
				startActivity(intent);
			} else {
				intent = new Intent(getActivity(), ShoppingMyBuy.class);
				// The same screen serves purchase history and favourites, told apart by flag
				// values 1 and 2.
				intent.putExtra("flag", 1);
				startActivity(intent);
			}
			clearMemory();
			break;
		case R.id.tx_my_favorite:
			if (myApp.userInfo.getLoginMark().length() == 0) {
				intent = new Intent(getActivity(), Login.class);
				startActivity(intent);
			} else {
				intent = new Intent(getActivity(), ShoppingMyBuy.class);
				intent.putExtra("flag", 2);
				startActivity(intent);
			}
			clearMemory();
			break;
		case R.id.ll_product_class:
			intent = new Intent(getActivity(), ShoppingClassfyIndex.class);
			startActivity(intent);
			clearMemory();
			break;
		default:
			break;
		}
	}

	/**
	 * Releases the controller and reply data after navigating away; both stay null until the next
	 * reply rebuilds them, and calling this twice is harmless because each step checks for null.
	 */
	public void clearMemory() {
		if (null != mController) {
			mController.freeMemory();
			mController = null;
		}
		if (null != mDataArray) {
			mDataArray.clear();
			mDataArray = null;
		}
	}

}
