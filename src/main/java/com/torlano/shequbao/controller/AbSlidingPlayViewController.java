/*
 * Wraps an AbSlidingPlayView carousel whose pages come from child controllers. onCreateView
 * collects each child's getView result into allListView, sets play type 1 and a 3000 ms interval,
 * adds the pages and starts playback. freeMemory stops playback, removes the pages and drops both
 * the child list and the view reference. getDataAt reads one child's data by its position in the
 * child list.
 */
package com.torlano.shequbao.controller;

import android.view.View;

import com.torlano.appview.ab.view.AbOnItemClickListener;
import com.torlano.appview.ab.view.AbSlidingPlayView;

import java.util.ArrayList;
import java.util.List;

public class AbSlidingPlayViewController extends UIViewController {
	private AbSlidingPlayView slidPlayView ;
	private List<UIViewController> sonViewGroup;
	ArrayList<View> allListView= new ArrayList<>();
	
	AbOnItemClickListener itemClickListener;
	public AbSlidingPlayViewController(){
		
	}
	
	public AbSlidingPlayViewController(View view){
		this.slidPlayView = (AbSlidingPlayView) view;
	}
	
	public AbSlidingPlayViewController(View view , List<UIViewController> listController){
		this.slidPlayView =(AbSlidingPlayView) view;
		this.sonViewGroup = listController;
		
	}
	public AbSlidingPlayViewController(AbSlidingPlayView view){
		this.slidPlayView =view;
	}

	@Override
	public View onCreateView() {
		
		
		// Only the constructor that takes a controller list fills sonViewGroup; with the other
		// constructors it stays null here. allListView keeps its entries between calls, so a
		// second call passes the earlier views along with the new ones.
		for (UIViewController con : sonViewGroup) {
			
			allListView.add(con.getView());
		}
		slidPlayView.setPlayType(1);
		slidPlayView.setSleepTime(3000);
		slidPlayView.addViews(allListView);
		slidPlayView.startPlay();
		
		return slidPlayView;
	}


	@Override
	public boolean freeMemory() {
		
		slidPlayView.stopPlay();
		slidPlayView.removeAllViews();
		if(sonViewGroup != null){
			sonViewGroup.clear();
			sonViewGroup = null;
		}
		// From here on getView returns null.
		slidPlayView= null;
		return false;
	}

	@Override
	public View getView() {
		
		return slidPlayView;
	}

	@Override
	public Object getViewData() {
		
		return null;
	}

	@Override
	public void setViewData(Object mData) {
	
		
	}
	/**
	 * index is the position in the child list given to the constructor, and the result is whatever
	 * that child's getViewData returns.
	 */
	public Object getDataAt(int index){
		return sonViewGroup.get(index).getViewData();
	}

	@Override
	public Object getViewData(int rid) {
		
		return null;
	}

	@Override
	public void setViewData(int rid, Object mData) {
		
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
