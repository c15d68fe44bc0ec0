/*
 * Runs the product list screen: it registers the cart button and a row tap listener, then sends a
 * product request with the user's page index, city id and xiaoqu id. When a non-empty reply
 * arrives, the rows stored under the list view id are kept in rows, and a UIViewGroupController
 * draws the reply into the root view. Tapping a row reads that row's product id and opens
 * BabyActivityNew with it; tapping the cart opens ShowMyCart.
 */
package com.torlano.shequbao.activity.shoppingmall;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.Data.ShoppingProduct;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.InterfaceAppActivity;
import com.torlano.shequbao.controller.UIViewGroupController;
import com.torlano.webclient.AbstractMessage;
import com.torlano.webclient.MessageMyProduct;

import custom.auto_layout.AutoLayoutActivity;

/**
 * 商品列表页面
 */
public class ShowListActivity extends AutoLayoutActivity implements
		InterfaceAppActivity {
	private AidApplication myApp;

	private AbstractMessage myReciever; // 消息获取通道

	private UIViewGroupController mController; // 视图控制器

	private SparseArray<String> layoutArray; // 布局所需容器

	private View rootView;

	/**
	 * Set only when a non-empty reply arrives; row taps read from it, so it stays null before
	 * that.
	 */
	private java.util.List<SparseArray<Object>> rows; // 列表各行的数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.shoppingclassfy,
				null);
		setContentView(rootView);

		initView(rootView);
		initListener(rootView);
		initData(rootView);
	}

	@Override
	public void initView(View v) {
		myApp = (AidApplication) getApplication();

		layoutArray = new SparseArray<String>() {
			{
				// Only the list view id is mapped, so the controller builds just that one list.
				put(R.id.baselistview, "2130903096");
			}
		};
	}

	@Override
	public void initData(View v) {
		myReciever = new MessageMyProduct(this);
		myReciever.setUserInfo(myApp.userInfo);
		myReciever.setAsynRespListener(asynListener);
		RequestParams params = new RequestParams();
		params.put("num_page", myApp.userInfo.getPageIndex());
		params.put("city_id", myApp.userInfo.getCurrCityID());
		params.put("xiaoqu_id", myApp.userInfo.getCurrXiaoID());

		myReciever.sendData(params); // 发送消息
	}

	@Override
	public void initListener(View v) {

		rootView.findViewById(R.id.ll_cart_num_bg).setOnClickListener(this);

		//list列表的跳转
		ListView mListView=(ListView) rootView.findViewById(R.id.baselistview);
		// Attached straight to the ListView before any data is loaded, so tap handling does not
		// depend on the controller.
		mListView .setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parentview, View currview,
					int position, long id) {
				Intent intent=new Intent(ShowListActivity.this,BabyActivityNew.class); //跳转到详情
				// The ListView position runs one ahead of the rows index: a tap at position 3
				// reads rows.get(2), and 2 is also the value sent as "position".
				intent.putExtra("position", position-1); //将位置传递过去
				// Only the product id is filled in, and the object travels as a Serializable under
				// "data".
				ShoppingProduct mShoppingProduct=new ShoppingProduct();
				mShoppingProduct.setProductID(rows.get(position - 1).get(R.id.tv_product_id).toString());
				Bundle bundle=new Bundle();
				bundle.putSerializable("data", mShoppingProduct); //把数据传过去
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	
	}

	@Override
	public void initAdapter() {

	}

	@Override
	public void onClick(View V) {
		switch (V.getId()) {
		case R.id.ll_cart_num_bg: // 跳转到购物车
			Intent intent = new Intent(ShowListActivity.this, ShowMyCart.class);
			startActivity(intent);
			// The activity is not finished here: clearMemory frees the controller but keeps the
			// field and rows.
			clearMemory();
			break;
		}
	}

	// 消息数据接收接口
	AsynRespListener asynListener = new AsynRespListener() {
		@Override
		public void onAsynResp(SparseArray<Object> respMsg) {
			// Like the search screen, a null reply and an empty one give the same toast and leave
			// the list undrawn.
			if (respMsg != null) {
				if (respMsg.size() == 0) { // 如果请求成功，但是返回的数据为空
					Toast.makeText(ShowListActivity.this, "没有符合条件的内容", // 提示
							Toast.LENGTH_SHORT).show();
				} else { // 显示数据

					// No item click listener is set on the controller (the list's tag "itemclick=0"
					// keeps it off the list); row taps are handled by the ListView listener from
					// initListener.
					rows = (java.util.List<SparseArray<Object>>) respMsg.get(R.id.baselistview);
					// A new controller is created for each non-empty reply and draws the whole
					// reply array into rootView.
					mController = new UIViewGroupController(ShowListActivity.this,// 创建视图控制容器
							layoutArray);
					mController.showRootView(rootView, respMsg); // 根据数据容器显示视图
				}
			} else { // 如果请求失败
				Toast.makeText(ShowListActivity.this, "没有符合条件的内容", // 显示内容
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	public void clearMemory() { // 清空内存
		// The field is not set to null afterwards, so a second call frees the same controller
		// again.
		if (mController != null) {
			mController.freeMemory();
		}
	}
}
