/*
 * Shows a layout inside a PopupWindow at the bottom of a parent view. The layout is built by a
 * UIViewGroupController from a layout id and data. The constructor builds that view at once and
 * wraps it in the window, so the popup is ready before showAsDropDown is called. Child controllers
 * are reached by resource id through getViewController. onCreateView returns null and
 * setViewClickListener is empty here, so clicks are wired to views by id through setClickListener
 * instead. freeMemory frees the group controller and drops it.
 */
package com.torlano.shequbao.controller;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.torlano.shequbao.R;

public class PopWindowController extends UIViewController implements PopupWindow.OnDismissListener{

	private UIViewGroupController mGroupController;
	private View rootView;
	private SparseArray<Object> mDataArray;
	private PopupWindow popupWindow;
	public PopWindowController(Context context ,int layoutID, SparseArray<Object> mData){
		
		mGroupController = new UIViewGroupController(context, layoutID, mData);
		rootView = mGroupController.onCreateView();
		initview(rootView);
		
	}
	
		
	
	
	public UIViewGroupController getmGroupController() {
		return mGroupController;
	}




	public void setmGroupController(UIViewGroupController mGroupController) {
		this.mGroupController = mGroupController;
	}




	private void initview(View view ) {
		// The window spans the full width and wraps its content height. ActionBar.LayoutParams
		// inherits these constants from ViewGroup.LayoutParams.
		popupWindow = new PopupWindow(view,  ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
		// A color of 0 is fully transparent, so only the layout's own background shows.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOnDismissListener(this);
	}
	/**
	 * 
	 * @param ridArray view的资源ID
	 * @param clickEvent 事件监听器
	 * @return 返回true
	 */
	public boolean setClickListener(int[] ridArray, View.OnClickListener clickEvent) {
		for (int i = 0; i < ridArray.length; i++) {
			// Ids not found in the popup's layout are skipped without error.
			View baseView = rootView.findViewById(ridArray[i]);
			if (baseView != null) {
				baseView.setOnClickListener(clickEvent);
			}
		}
		return true;
	}
	/***
	 * 显示动态菜单
	 * @param parent 排版的父节点视图
	 */
	public void showAsDropDown(View parent) {
		// The window is shown with showAtLocation at the bottom of the parent's window, not as a
		// drop-down. Focus and outside touch are set after showing, so update() applies them to
		// the window already on screen.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}
	/****销毁动态菜单***/
	public void dissmiss(){
		popupWindow.dismiss();
	}
	
	@Override
	public View onCreateView() {
		
		return null;
	}

	@Override
	public View getView() {
		
		return rootView;
	}

	@Override
	public Object getViewData() {
		
		return null;
	}

	public UIViewController getViewController(int rid){
		return mGroupController.getViewController(rid);
	}
	@Override
	public boolean freeMemory() {
		// The window itself is not dismissed here.
		mGroupController.freeMemory();
		mGroupController = null;
		return false;
	}

	@Override
	public void onDismiss() {
		popupWindow.dismiss();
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
	public void setViewClickListener(ISetVievListener listener) {
		
	}

	@Override
	public void onPreCreateView() {
		
	}

	@Override
	public void onAfterCreateView() {
		
	}




	@Override
	public View getView(int rid) {
		return null;
	}

	
	
}
