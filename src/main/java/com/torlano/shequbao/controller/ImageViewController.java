/*
 * Fills an ImageView from the stored value and forwards taps to the listener. onCreateView picks
 * the source by type. A String goes to CU_VolleyTool.displayImageView together with the view's
 * layout width and height. An Integer is used as a drawable resource id. For a SparseArray, its
 * first value is loaded as a string, or the inner array's first value if that value is itself a
 * SparseArray. The view's tag is set to the value that was shown.
 */
package com.torlano.shequbao.controller;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torlano.webclient.CU_VolleyTool;

public class ImageViewController extends UIViewController {

	private ImageView imageview = null;
	private Object objValue = null;
	public ImageViewController(View view){
		
		this.imageview = (ImageView) view;
	}
	public ImageViewController(View view, Object objValue){
		this.imageview = (ImageView) view;
		this.objValue= objValue;
	}
	
	
	View.OnClickListener imageclick = new android.view.View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			if(listener !=null ){
				listener.OnMyClickListener(ImageViewController.this);
			}
			
		}
	};

	@Override
	public View onCreateView() {
		if(objValue instanceof String){
			// Width and height come from the layout params, so they can be the negative constants
			// MATCH_PARENT or WRAP_CONTENT rather than pixel sizes.
			ViewGroup.LayoutParams lparams =imageview.getLayoutParams();
			CU_VolleyTool volleyTool = CU_VolleyTool.getInstance();
			volleyTool.displayImageView(objValue.toString(), imageview, lparams.width, lparams.height);
			imageview.setTag(objValue);
		}else if(objValue instanceof Integer){
			imageview.setImageResource((Integer) objValue);
			imageview.setTag(objValue);
		}else if(objValue instanceof SparseArray<?>){
			SparseArray<Object> mData  = (SparseArray<Object>) objValue;
			String value = "";
			// This reads the entry at position 0, not key 0, so the array must hold at least one
			// entry. Example: for an outer array {5: {0: "a.png"}}, objValue is replaced by the
			// inner array and "a.png" is loaded.
			Object objValueTemp = mData.valueAt(0);
			if(objValueTemp instanceof SparseArray){
				// Replacing objValue means later getViewData and freeMemory calls work on the
				// inner array.
				objValue =objValueTemp ;
				SparseArray<Object> tempData = (SparseArray<Object>) objValueTemp;
				value = tempData.valueAt(0).toString();
			}else{
				value = objValueTemp.toString();
			}
			SparseArray<Object> mData1  = (SparseArray<Object>) objValue;
			ViewGroup.LayoutParams  lparams1= imageview.getLayoutParams();
			CU_VolleyTool volleyTool1 = CU_VolleyTool.getInstance();
			volleyTool1.displayImageView(value, imageview, lparams1.width, lparams1.height);
			// The tag holds the loaded string, not the SparseArray.
			imageview.setTag(value);
		}
			
		if(listener!=null){
			imageview.setOnClickListener(imageclick);
		}
		return imageview;
	}

	@Override
	public View getView() {
		
		return imageview;
	}

	/**
	 * Returns true when there is no view and false otherwise. Only a SparseArray value is cleared,
	 * and the constructor stored that value as given.
	 */
	@Override
	public boolean freeMemory() {
		if(imageview == null)return true;
		if(objValue instanceof SparseArray<?>){
			SparseArray<Object> mData = (SparseArray<Object>) objValue;
			mData.clear();
		}
		return false;
	}

	@Override
	public Object getViewData() {
		
		return objValue;
	}

	@Override
	public void setViewData(Object mData) {
		// Only String values are stored. Any other value leaves the previous objValue in place,
		// and the view is rebuilt from whichever value is current.
		if(mData instanceof String){
			objValue = mData.toString();
		}else if(mData instanceof SparseArray<?>){
		}
		onCreateView();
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
