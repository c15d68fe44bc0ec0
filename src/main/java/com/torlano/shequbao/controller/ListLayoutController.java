/*
 * Fills a ListLinearLayout by adding each child controller's view in list order, without an
 * adapter. onCreateView returns null when no list was set, and each call adds the children's views
 * again. freeMemory frees each child, then clears and drops the list. The three-argument
 * setViewData forwards an rid-keyed update to the child at a given position.
 */
package com.torlano.shequbao.controller;

import android.content.Context;
import android.view.View;

import com.torlano.MyView.ListLinearLayout;

import java.util.List;

public class ListLayoutController extends UIViewController{

	public ListLinearLayout listView = null;
	protected List<UIViewController> listController = null;
	
	protected Context context;
	
	public ListLayoutController( Context context){
		this.context = context;
	}

	public ListLayoutController( Context context, View view ) {
		this.context = context;
		listView = (ListLinearLayout)view;
	}
	
	public ListLayoutController( Context context, View view , List<UIViewController> mController){
		this.context = context;
		listView = (ListLinearLayout)view;
		if(listController == null){
			listController = mController;
		}else{
			listController.clear();
			listController = mController;
		}
	}
	
	public List<UIViewController> getListController() {		
		return listController;
	}


	public void setListController(List<UIViewController> listController) {
		this.listController = listController;
	}


	@Override
	public View onCreateView() {
		if(listController == null)return null;
		for (int r = 0; r < listController.size(); r++) {
			UIViewController temp = listController.get(r);
			// The child's getView is used, so a child that builds its view lazily in getView is
			// built here.
			View view = temp.getView();
			listView.addView(view);
		}
		return listView;
	}

	@Override
	public boolean freeMemory() {
		// Returns true when there is nothing to free, and false after freeing the children.
		if(listController == null)return true;
		for (int r = 0; r < listController.size(); r++) {
			UIViewController temp = listController.get(r);
			temp.freeMemory();
			
		}
		listController.clear();
		listController = null;
		return false;
	}

	@Override
	public View getView() {
		return listView==null?onCreateView():listView;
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
	
	/**
	 * position indexes listController. rid and mData go unchanged to that child's two-argument
	 * setViewData, and the child decides what rid means.
	 */
	public void setViewData(int position,int rid, Object mData) {
		
		UIViewController controller = listController.get(position);
		controller.setViewData(rid, mData);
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
