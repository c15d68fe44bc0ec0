/*
 * Labels the RadioButtons of a RadioGroup from a list of strings and reports check changes to the
 * listener. onCreateView sets each child's text from mData at the same index. Every child must
 * therefore be a RadioButton, and mData needs at least as many entries as the group has children.
 * freeMemory clears the string list, which is the same list the caller passed in.
 */
package com.torlano.shequbao.controller;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

public class GroupViewController extends UIViewController {

	public GroupViewController(Context context ){
	}
	
	public GroupViewController(Context context , View view ,List<String> mData){
		mRadioGroup = (RadioGroup) view;
		this.mData = mData;
	}
	private List<String> mData;
	private RadioGroup mRadioGroup;
	/**
	 * Any change of the checked button is reported as a click on this controller. The id of the
	 * newly checked button is not passed on.
	 */
	private RadioGroup.OnCheckedChangeListener checkChangeListener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup arg0, int arg1) {
			if(listener !=null){
				listener.OnMyClickListener(GroupViewController.this);
			}
			
		}
	};
	

	@Override
	public View onCreateView() {
		for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
			RadioButton myView = (RadioButton) mRadioGroup.getChildAt(i);
			
			myView.setText(mData.get(i));
		}
		// As in the other controllers, the listener has to be set before onCreateView runs.
		if(listener!= null){
			mRadioGroup.setOnCheckedChangeListener(checkChangeListener);
		}
		
		return mRadioGroup;
	}

	
	@Override
	public View getView() {
		return mRadioGroup;
	}

	@Override
	public boolean freeMemory() {
		mData.clear();
		return false;
	}

	@Override
	public Object getViewData() {
		
		return mData;
	}

	/**
	 * iValue is a View visibility constant such as View.VISIBLE or View.GONE.
	 */
	public boolean setVisibility(int iValue){
		mRadioGroup.setVisibility(iValue);
		return true;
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
