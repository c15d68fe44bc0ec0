/*
 * Hosts a pager of four product lists, one per category tab, and keeps the tab highlight in step
 * with the page shown. onCreateView calls initView, initListener, initData and initAdapter in that
 * order. initListener needs the BaseViewGroup built in initView, and initAdapter needs both the
 * fragments from initData and the two MultiSelectView groups. The starting page comes from
 * myApp.userInfo. Tab clicks move the pager, and page changes recolour the tabs. When the fragment
 * is shown, onResume writes the cart size into tv_num.
 */
package com.torlano.shequbao.activity.shoppingmall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlano.MyView.MultiSelectView;
import com.torlano.appview.Adapter.MyFragmentPagerAdapter;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.Data.Data;
import com.torlano.shequbao.Data.ShoppingProduct;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.BaseListViewAdapter;
import com.torlano.shequbao.base.BaseListViewFragement;
import com.torlano.shequbao.base.BaseViewGroup;
import com.torlano.shequbao.base.InterfaceAppActivity;
import com.torlano.shequbao.base.ListResource;
import com.torlano.webclient.MessageMyProduct;

import java.util.ArrayList;
import java.util.List;

public class ShoppingMall extends Fragment implements InterfaceAppActivity {

	private BaseViewGroup myViewGroup;// 同一个包内的所有控件的封装
	private MyFragmentPagerAdapter mAdapter;// viewpager的Adapter接口
	private List<Fragment> mFragmnets;
	private View rootView;
	private AidApplication myApp;
	private MultiSelectView multiSelectView;
	private MultiSelectView textColorSelectView;
	private int currItem = 0;// 当前为第几个item
	private boolean isViewLoad = false;
	/**
	 * Starts true and changes only in onHiddenChanged, so onResume's cart and refresh branches run
	 * only after the fragment has been shown once through hide/show.
	 */
	private boolean isHidden = true;//切换是否显示

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.shopping_f, null);
		initView(rootView);
		initListener(rootView);
		initData(rootView);
		initAdapter();

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

	}

	@Override
	public void initView(View view) {
		myApp = (AidApplication) getActivity().getApplication();

		// 将所有需要自动更新的控件放置在一个ViewGroup内
		myViewGroup = new BaseViewGroup(getActivity());
		myViewGroup.addArrayViewGroup((ViewGroup) view);

		multiSelectView = new MultiSelectView(getActivity());
		multiSelectView.addArrayView(view, new int[] { R.id.show_farm,
				R.id.show_food, R.id.show_specialfood, R.id.show_health });

		textColorSelectView = new MultiSelectView(getActivity());
		textColorSelectView.addArrayView(view, new int[] { R.id.tv_farm,
				R.id.tv_food, R.id.tv_specialfood, R.id.tv_health });
	}
	
	/**
	 * 初始化隐藏参量
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		this.isHidden = hidden;
		super.onHiddenChanged(hidden);
	}
	

	@Override
	public void onResume() {
		if (!isHidden) {
			myViewGroup.setChildValue(R.id.tv_num, "" + Data.arrayList_cart.size());
		}
		
		// The stored index is reread on every resume so the refresh below targets the page the
		// user last had; it must stay within 0 to 3 because it indexes the four-entry mFragmnets.
		currItem = Integer.valueOf(myApp.userInfo.getPagerItem());
		
		if (isViewLoad && !isHidden) {
			// 数据初始化——使用请注意防止内存泄露
	        ViewPager vPager = (ViewPager)myViewGroup.getView(R.id.viewPager_goods);
	        vPager.setCurrentItem(currItem);
	        // The cast holds because initData fills mFragmnets only with BaseListViewFragement
	        // instances.
	        BaseListViewFragement mfragment = (BaseListViewFragement) mFragmnets.get(currItem);
	        mfragment.onRefresh();
	        isViewLoad = false;
	    }
		
		super.onResume();
	}

	@Override
	public void initData(View view) {

		// The title is written through the wrapper group rather than a direct findViewById, since
		// initView registered the whole inflated tree with it.
		myViewGroup.setChildValue(R.id.tv_top_title, "商城");

		// Maps view ids to widget type names for the list fragment's own layout. This single
		// instance is shared by all four fragments' view groups.
		SparseArray<String> listViewArray = new SparseArray<String>() {
			{
				put(R.id.baselistview, "XListView");
				put(R.id.tv_fragement_class, "TextView");
			}
		};

		// Maps the ids inside each product row to their widget types. Through childListResource,
		// all four fragments share it.
		SparseArray<String> listChildViewArray = new SparseArray<String>() {
			{
				put(R.id.tv_product_id, "TextView");
				put(R.id.iv_product_pic, "ImageView");
				put(R.id.tv_product_name, "TextView");
				put(R.id.tv_hotprice, "TextView");
				put(R.id.tv_marketprice, "TextView");
			}
		};

		// Fragement构造
		mFragmnets = new ArrayList<Fragment>();
		ListResource childListResource = new ListResource();
		childListResource.setLayoutId(R.layout.adapter_listview_product);
		childListResource.setListItemArray(listChildViewArray);

		// Builds four fragments named "1" to "4" while pager positions run from 0 to 3, so page p
		// holds the fragment named p+1. For example, tv_food selects page 1, which is the fragment
		// "2".
		for (int i = 1; i <= 4; i++) {
			BaseListViewFragement listFragment = new BaseListViewFragement();
			listFragment.setDetailActivity(BabyActivity.class);
			ShoppingProduct productData = new ShoppingProduct();
			listFragment.setDataElement(productData);
			// Each fragment gets its own receiver and adapter, so the four lists load and hold
			// data separately, while the layout resources stay shared.
			listFragment.setMyReciever(new MessageMyProduct(getActivity()));
			listFragment
					.setListViewAdapter(new BaseListViewAdapter(getActivity()));
			String fragmentClass = "" + i;
			listFragment.setFragmentName(fragmentClass);

			BaseViewGroup fragmentViewGroup = new BaseViewGroup(getActivity());
			fragmentViewGroup.setLayoutId(R.layout.listviewfragment);
			fragmentViewGroup.setListItemArray(listViewArray);
			listFragment.setMyViewGroup(fragmentViewGroup);

			listFragment.setChildListResource(childListResource);

			mFragmnets.add(listFragment);
		}
	}

	@Override
	public void initListener(View view) {
		// 监听
		myViewGroup.setClickEvent(new int[] { R.id.ll_cart_num_bg,
				R.id.tv_farm, R.id.tv_food, R.id.tv_specialfood, R.id.tv_health },
				this);
	}

	@Override
	public void initAdapter() {
		// Reads the saved page again because initAdapter also runs from onCreateView, before any
		// onResume, so the first draw opens on that page.
		currItem = Integer.valueOf(myApp.userInfo.getPagerItem());// 设置记录的当前为第几个item
		
		// 数据初始化——使用请注意防止内存泄露
		mAdapter = new MyFragmentPagerAdapter(getFragmentManager(),
				mFragmnets);
		mAdapter.notifyDataSetChanged();
		myViewGroup.setPageAdapter(R.id.viewPager_goods, mAdapter, currItem);
		myViewGroup.setOnPageChangeEvent(R.id.viewPager_goods, vPagerListener);

		// Applies the initial highlight for currItem, green against gray backgrounds and green
		// against black text, because onPageSelected does not fire for the page set when the
		// adapter is attached.
		multiSelectView.setBackgroundColor(currItem, getResources().getColor(
				R.color.bg_Green), getResources().getColor(R.color.bg_Gray));
		textColorSelectView.setSelectedTextColor(currItem,
				getResources().getColor(R.color.bg_Green), getResources()
						.getColor(R.color.tv_Black));

	}

	/**
	 * Only page selection does work here. It repaints both MultiSelectView groups at the new
	 * position, whose order matches the tab order given in initView.
	 */
	private ViewPager.OnPageChangeListener vPagerListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {

			multiSelectView.setBackgroundColor(position,
					getResources().getColor(R.color.bg_Green), getResources()
							.getColor(R.color.bg_Gray));
			textColorSelectView.setSelectedTextColor(position, getResources()
					.getColor(R.color.bg_Green), getResources().getColor(
					R.color.tv_Black));
		}
	};
	
	@Override
	public void onClick(View v) {
		// Tab ids map to pages 0 to 3 in the same order as the arrays in initView, so a tab's
		// index is also its page index and its highlight position.
		switch (v.getId()) {
		case R.id.ll_cart_num_bg:
			Intent intent = new Intent(getActivity(), ShowMyCart.class);
			startActivity(intent);
			break;

		case R.id.tv_farm:
			myViewGroup.pagerSelected(R.id.viewPager_goods, 0);
			break;
		case R.id.tv_food:
			myViewGroup.pagerSelected(R.id.viewPager_goods, 1);
			break;
		case R.id.tv_specialfood:
			myViewGroup.pagerSelected(R.id.viewPager_goods, 2);
			break;
		case R.id.tv_health:
			myViewGroup.pagerSelected(R.id.viewPager_goods, 3);
			break;

		default:
			break;
		}

	}

}
