/*
 * A bottom-anchored popup for choosing how many units of one product to buy, and for writing that
 * choice into the shared cart in Data. The constructor inflates the layout, wraps it in a
 * BaseViewGroup, creates a MyCart and routes five buttons to onClick. The caller then calls
 * setOnItemClickListener, setDataGroup to copy the product in, and showAsDropDown to display it.
 * Plus and minus change the quantity by one, refusing to go below 1 or above 9999. Confirm updates
 * or appends the cart row and adjusts Data's item count and price total; confirm, delete and
 * go-to-cart all notify the listener and close the popup.
 */
package com.torlano.MyView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.torlano.listener.MyItemClickListener;
import com.torlano.shequbao.Data.Data;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.BaseViewGroup;
import com.torlano.shequbao.base.MyCart;

@SuppressLint("CommitPrefEdits")
public class BabyPopWindow implements PopupWindow.OnDismissListener, View.OnClickListener {

	private Context context;
	private PopupWindow popupWindow;
	/**
	 * Wraps the popup's layout; every read and write of a popup field goes through it by view ID.
	 */
	private BaseViewGroup myViewGroup;
	private final int ADDORREDUCE = 1;
	/**
	 * Unit price parsed in setDataGroup; multiplied by the quantity for the displayed total and
	 * for cart deltas.
	 */
	private float productPrice;
	private float totalPrice;
	/**
	 * Receives the ID of the delete, go-to-cart or confirm button, and is called without a null
	 * check, so it must be set before any of them is clicked.
	 */
	private MyItemClickListener listener;
	/**
	 * Finds a product's row index in Data.arrayList_cart, or -1 when the product is not there.
	 */
	private MyCart myCart;
	//存储原始的数量
	private int lastNum = 1;

	/**
	 * Attached to the quantity field by initlistener; with empty callbacks, the total is
	 * recomputed only by the plus and minus buttons.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
		}
		
		@Override
		public void afterTextChanged(Editable s) {

			
			
		}
	};


	/**
	 * initview must run before initlistener, because initlistener registers handlers through
	 * myViewGroup, which initview creates.
	 */
	public BabyPopWindow(Context context) {
		super();
		this.context = context;
		// Inflated with no parent, so the width and height come from the PopupWindow constructor
		// below.
		View view = LayoutInflater.from(context).inflate(
				R.layout.adapter_popwindow, null);
		initview(view);
		initdata();
		initlistener();
		
	}
	
	
	@SuppressWarnings("deprecation")
	private void initview(View view) {
		
		myViewGroup = new BaseViewGroup(context);
		// The cast requires the layout root to be a ViewGroup; its children are then addressed by
		// ID.
		myViewGroup.addArrayViewGroup((ViewGroup) view);
		
		// Full screen width, with the height of the content.
		popupWindow = new PopupWindow(view,
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
		// 点击弹出窗口以外的部分，能够退出pop窗口

		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// The dismiss callback is this object's onDismiss, which does nothing.
		popupWindow.setOnDismissListener(this);
		
	}

	private void initlistener() {
		
		// All five buttons share onClick, which tells them apart by view ID.
		myViewGroup.setClickEvent(new int[]{R.id.tv_add,R.id.tv_reduce,R.id.tv_list_cart,R.id.tv_ok,R.id.iv_del}, this);
		myViewGroup.setTextChangeEvent(R.id.tv_num, textWatcher);

	}

	private void initdata() {

	    
		myCart = new MyCart(context);
	}
	
	public void setOnItemClickListener(MyItemClickListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Copies picture, price, id and name from the detail page's group. The total starts at one
	 * unit's price, or at the stored quantity's price for a product already in the cart.
	 */
	public void setDataGroup(BaseViewGroup dataViewGroup) {
		
		//设置图片
		myViewGroup.setChildValue(R.id.iv_product_pic, dataViewGroup.getChildValue(R.id.viewPager_goods_detail));
		
		// Float.valueOf throws NumberFormatException if the price text is not numeric; the value
		// is written back in float form, so "12" is shown as "12.0".
		productPrice = Float.valueOf(dataViewGroup.getChildValue(R.id.tv_hotprice));
		myViewGroup.setChildValue(R.id.tv_hotprice, ""+productPrice);
		//设置产品ID
		myViewGroup.setChildValue(R.id.tv_product_id, dataViewGroup.getChildValue(R.id.tv_product_id));
		//设置产品名字
		myViewGroup.setChildValue(R.id.tv_product_name, dataViewGroup.getChildValue(R.id.tv_product_name));
		//设置产品数量和总价格
		myViewGroup.setChildValue(R.id.tv_total_price,dataViewGroup.getChildValue(R.id.tv_hotprice));
		//判断是否曾经购买过
		int index = myCart.isHaveProduct(myViewGroup.getChildValue(R.id.tv_product_id));
		// Example: stored quantity "3" at price 12.5 shows 3 and a total of 37.5, and lastNum
		// becomes 3.
		if (index > -1) {
			// Cart rows are SparseArrays keyed by view ID, with the quantity stored as text.
			lastNum = Integer.valueOf(Data.arrayList_cart.get(index).get(R.id.tv_num).toString());
			myViewGroup.setChildValue(R.id.tv_num, ""+lastNum);
			myViewGroup.setChildValue(R.id.tv_total_price, ""+(lastNum * productPrice));
		} else {
			// Zero marks a product not yet in the cart; the field still shows a quantity of 1.
			lastNum = 0;
			myViewGroup.setChildValue(R.id.tv_num, "1");
		}
		
		
	}

	@Override
	public void onDismiss() {

	}

	public void showAsDropDown(View parent) {

		// Places the window at the bottom of the parent's window with no offset.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		// Focus and outside touch are set after showing, and update() applies them to the visible
		// window.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		this.popupWindow.update();
	}
	

	public void dissmiss() {
		popupWindow.dismiss();
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_reduce:// 弹窗减
			
			String strNum = myViewGroup.getChildValue(R.id.tv_num);
			// Example: "1" gives 0, so a toast is shown and the fields stay as they were.
			int pop_num = Integer.valueOf(strNum)-1;
			if (pop_num >= 1) {
				totalPrice = pop_num * productPrice;
				myViewGroup.setChildValue(R.id.tv_num, ""+pop_num);
		        myViewGroup.setChildValue(R.id.tv_total_price, ""+totalPrice);
			} else {
				Toast.makeText(context, "购买数量不能低于1件", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.tv_add:// 弹窗加

			 strNum = myViewGroup.getChildValue(R.id.tv_num);
			 pop_num = Integer.valueOf(strNum)+1;
			// Example: "9999" gives 10000 and is refused; "9998" becomes 9999.
			if (pop_num > 9999) {
				Toast.makeText(context, "不能超过最大产品数量", Toast.LENGTH_SHORT).show();
			} else {
				totalPrice = pop_num * productPrice;
				myViewGroup.setChildValue(R.id.tv_num, ""+pop_num);
				myViewGroup.setChildValue(R.id.tv_total_price, ""+totalPrice);
			}
			break;
		case R.id.iv_del:
			listener.onMyItemClickListener(R.id.iv_del);
			dissmiss();
			break;
		case R.id.tv_list_cart: // "跳转到购物车"
			listener.onMyItemClickListener(R.id.tv_list_cart);
			dissmiss();
			break;
		case R.id.tv_ok:// "确定"
			// The index is looked up again from the product ID shown in the popup.
			int index = myCart.isHaveProduct(myViewGroup.getChildValue(R.id.tv_product_id));
			if (index > -1) {//已经购买过，需要累加
				
				int newNum = Integer.valueOf(myViewGroup.getChildValue(R.id.tv_num));
				// Overwrites the row's quantity with the popup's text, then passes the row index
				// to MyCart.
				Data.arrayList_cart.get(index).put(R.id.tv_num, myViewGroup.getChildValue(R.id.tv_num));
				myCart.saveBuyNumByIndex(index);
				// Example: lastNum 3, new quantity 5 at price 12.5 adds 2 to total_number and 25.0
				// to Allprice_cart.
				int addordelNum = newNum - lastNum;
				if (addordelNum != 0) {
					Data.total_number = Data.total_number + addordelNum;
					Data.Allprice_cart = Data.Allprice_cart + addordelNum * productPrice;
				}
			} else {//没有购买过
				
				// Builds the new cart row with the same view-ID keys that setDataGroup reads back.
				SparseArray<Object> allArray = new SparseArray<Object>();
				allArray.put(R.id.tv_product_id, myViewGroup.getChildValue(R.id.tv_product_id));
				allArray.put(R.id.iv_product_pic, myViewGroup.getChildValue(R.id.iv_product_pic));
				allArray.put(R.id.tv_product_name, myViewGroup.getChildValue(R.id.tv_product_name));
				allArray.put(R.id.tv_num, myViewGroup.getChildValue(R.id.tv_num));
				// The unit price is stored under the tv_product_price key, taken from the
				// tv_hotprice field.
				allArray.put(R.id.tv_product_price, myViewGroup.getChildValue(R.id.tv_hotprice));
				Data.arrayList_cart.add(allArray);
				myCart.setSaveData();
				//给新加进来的产品 累加
				Data.total_number = Data.total_number+Integer.valueOf(myViewGroup.getChildValue(R.id.tv_num).toString());
				Data.Allprice_cart = Float.valueOf(Data.Allprice_cart)+Float.valueOf(myViewGroup.getChildValue(R.id.tv_total_price).toString());
			}
			// The listener is told before the popup closes.
			listener.onMyItemClickListener(R.id.tv_ok);
			dissmiss();
			break;
		}
	}

}
