/*
 * Edits the cart held in the shared list Data.arrayList_cart and the running totals
 * Data.total_number and Data.Allprice_cart. Each cart row is a map from view IDs to string values.
 * onCreate must call initView first, because the listener, data and adapter steps all go through
 * the BaseViewGroup and row ListResource that it builds. Row taps arrive in onListViewItemClick
 * and update both the maps and the visible rows. The select-all box and the delete button act on
 * the "true"/"false" flags stored under R.id.cb_choice.
 */
package com.torlano.shequbao.activity.shoppingmall;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlano.appview.Adapter.Adapter_ListView_Cart_Edit;
import com.torlano.listener.ListViewItemClickListener;
import com.torlano.shequbao.Data.Data;
import com.torlano.shequbao.Data.ShoppingProduct;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.BaseViewGroup;
import com.torlano.shequbao.base.InterfaceAppActivity;
import com.torlano.shequbao.base.ListResource;
import com.torlano.shequbao.base.MyCart;
import com.torlano.shequbao.base.ShowBigPictrue;

import custom.auto_layout.AutoLayoutActivity;

/**
 * 购物车页面
 */
public class MyCartEdit extends AutoLayoutActivity implements InterfaceAppActivity, ListViewItemClickListener {

	/**
	 * Step used by the plus and minus buttons; every quantity change moves the item count and the
	 * price total by this amount.
	 */
	private final int ADDORREDUCE = 1;
	private Adapter_ListView_Cart_Edit listViewAdapter;
	private BaseViewGroup myViewGroup;
	private ListView listView_cart;
	private ListResource childListResource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(this).inflate(R.layout.cart_all_edit, null);
		setContentView(view);
		initView(view);
		initListener(view);
		initData(view);
		initAdapter();
		view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Registers the root view's children in myViewGroup, then attaches the row description to
	 * R.id.lv_order so the adapter and click routing can reach each row's checkbox, picture and
	 * quantity controls.
	 */
	@Override
	public void initView(View view) {
		listView_cart = (ListView) view.findViewById(R.id.lv_order);
		// 绑定布局文件和类
		myViewGroup = new BaseViewGroup(this);

		// 为ViewGroup添加子组件
		myViewGroup.addArrayViewGroup((ViewGroup) view);
		// 设置动态生成的布局
		childListResource = new ListResource();
		childListResource.setLayoutId(R.layout.adapter_listview_cart_edit);

		// 为动态生成的View添加子组件
		SparseArray<String> listChildViewArray = new SparseArray<String>() {
			{
				put(R.id.cb_choice, "CheckBox");
				put(R.id.tv_product_id, "TextView");
				put(R.id.iv_product_pic, "ImageView");
				put(R.id.tv_reduce, "TextView");// 减一
				put(R.id.tv_num, "TextView");// 数量
				put(R.id.tv_add, "TextView");// 加一
			}
		};

		childListResource.setListItemArray(listChildViewArray);
		myViewGroup.addViewGroup(R.id.lv_order, childListResource);

	}

	@Override
	public void initData(View view) {
		myViewGroup.setChildValue(R.id.tv_top_title, "购物车");
		myViewGroup.setViewVisibility(R.id.iv_refresh, View.GONE);
		// The count shown is the shared running total, not a sum over the rows, so it stays right
		// only while every change also updates Data.total_number.
		myViewGroup.setChildValue(R.id.tv_total_number, Data.total_number + "");
	}

	@Override
	public void initListener(View view) {
		myViewGroup.setClickEvent(R.id.tv_cart_del, this);// 删除
		myViewGroup.setClickEvent(R.id.tv_edit_complete, this);// 编辑完成
		myViewGroup.setClickEvent(R.id.tv_collection, this);// 收藏按钮

		myViewGroup.setListItemClickEvent(R.id.lv_order, itemClickListener);
		myViewGroup.setCheckBoxChangeEvent(R.id.cb_cart_all, checkChangeListener);

	}

	/**
	 * The adapter is created only when the cart has at least one row; with an empty cart
	 * listViewAdapter stays null, which the delete branch in onClick checks.
	 */
	@Override
	public void initAdapter() {
		if (Data.arrayList_cart != null && Data.arrayList_cart.size() != 0) {
			// 为ListView配置适配器
			listViewAdapter = new Adapter_ListView_Cart_Edit(this, Data.arrayList_cart);
			listViewAdapter.setCurrListResource(childListResource);
			listViewAdapter.setListItemListener(this);
			myViewGroup.setListViewAdapter(R.id.lv_order, listViewAdapter);
		}
	}

	/**
	 * 点击跳到宝贝详情
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		// Copies the tapped cart row into a new ShoppingProduct, sends it as the "data" extra to
		// the product page, then closes the editor.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 当点击ListView子项的时候发生的事
			Intent intent = new Intent(MyCartEdit.this, BabyActivityNew.class);
			ShoppingProduct productData = new ShoppingProduct();
			productData.updateValue(Data.arrayList_cart.get(position));
			intent.putExtra("data", productData);
			startActivity(intent);
			finish();
		}
	};

	/**
	 * @param position
	 *            点击BuyCar 当前的位置
	 * @param rid
	 *            ListView中被点击的资源ID
	 * @param strValue
	 *            被点击的内容
	 * @see com.torlano.listener.ListViewItemClickListener#onListViewItemClick(int, int,
	 *      java.lang.String)
	 */
	@Override
	public void onListViewItemClick(int position, int rid, String strValue) {
		// Dispatches on the ID of the tapped row child; for the checkbox, strValue must be numeric
		// because Integer.valueOf throws otherwise. Other IDs are ignored.
		switch (rid) {
		case R.id.iv_product_pic:
			Intent intent = new Intent(this, ShowBigPictrue.class);
			startActivity(intent);
			finish();
			break;
		case R.id.cb_choice:
			choiceClicked(position, Integer.valueOf(strValue));
			break;
		case R.id.tv_reduce:
			numChangeClicked(position, ADDORREDUCE, false);// 减法
			break;

		case R.id.tv_add:
			numChangeClicked(position, ADDORREDUCE, true);// 加法
			break;
		}
	}

	// 数量设置
	public void numChangeClicked(int position, int andorreduce, boolean isAdd) {
		// The quantity is read from the stored map, not the TextView, so rows scrolled off screen
		// still change correctly. Example: stored "3" with isAdd true gives 4, Data.total_number
		// grows by 1, and Data.Allprice_cart grows by the row's price times 1.
		String strNum = Data.arrayList_cart.get(position).get(R.id.tv_num).toString();
		int pop_num = Integer.valueOf(strNum);

		if (isAdd) {
			pop_num += andorreduce;// 加一
			// A rejected change returns before any total, label or map is touched, so reaching
			// 10000 or dropping to 0 leaves everything as it was.
			if (pop_num > 9999) {
				Toast.makeText(this, "不能超过最大产品数量", Toast.LENGTH_SHORT).show();
				return;
			} else {
				Data.total_number += andorreduce;// 产品总数加一
				float f = Data.Allprice_cart;
				Data.Allprice_cart = f + Float.valueOf(Data.arrayList_cart.get(position).get(R.id.tv_product_price).toString()) * andorreduce;
			}
		} else {
			pop_num -= andorreduce;// 减一
			if (pop_num < 1) {
				Toast.makeText(this, "购买数量不能低于1件", Toast.LENGTH_SHORT).show();
				return;
			} else {
				Data.total_number -= andorreduce;// 产品总数减一
				Data.Allprice_cart -= Float.valueOf(Data.arrayList_cart.get(position).get(R.id.tv_product_price).toString()) * andorreduce;
			}
		}
		// 改变总数量后重新显示总数
		myViewGroup.setChildValue(R.id.tv_total_number, Data.total_number + "");

		// 改变页面显示的数量
		View child = listView_cart.getChildAt(position - listView_cart.getFirstVisiblePosition());
		// getChildAt takes an index among visible rows, so the absolute position is shifted by the
		// first visible one. An off-screen row gives null and only its stored value changes.
		if (child != null)
			((TextView) child.findViewById(R.id.tv_num)).setText(pop_num + "");
		// The map is always updated, so the new quantity survives view recycling and is what
		// MyCart later saves.
		Data.arrayList_cart.get(position).put(R.id.tv_num, pop_num + "");
	}

	/**
	 * 选择监听
	 * 
	 * @param position
	 * @param isChoice
	 */
	private void choiceClicked(int position, int isChoice) {
		// Copies each visible row's checkbox state into its map and keeps the stored flag for rows
		// off screen, then counts the "true" flags. Select-all becomes "1" only when every row is
		// chosen, e.g. 3 of 3, and "0" for 2 of 3.
		int num_choice = 0;
		int first = listView_cart.getFirstVisiblePosition();
		for (int i = 0; i < Data.arrayList_cart.size(); i++) {
			View child = listView_cart.getChildAt(i - first);
			if (child != null)
				Data.arrayList_cart.get(i).put(R.id.cb_choice, ((CheckBox) child.findViewById(R.id.cb_choice)).isChecked() ? "true" : "false");
			if ("true".equals(Data.arrayList_cart.get(i).get(R.id.cb_choice)))
				num_choice++;
		}

		if (num_choice == Data.arrayList_cart.size()) {
			myViewGroup.setChildValue(R.id.cb_cart_all, "1");
		} else {
			myViewGroup.setChildValue(R.id.cb_cart_all, "0");
		}
		System.out.println("选择的位置--->" + position);
	}

	/**
	 * 全选监听
	 */
	private CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Checking marks every row "true" and ticks the visible boxes. Unchecking clears all
			// rows only when every row was "true"; otherwise the flags are left alone, so a
			// partial selection is kept.
			int isChoice_all = 0;
			int first = listView_cart.getFirstVisiblePosition();
			if (isChecked) {
				for (int i = 0; i < Data.arrayList_cart.size(); i++) {
					Data.arrayList_cart.get(i).put(R.id.cb_choice, "true");
					View child = listView_cart.getChildAt(i - first);
					if (child != null)
						((CheckBox) child.findViewById(R.id.cb_choice)).setChecked(true);
				}
			} else {
				for (int i = 0; i < Data.arrayList_cart.size(); i++) {
					if ("true".equals(Data.arrayList_cart.get(i).get(R.id.cb_choice)))
						isChoice_all++;
				}
				if (isChoice_all == Data.arrayList_cart.size()) {
					for (int i = 0; i < Data.arrayList_cart.size(); i++) {
						Data.arrayList_cart.get(i).put(R.id.cb_choice, "false");
						View child = listView_cart.getChildAt(i - first);
						if (child != null)
							((CheckBox) child.findViewById(R.id.cb_choice)).setChecked(false);
					}
					return;
				}
			}
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();// 返回上页
			break;
		case R.id.tv_edit_complete:
			MyCart mycart = new MyCart(this);
			mycart.saveBuyNum();// 保存购买的信息到本地
			Intent intent = new Intent(this, ShowMyCart.class);
			startActivity(intent);
			finish();
			break;
		// removeCartData runs before the loop below removes the chosen rows from the list, and
		// setSaveData runs after it.
		case R.id.tv_cart_del:
			MyCart mycart1 = new MyCart(this);
			mycart1.removeCartData();// 删除购物车选中的信息

			int ind = 0;
			String strNum, strPrice;
			// ind advances only past kept rows. Removing a row shifts the next one into index ind,
			// so it is checked on the next pass, and the loop ends when ind reaches the shrinking
			// size.
			for (int i = 0; ind < Data.arrayList_cart.size(); i++) {
				if ("true".equals(Data.arrayList_cart.get(ind).get(R.id.cb_choice))) {
					strNum = Data.arrayList_cart.get(ind).get(R.id.tv_num).toString();
					strPrice = Data.arrayList_cart.get(ind).get(R.id.tv_product_price).toString();
					int prodnum = 0;
					float prodprice = 0;
					// An empty quantity or price counts as zero, so such a row is removed without
					// changing that part of the totals. Example: quantity "2" and price "5.0"
					// lower the count by 2 and the price total by 10.0.
					if (strNum != null && !strNum.equals("")) {
						prodnum = Integer.valueOf(strNum);
					}

					if (strPrice != null && !strPrice.equals("")) {
						prodprice = Float.valueOf(strPrice);
					}

					Data.total_number -= prodnum;// 剩余产品总数
					Data.Allprice_cart -= (float) prodnum * prodprice;// 剩余产品总价钱
					Data.arrayList_cart.remove(ind);
				} else {
					ind++;
				}

			}
			mycart1.setSaveData();
			// 购物车为空时没有创建适配器
			if (listViewAdapter != null) {
				listViewAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

}
