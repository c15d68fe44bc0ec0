/*
 * Shows the newer mall home page: a server response drawn by UIViewGroupController, plus a
 * countdown timer. onCreateView runs initView, initListener and initData. initData sends a request
 * with the page index, city id and xiaoqu_id through MessageMyPorductNew. asynListener takes the
 * reply, reads the remaining seconds, and starts a one-second runnable that counts recLen down
 * into the hour, minute and second views. It then adds eight fixed category entries and passes
 * everything to the controller. Banner, grid and cart clicks stop the timer, open another screen,
 * and call clearMemory. Once a first reply has set isStart, onResume sends the request again.
 */
package com.torlano.shequbao.activity.shoppingmall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.Data.Data;
import com.torlano.shequbao.Data.ShoppingProduct;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.ActivityJumpRule;
import com.torlano.shequbao.base.InterfaceAppActivity;
import com.torlano.shequbao.base.OnFragmentListener;
import com.torlano.shequbao.controller.UIViewController;
import com.torlano.shequbao.controller.UIViewGroupController;
import com.torlano.webclient.AbstractMessage;
import com.torlano.webclient.MessageMyPorductNew;

import java.util.ArrayList;
import java.util.List;

public class ShoppingMallNew extends Fragment implements InterfaceAppActivity {

	private AbstractMessage myReciever;
	private View rootView;
	private AidApplication myApp;
	private UIViewGroupController mController;
	private SparseArray<String> layoutArray;
	private SparseArray<Object> mDataArray;
	private SparseArray<Object> varArray;
	private boolean isVisible;
	private OnFragmentListener fragmentCallActivity;
	private Context context;
	
	/**
	 * Parallel to str_Text, entry by entry. The loop in asynListener bounds both by
	 * pic_Image.length, so str_Text must be at least as long.
	 */
	int[] pic_Image = { R.drawable.guoshu2, R.drawable.dami, R.drawable.te,
			R.drawable.jiu, R.drawable.yao, R.drawable.lipin, R.drawable.yushou1,
			R.drawable.dingzhi1 };
	String[] str_Text = { "水果蔬菜", "油粮干货", "酒水茶饮", "休闲食品", "家居日用", "清洁日化",
			"鲜花蛋糕 ", "全部分类" };

	private TextView hourView;
	private TextView minView;
	private TextView secView; 
	private Handler handler = new Handler();
	/**
	 * Remaining countdown seconds. It is set from each server reply and decremented once per tick
	 * by runnable.
	 */
	private int recLen = 0;
	int hour = 0;
	int minute = 0;
	int second = 0;
	long currentTime = 0;
	long lastTime = 0;
	/**
	 * Becomes true after the first reply, so the onResume that follows onCreateView does not
	 * duplicate the request initData already sent.
	 */
	boolean isStart = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.shopping_new, null);
		context = getActivity();
		
		initView(rootView);
		initListener(rootView);
		initData(rootView);

		return rootView;
	}

	/**
	 * Reposts itself every 1000 ms until handler.removeCallbacks stops it, which happens in
	 * onDestroyView, onClick, the listener clicks and before each re-post in asynListener. Past
	 * zero, recLen keeps falling while secToTime shows 00.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			recLen--;
			secToTime(recLen);
			handler.postDelayed(this, 1000);
		}
	};
	
	/**
	 * Splits seconds into two-digit fields. For example, 3725 gives minute 62 and second 5 ("05"),
	 * then hour 1 ("01") and minute 2 ("02"), shown as 01:02:05. Hours of 100 or more print all
	 * their digits.
	 */
	public void secToTime(int time) {
		
		if (time<=0) {
			hourView.setText(""+"00");
			minView.setText(""+"00");
			secView.setText(""+"00");
		}else {
			
			minute = time / 60;
			second = time % 60;
			
			if (second >= 10) {
				secView.setText(""+second);
			}else {
				secView.setText("0"+second);
			}
			
			hour = minute / 60;
			if (hour >= 10) {
				hourView.setText("" + hour);
			}else {
				hourView.setText("0" + hour);
			}
			minute = minute % 60;
			if (minute >= 10) {
				minView.setText("" + minute);
			}else {
				minView.setText("0" + minute);
			}
		}
	}

	@Override
	public void initView(View view) {
		
		hourView = (TextView)rootView.findViewById(R.id.tv_limit_hour);
		minView = (TextView)rootView.findViewById(R.id.tv_limit_minute);
		secView = (TextView)rootView.findViewById(R.id.tv_limit_sec);
		
		myApp = (AidApplication) getActivity().getApplication();

		layoutArray = new SparseArray<String>() {
			{
				put(R.id.gv_product_classfy, "2130903083");
				put(R.id.viewPager_broadcast, "2130903276");
			}

		};
		((ImageView)rootView.findViewById(R.id.iv_back)).setImageResource(R.drawable.publish);
	}

	@Override
	public void initData(View view) {

		currentTime = System.currentTimeMillis();
		lastTime = currentTime;
		
		myReciever = new MessageMyPorductNew(context);
		myReciever.setAsynRespListener(asynListener);

		RequestParams params = new RequestParams();
		params.put("num_page", myApp.userInfo.getPageIndex());
		params.put("city_id", myApp.userInfo.getCurrCityID());
		params.put("xiaoqu_id", myApp.userInfo.getCurrXiaoID());
		myReciever.sendData(params);

	}

	@Override
	public void initListener(View view) {
		// 监听
		rootView.findViewById(R.id.ll_cart_num_bg).setOnClickListener(this);

	}
	
	/*
	 * 打开商品详细标签控件，使用完毕后，释放内存
	 */
	public void clearMemory() {
		// Both fields are assigned only after a non-empty reply, so a click that comes before any
		// reply finds them null.
		if (mDataArray != null) {
			mDataArray.clear();
		}
		if (mController != null) {
			mController.freeMemory();
		}

	}
	
	@Override
	public void onPause() {
		lastTime = System.currentTimeMillis();
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		handler.removeCallbacks(runnable);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		
		TextView tv_num = (TextView) rootView.findViewById(R.id.tv_num);
		tv_num.setText("" + Data.arrayList_cart.size());
		
		currentTime = System.currentTimeMillis();
		// Each resume after the first reply refetches with the current userInfo values and
		// restarts the countdown from the new server figure.
		if (isStart) {
			myReciever = new MessageMyPorductNew(context);
			myReciever.setAsynRespListener(asynListener);

			RequestParams params = new RequestParams();
			params.put("num_page", myApp.userInfo.getPageIndex());
			params.put("city_id", myApp.userInfo.getCurrCityID());
			params.put("xiaoqu_id", myApp.userInfo.getCurrXiaoID());
			myReciever.sendData(params);
		}
		super.onResume();
	}

	/**
	 * 绑定主Activity接口
	 */
	@Override
	public void onAttach(Activity activity) {
		// The host activity must implement OnFragmentListener, or this cast throws
		// ClassCastException. ActivityJumpRule receives it on every banner or item jump.
		fragmentCallActivity = (OnFragmentListener) activity;
		super.onAttach(activity);
	}

	/**
	 * 判断该fragment是否可见
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// isVisible is read only to decide whether the empty-reply toast appears.
		if (getUserVisibleHint()) {
			isVisible = true;
		} else {
			isVisible = false;
		}
	}

	@Override
	public void initAdapter() {

	}

	@Override
	public void onClick(View v) {
		// The countdown stops on any click, even one with an unhandled id, because the runnable is
		// removed before the switch.
		handler.removeCallbacks(runnable);
		switch (v.getId()) {
		case R.id.ll_cart_num_bg:
			Intent intent = new Intent(context, ShowMyCart.class);
			startActivity(intent);
			clearMemory();
			break;
		default:
			break;
		}
	}

	// 设置view的监听事件
	UIViewController.ISetVievListener setViewListener = new UIViewController.ISetVievListener() {
		@Override
		public void OnMyClickListener(UIViewController viewControl) {
			handler.removeCallbacks(runnable);
			Object obj = viewControl.getViewData();
			// Only view data held in a SparseArray triggers a jump, and it must contain non-null
			// v_main_index, v_url_cat and v_ref_id entries because each one is converted with
			// toString.
			if (obj instanceof SparseArray<?>) {
				varArray = (SparseArray<Object>) obj;
				ActivityJumpRule jumuRule = new ActivityJumpRule(context,
						fragmentCallActivity);
				jumuRule.GoNext(varArray.get(R.id.v_main_index).toString(),
						varArray.get(R.id.v_url_cat).toString(), varArray.get(
								R.id.v_ref_id).toString());
				// 跳转后释放内存
				clearMemory();
			}

		}

		@Override
		public void OnMyItemClickListener(UIViewController parentControl,
				UIViewController sonControl) {
			View currView = parentControl.getView();
			switch (currView.getId()) {
			case R.id.viewPager_broadcast:
				handler.removeCallbacks(runnable);
				SparseArray<Object> varData = (SparseArray<Object>) sonControl
						.getViewData();
				ActivityJumpRule jumuRule = new ActivityJumpRule(context,
						fragmentCallActivity);
				jumuRule.GoNext(varData.get(R.id.v_main_index).toString(),
						varData.get(R.id.v_url_cat).toString(), varData.get(
								R.id.v_ref_id).toString());
				// 跳转后释放内存
				clearMemory();
				break;
			case R.id.gv_product_classfy:
				
				handler.removeCallbacks(runnable);
			
				// Grid positions start at 0 while the classify screen expects them from 1. Tapping
				// the first tile sends position 1 and product ID "1".
				int position = sonControl.position + 1;
				Intent intent = new Intent(context, ShopingClassfy.class);
				intent.putExtra("position", position);
				ShoppingProduct mShoppingProduct = new ShoppingProduct();
				mShoppingProduct.setProductID(""+position);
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
		public void OnMyLongClickListener(UIViewController parentControl,
				UIViewController sonControl) {

		}
	};


	/**
	 * 异步线程完成之后的触发事件
	 */
	AsynRespListener asynListener = new AsynRespListener() {

		@Override
		public void onAsynResp(final SparseArray<Object> respMsg) {
			
			if (respMsg != null) {
			// The value stored under tv_fragement_class must be a decimal integer string. It gives
			// the countdown in seconds.
			recLen = Integer.valueOf(respMsg.get(R.id.tv_fragement_class).toString());
			
			secToTime(recLen);
			// Removing before posting keeps a single tick chain alive when a refetch from onResume
			// replies, so the timer never counts twice per second.
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, 1000);
			isStart = true;
			//自己加功能键
			List<SparseArray<Object>> msgReceive = new ArrayList<SparseArray<Object>>();
			for (int i = 0; i < pic_Image.length; i++) {
				SparseArray<Object> varMsg = new SparseArray<Object>();
				varMsg.put(R.id.iv_adapter_grid_pic, new Integer( pic_Image[i] ) );
				varMsg.put(R.id.tv_adapter_grid_txt, str_Text[i] );
				msgReceive.add(varMsg);
			}
			// Because of these puts, the size-zero branch is never reached.
			respMsg.put(R.id.gv_product_classfy, msgReceive);
			// The cart count is placed into the reply under tv_num, so the controller redraws it
			// together with the rest of the page.
			respMsg.put(R.id.tv_num, ""+Data.arrayList_cart.size());
			
				if (respMsg.size() == 0) {

					if (isVisible) {
						Toast.makeText(context, "没有符合条件的内容",
								Toast.LENGTH_SHORT).show();
					}

				} else {

					// Keeping the reply lets clearMemory empty it after a jump. A new controller
					// is built for every reply.
					mDataArray = respMsg;
					// 布局绘制
					mController = new UIViewGroupController(context, layoutArray);
					// 监听事件
					mController.setViewClickListener(setViewListener);
					// 数据填充
					mController.showRootView(rootView, respMsg);

				}

			} else {

				// 处理服务器异常
				Toast.makeText(context, "没有符合条件的内容", Toast.LENGTH_SHORT)
						.show();
			}
		}
	};
}
