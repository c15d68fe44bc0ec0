/*
 * Binds the children of a LinearLayout, in order, to a list of SparseArray entries, creating a
 * child controller for each ImageView and TextView. Each matched child uses up the next entry.
 * Other children are skipped without using one, and the walk stops once the entries run out.
 * freeMemory clears the entry list, which is the caller's list, then frees and drops the child
 * controllers.
 */
package com.torlano.shequbao.controller;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LinearLayoutController extends UIViewController {
	private LinearLayout layout ;
	private List<SparseArray<Object>> mData;
	private List<UIViewController> mController;
	public LinearLayoutController(Context context){
	}
	
	public LinearLayoutController(Context context, LinearLayout layout , ArrayList<SparseArray<Object>> mData){
		this.layout = layout;
		this.mData =mData;
	}
	@Override
	public View onCreateView() {
		int i=0;//控制mData的index
		mController = new ArrayList<>();
		for (int index = 0; index < layout.getChildCount(); index++) {
			View myView =layout.getChildAt(index);
			// Example: children image, text, image with two entries bind the first image to entry
			// 0 and the text to entry 1. The second image is left untouched.
			if(i>=mData.size())break;
			// Subclasses match too, so a Button child is handled by the TextView branch.
			if(myView instanceof ImageView){
				SparseArray<Object> myData = mData.get(i);
				UIViewController imageController = new ImageViewController(myView,myData);
				// The listener is given before onCreateView because ImageViewController attaches
				// its click handler only when a listener is already set.
				if(listener !=null){
					imageController.setViewClickListener(listener);
				}
				imageController.onCreateView();
				i++;
				mController.add(imageController);
			}else if (myView instanceof TextView) {
				SparseArray<Object> myData = mData.get(i);
				// The text is read from the entry's first value (position 0), so that key
				// position must exist in the entry.
				UIViewController textViewController = new SingleViewControl(myView,(String) myData.valueAt(0));
				textViewController.onCreateView();
				setViewListener(textViewController);
				i++;
				mController.add(textViewController);
			}else if (myView instanceof RadioGroup) {
			}
		}
		return layout;
	}

	@Override
	public View getView() {
		
			return layout;
	}

	@Override
	public boolean freeMemory() {
		// The entry list is cleared even when onCreateView never ran.
		mData.clear();
		// Returns true when no child controllers were created, and false after freeing them.
		if(mController ==null)return true;
		for (int i = 0; i < mController.size(); i++) {
			UIViewController uiViewController = mController.get(i);
			uiViewController.freeMemory();
		}
		mController.clear();
		mController= null;
		return false;
	}

	@Override
	public Object getViewData() {
		return mData;
	}

	public boolean setVisibility(int iValue){
		layout.setVisibility(iValue);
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
