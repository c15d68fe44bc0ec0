/*
 * Shows a list of child controllers as ViewPager pages through Adapter_ViewPager. onCreateView
 * builds the adapter on first use and only refreshes it after that. setListController swaps in a
 * new list and resets the adapter, so the next onCreateView rebuilds it. freeMemory releases each
 * child and drops the list.
 */
package com.torlano.shequbao.controller;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torlano.appview.Adapter.Adapter_ViewPager;

import java.util.List;

public class ViewPagerController extends UIViewController  {
	public ViewPager viewPager = null;
	/**
	 * Page controllers shared by reference with the adapter.
	 */
	protected List<UIViewController> listController = null;// 子视图
	/**
	 * Null until the first onCreateView or after setListController.
	 */
	protected Adapter_ViewPager<UIViewController> myAdapter = null;
	protected Context context;

	public ViewPagerController(Context context) {
		this.context = context;
	}

	public ViewPagerController(Context context, View view) {
		this.context = context;
		viewPager = (ViewPager) view;
	}

	public ViewPagerController(Context context, View view,
			List<UIViewController> mController) {
		this.context = context;
		// The view must be a ViewPager or the cast throws.
		viewPager = (ViewPager) view;
		if (this.listController == null) {
			// The given list is kept by reference, not copied.
			this.listController = mController;
		} else {
			this.listController.clear();
			this.listController = mController;
		}
	}	public List<UIViewController> getListController() {
		return listController;
	}

	public void setListController(List<UIViewController> listController) {
		this.listController = listController;
		// Resetting the adapter makes the next onCreateView create a fresh one for the new list.
		this.myAdapter = null;
	}

	@Override
	public void onPreCreateView() {

	}

	@Override
	public View onCreateView() {

		// The first call, or the first after setListController, creates the adapter; later
		// calls only refresh it.
		if (myAdapter == null) {
			myAdapter = new Adapter_ViewPager<UIViewController>(listController);
			viewPager.setAdapter(myAdapter);
		} else {
			myAdapter.notifyDataSetChanged();
		}
		return viewPager;
	}

	@Override
	public void onAfterCreateView() {

	}

	@Override
	public boolean freeMemory() {
		// True means there was nothing to free; after freeing, listController is null, so a second
		// call also returns true.
		if (listController == null)
			return true;

		UIViewController viewController;
		for (int i = 0; i < listController.size(); i++) {
			viewController = listController.get(i);
			viewController.freeMemory();
		}
		listController.clear();
		listController = null;
		return false;
	}

	@Override
	public View getView() {
		return viewPager;
	}

	@Override
	public Object getViewData() {
		return null;
	}

	@Override
	public void setViewData(Object mData) {

	}

	@Override
	public Object getViewData(int rid) {
		return null;
	}

	@Override
	public void setViewData(int rid, Object mData) {

	}

	@Override
	public View getView(int rid) {
		return null;
	}
	
	public void setItemListener(UIViewController.ISetVievListener mylistener) {
		UIViewGroupController vController;
		if (listController != null) {
			for (int i = 0; i < listController.size(); i++) {
				// Every child must be a UIViewGroupController or the cast throws; null entries are
				// skipped.
				vController = (UIViewGroupController)listController.get(i);
				if(vController!=null)
				vController.setViewClickListener(mylistener);
			}
		}
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		public void onPageSelected(int position) {
		}

	};
}
