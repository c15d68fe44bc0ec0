/*
 * Shows a string on a Button and forwards taps to the shared listener. onCreateView makes the
 * button INVISIBLE, so it keeps its layout space, when the text is null or empty; otherwise it
 * shows the button with the text. setViewData stores the value's toString and runs onCreateView
 * again to refresh the button.
 */
package com.torlano.shequbao.controller;

import android.view.View;
import android.widget.Button;

public class ButtonController extends UIViewController {

	private Button button;
	private String strValue;
	
	public ButtonController(View view){
		this.button = (Button) view;
		
	}
	public ButtonController(View view , String value) {
		this.button =(Button) view;
		this.strValue =value;
	}
	
	
	/**
	 * Passes the controller itself, not the tapped view, to the listener.
	 */
	View.OnClickListener imageclick =new android.view.View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			if(listener != null){
				listener.OnMyClickListener(ButtonController.this);
			}
			
		}
	};
	
	@Override
	public View onCreateView() {
		
		if(strValue== null || strValue.equals("")){
			button.setVisibility(View.INVISIBLE);
		}else{
			button.setVisibility(View.VISIBLE);
			button.setText(strValue);
		}
		// The click handler is attached only if a listener is already set when onCreateView runs.
		// A listener set later has no effect until onCreateView runs again.
		if(listener!=null){
			button.setOnClickListener(imageclick);
		}
		return button;
	}
	

	@Override
	public View getView() {
		
		return button;
	}

	@Override
	public boolean freeMemory() {
		
		return false;
	}

	@Override
	public Object getViewData() {
		
		return strValue;
	}

	@Override
	public void setViewData(Object mData) {
		strValue = mData.toString();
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
