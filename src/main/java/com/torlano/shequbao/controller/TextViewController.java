/*
 * Implements every UIViewController method as an empty stub: each getter returns null, freeMemory
 * returns false, and each setter and lifecycle hook does nothing.
 */
package com.torlano.shequbao.controller;

import android.view.View;

public class TextViewController extends UIViewController {

	@Override
	public void onPreCreateView() {
		
	}

	@Override
	public View onCreateView() {
		return null;
	}

	@Override
	public void onAfterCreateView() {

	}

	@Override
	public View getView() {
		return null;
	}

	@Override
	public Object getViewData() {
		return null;
	}

	@Override
	public Object getViewData(int rid) {
		return null;
	}

	@Override
	public boolean freeMemory() {
		return false;
	}

	@Override
	public void setViewData(int rid, Object mData) {
		
	}

	@Override
	public void setViewData(Object mData) {
		
	}

	@Override
	public View getView(int rid) {
		return null;
	}

}
