/*
 * Shows the favorites list through generic controllers. MessageShoppingMyFavorite sends each page
 * request and hands the parsed rows to asynListener, and UIViewGroupController renders them into
 * the list named in layoutArray. The page index travels through myApp.userInfo; pull-down steps
 * back a page and load-more steps forward, bounded by pageTotal. Tapping a row's button opens a
 * quantity popup. Confirming it writes into the shared Data.arrayList_cart, Data.total_number and
 * Data.Allprice_cart and saves through MyCart. onClick handles both the page's buttons and the
 * popup's buttons, since this activity is registered as the click listener for both.
 */
package com.torlano.shequbao.activity.shoppingmall;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cu.custom.xListview.XListView;
import com.loopj.android.http.RequestParams;
import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.Data.Data;
import com.torlano.shequbao.Data.ShoppingProduct;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.InterfaceAppActivity;
import com.torlano.shequbao.base.MyCart;
import com.torlano.shequbao.controller.PopWindowController;
import com.torlano.shequbao.controller.UIViewController;
import com.torlano.shequbao.controller.UIViewGroupController;
import com.torlano.shequbao.controller.XListViewController;
import com.torlano.webclient.AbstractMessage;
import com.torlano.webclient.MessageShoppingMyFavorite;

import custom.auto_layout.AutoLayoutActivity;

/**
 * 我的收藏页面
 */
public class ShoppingMyFavorite extends AutoLayoutActivity implements
		InterfaceAppActivity, XListView.IXListViewListener {
	/**
	 * Maps the list view's id to the layout string handed to each new UIViewGroupController.
	 */
	private SparseArray<String> layoutArray;
	private UIViewGroupController mController;
	private AidApplication myApp;
	/**
	 * Data for the popup keyed by view id; it is rebuilt on each row button click.
	 */
	private SparseArray<Object> popArray;
	private PopWindowController mPopController;
	/**
	 * Row controller whose button opened the popup; the popup's price arithmetic reads tv_hotprice
	 * from it.
	 */
	private UIViewController currentProductController;

	private AbstractMessage myReciever;

	private View rootView;
	/**
	 * Current page index; it is copied into userInfo as a string before each request.
	 */
	private int pageNum = 1;
	/**
	 * Total page count; each non-empty reply updates it, and onLoadMore stops at it.
	 */
	private int pageTotal = 1;

	/**
	 * Overlay layout that setBackgroundBlack shows while the popup is open and hides after a
	 * confirm.
	 */
	private LinearLayout all_choice_layout = null;

	/**
	 * Looks up products in Data.arrayList_cart and saves cart entries.
	 */
	private MyCart myCart = new MyCart(this);

	/**
	 * lastNum 记录商品在购物车中原有的数量：不在购物车中的为 0，已在购物车中的为原来的数量 n
	 */
	private int lastNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The inflated root is kept, because every later view lookup goes through rootView.
		this.rootView = LayoutInflater.from(this).inflate(
				R.layout.shopping_my_favorite, null);
		setContentView(rootView);
		initView(rootView);
		initListener(rootView);
		// Order matters: initView sets myApp and layoutArray, which initData and the reply
		// listener use.
		initData(rootView);
	}

	@SuppressWarnings("serial")
	@Override
	public void initView(View view) {
		myApp = (AidApplication) getApplication();
		all_choice_layout = (LinearLayout) this
				.findViewById(R.id.all_choice_layout);
		layoutArray = new SparseArray<String>() {
			{
				put(R.id.baselistview, "2130903098");
			}
		};
	}

	@Override
	public void initData(View view) {
		((TextView) rootView.findViewById(R.id.tv_num)).setText(""
				+ Data.arrayList_cart.size());
		((TextView) rootView.findViewById(R.id.tv_top_title)).setText("我的收藏");
		// The page number travels through userInfo as a string; getServerData puts pageNum there
		// and reads it back.
		this.myApp.userInfo.setPageIndex(this.pageNum + "");
		// The receiver gets userInfo and the reply listener before getServerData sends through it.
		myReciever = new MessageShoppingMyFavorite(this);
		myReciever.setUserInfo(myApp.userInfo);
		myReciever.setAsynRespListener(asynListener);
		getServerData();
	}

	private void getServerData() {
		// The index is written to userInfo and read back as the num_page parameter.
		myApp.userInfo.setPageIndex(pageNum + "");
		RequestParams params = new RequestParams();
		params.put("num_page", myApp.userInfo.getPageIndex());
		params.put("member_id", myApp.userInfo.getUserId());
		params.put("login_mark", myApp.userInfo.getLoginMark());
		myReciever.sendData(params);

	}

	AsynRespListener asynListener = new AsynRespListener() {

		@Override
		public void onAsynResp(SparseArray<Object> respMsg) {
			// A null or empty reply only shows the ll_cart empty panel and creates no controller.
			if (respMsg != null) {
				if (respMsg.size() == 0) {
					rootView.findViewById(R.id.ll_cart).setVisibility(View.VISIBLE);
				} else {
					// Read from userInfo as a string and parsed with Integer.valueOf, so a
					// non-numeric value throws NumberFormatException.
					pageTotal = Integer.valueOf(myApp.userInfo.getTotalPage());
					// A new controller replaces the previous one on each reply; onRefresh and
					// onLoadMore free the old one before requesting.
					mController = new UIViewGroupController(
							ShoppingMyFavorite.this, layoutArray);
					mController
							.setViewClickListener(ShoppingMyFavorite.this.setViewListener);
					mController.showRootView(rootView, respMsg);
					onStopLoad();
				}
			}else{
				rootView.findViewById(R.id.ll_cart).setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	public void initListener(View view) {
		this.rootView.findViewById(R.id.ll_cart_num_bg).setOnClickListener(
				this);
		this.rootView.findViewById(R.id.iv_back).setOnClickListener(this);
		this.rootView.findViewById(R.id.tv_goShop).setOnClickListener(this);

		XListView listView = (XListView) this.rootView
				.findViewById(R.id.baselistview);
		listView.setXListViewListener(this);

	}

	/**
	 * Re-reads the shared cart size on each resume, so the badge follows cart changes made
	 * elsewhere.
	 */
	public void onResume() {
		((TextView) rootView.findViewById(R.id.tv_num)).setText(""
				+ Data.arrayList_cart.size());

		super.onResume();
	}

	@Override
	public void initAdapter() {

	}

	UIViewController.ISetVievListener setViewListener = new UIViewController.ISetVievListener() {

		@Override
		public void OnMyClickListener(UIViewController viewControl) {
			// Shows the dimming overlay before the popup opens.
			setBackgroundBlack(all_choice_layout, 0);
			// Clicks on these popup ids are routed to this activity's onClick.
			int[] ridArray = { R.id.tv_add, R.id.tv_reduce, R.id.tv_list_cart,
					R.id.tv_ok, R.id.iv_del };// 注册pop点击
			currentProductController = viewControl.getParentController();
			popArray = new SparseArray<Object>();
			popArray.put(R.id.iv_product_pic, currentProductController
					.getViewData(R.id.iv_product_pic));
			popArray.put(R.id.tv_product_id, currentProductController
					.getViewData(R.id.tv_product_id));
			popArray.put(R.id.tv_product_name, currentProductController
					.getViewData(R.id.tv_product_name));
			// Both the unit price and the total in the popup start from the row's tv_hotprice.
			popArray.put(R.id.tv_product_price, currentProductController
					.getViewData(R.id.tv_hotprice));
			popArray.put(R.id.tv_total_price, currentProductController
					.getViewData(R.id.tv_hotprice));
			String productid = currentProductController.getViewData(
					R.id.tv_product_id).toString();
			// 判断该产品是否在购物车中
			int index = myCart.isHaveProduct(productid);
			// isHaveProduct returns an index above -1 for a product already in the cart. lastNum
			// then holds the stored quantity, so tv_ok can add only the difference; otherwise
			// lastNum is 0 and the popup starts at 1.
			if (index > -1) {
				// 在
				lastNum = Integer.valueOf(Data.arrayList_cart.get(index)
						.get(R.id.tv_num).toString());
				popArray.put(R.id.tv_num, "" + lastNum);
			} else {
				// 不在
				lastNum = 0;
				popArray.put(R.id.tv_num, "1");
			}

			// A new popup controller is built for every click, over the popArray just filled.
			mPopController = new PopWindowController(
					ShoppingMyFavorite.this, R.layout.adapter_popwindow,
					popArray);
			mPopController.setClickListener(ridArray,
					ShoppingMyFavorite.this);
			mPopController.showAsDropDown(rootView);

		}

		// 产品详细
		@Override
		public void OnMyItemClickListener(UIViewController parentControl,
				UIViewController sonControl) {
			Intent intent = new Intent(ShoppingMyFavorite.this,
					BabyActivityNew.class);
			// The position is passed one below the row's own, along with the product id in a
			// ShoppingProduct.
			intent.putExtra("position", sonControl.position - 1);

			ShoppingProduct mShoppingProduct = new ShoppingProduct();
			mShoppingProduct.setProductID(sonControl.getViewData(
					R.id.tv_product_id).toString());
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", mShoppingProduct);
			intent.putExtras(bundle);
			ShoppingMyFavorite.this.startActivity(intent);
			// Frees the list controller and closes this screen after opening the detail page.
			mController.freeMemory();
			finish();
		}

		@Override
		public void OnMyLongClickListener(UIViewController parentControl,
				UIViewController sonControl) {
			System.out.println("aa");
		}
	};

	/**
	 * Handles both the page buttons and the popup buttons registered through setClickListener.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:// 返回
			clearMemory();
			this.finish();
			break;
		// Cart badge tap: opens ShowMyCart, frees the controller and closes this screen.
		case R.id.ll_cart_num_bg:
			Intent intent2 = new Intent(this, ShowMyCart.class);
			startActivity(intent2);
			clearMemory();
			finish();
			break;
		case R.id.tv_classfy:// 点击进入分类页面
			Intent intent3 = new Intent(this, ShoppingClassfyIndex.class);
			intent3.putExtra("productclass", "1");
			startActivity(intent3);
			clearMemory();
			finish();
			break;
		case R.id.tv_goShop:// 点击进入分类页面
			Intent intent4 = new Intent(this, ShoppingClassfyIndex.class);
			startActivity(intent4);
			clearMemory();
			finish();
			break;
		// Example: quantity "2" becomes 1, and the total becomes 1 × price. Quantity "1" would
		// become 0, so only a toast is shown and nothing changes.
		case R.id.tv_reduce:// pop点击减
			UIViewGroupController mcontroller = mPopController
					.getmGroupController();
			String strNum = mcontroller.getViewData(R.id.tv_num).toString();
			int pop_num = Integer.valueOf(strNum) - 1;
			if (pop_num < 1) {
				Toast.makeText(this, "购买数量不能低于1件", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// The price is parsed from the row's tv_hotprice with Float.valueOf, so a non-numeric
			// string throws NumberFormatException.
			float productPrice = Float.valueOf((String) currentProductController
					.getViewData(R.id.tv_hotprice));
			float totalPrice = pop_num * productPrice;
			mcontroller.setViewData(R.id.tv_num, pop_num + "");
			mcontroller.setViewData(R.id.tv_total_price, totalPrice + "");
			break;
		case R.id.tv_add:// pop点击加

			UIViewGroupController mcontroller2 = mPopController
					.getmGroupController();
			String strNum2 = mcontroller2.getViewData(R.id.tv_num).toString();
			int pop_num2 = Integer.valueOf(strNum2) + 1;
			// The quantity is capped at 9999; a step past it only shows a toast.
			if (pop_num2 > 9999) {
				Toast.makeText(this, "不能超过最大产品数量", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			float productPrice2 = Float.valueOf((String) currentProductController
					.getViewData(R.id.tv_hotprice));
			float totalPrice2 = pop_num2 * productPrice2;
			mcontroller2.setViewData(R.id.tv_num, pop_num2 + "");
			mcontroller2.setViewData(R.id.tv_total_price, totalPrice2 + "");
			break;

		// Closes the popup without touching the cart.
		case R.id.iv_del: // popwin删除
			mPopController.dissmiss();
			break;
		case R.id.tv_ok:// 加入清单
			/**
			 * 1.获取数量 获取单价
			 */
			UIViewGroupController mcontroller3 = mPopController
					.getmGroupController();
			float productPrice3 = Float.valueOf((String) currentProductController
					.getViewData(R.id.tv_hotprice));

			String productid3 = mcontroller3.getViewData(R.id.tv_product_id)
					.toString();// 商品ID
			// 判断该产品是否在购物车中
			int index3 = myCart.isHaveProduct(productid3);
			int newNum = Integer.valueOf(mcontroller3.getViewData(R.id.tv_num)
					.toString());
			// Existing entry: the new quantity overwrites the stored one, and the totals move by
			// the difference. Example: lastNum 3, newNum 5, price 2.5 gives total_number +2 and
			// Allprice_cart +5.0.
			if (index3 > -1) {

				// 在：则修改数量
				Data.arrayList_cart.get(index3).put(R.id.tv_num, "" + newNum);
				// 存储于本地
				myCart.saveBuyNumByIndex(index3);
				// 改变数量和总价
				int addordelNum = newNum - lastNum;
				if (addordelNum != 0) {
					Data.total_number += addordelNum;
					Data.Allprice_cart += (addordelNum * productPrice3);
				}
			} else {
				// 不在： 则添加数据
				// 先改变数据集
				SparseArray<Object> allArray = new SparseArray<Object>();
				allArray.put(R.id.tv_product_id,
						mcontroller3.getViewData(R.id.tv_product_id));
				allArray.put(R.id.iv_product_pic,
						mcontroller3.getViewData(R.id.iv_product_pic));
				allArray.put(R.id.tv_product_name,
						mcontroller3.getViewData(R.id.tv_product_name));
				allArray.put(R.id.tv_num, mcontroller3.getViewData(R.id.tv_num));
				allArray.put(R.id.tv_product_price,
						mcontroller3.getViewData(R.id.tv_product_price));
				// 修改加入到 cart
				Data.arrayList_cart.add(allArray);
				myCart.setSaveData();
				Data.total_number += newNum;
				Data.Allprice_cart += Float.valueOf(mcontroller3.getViewData(
						R.id.tv_total_price).toString());
			}
			mPopController.dissmiss();
			// Hides the overlay; the badge then shows the number of cart entries, not
			// Data.total_number.
			setBackgroundBlack(all_choice_layout, 1);
			((TextView) rootView.findViewById(R.id.tv_num)).setText(""
					+ Data.arrayList_cart.size());
			break;
		default:
			break;
		}
	}

	public void clearMemory() {
		// Guarded because no controller exists until the first non-empty reply.
		if (mController != null) {
			mController.freeMemory();
		}
	}

	@Override
	public void onRefresh() {
		// Pull-down moves back one page rather than reloading the current one. Example: pageNum 3
		// requests page 2, and pageNum 1 only shows a toast.
		if (pageNum <= 1) {
			Toast.makeText(this, "已经是首页了", Toast.LENGTH_SHORT).show();
			onStopLoad();
		} else {
			pageNum--;
			mController.freeMemory();
			getServerData();
		}
	}

	@Override
	public void onLoadMore() {

		// Bumps first and then undoes the bump if it passed pageTotal, which each reply sets.
		pageNum++;
		// Example: with pageTotal 2 and pageNum 2, the bump to 3 is undone and a toast is shown.
		if (pageNum > pageTotal) {
			pageNum--;
			Toast.makeText(this, "已经最后一页了", Toast.LENGTH_SHORT).show();
			onStopLoad();
		} else {
			mController.freeMemory();
			getServerData();

		}
	}

	private void onStopLoad() {
		// The list's XListViewController is fetched from the current mController by the list's
		// view id.
		XListViewController listViewController = (XListViewController) mController
				.getViewController(R.id.baselistview);
		listViewController.onStopLoad();
	}

	/**
	 * 设置activity的背景的透明度 通过设置view的visible
	 * 
	 * @param view
	 *            黑色透明
	 */
	public void setBackgroundBlack(View view, int what) {
		// 0 shows the overlay, 1 hides it, and any other value leaves it unchanged.
		switch (what) {
		case 0:// 变暗
			view.setVisibility(View.VISIBLE);
			break;
		case 1:// 变明
			view.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

}
