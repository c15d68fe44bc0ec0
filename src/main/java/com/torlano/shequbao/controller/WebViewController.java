/*
 * Drives a WebView from a single value. onCreateView enables zoom and JavaScript, loads the
 * value's string form as a URL, and keeps followed links inside the same WebView. freeMemory
 * destroys the WebView, after which the controller has nothing left to release.
 */
package com.torlano.shequbao.controller;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewController extends UIViewController {
	private WebView webView = null;
	private Object objValue = null;

	public WebViewController(View view) {
		this.webView = (WebView) view;
	}

	public WebViewController(View view, Object objValue) {
		this.webView = (WebView) view;
		this.objValue = objValue;
	}

	@Override
	public void onPreCreateView() {

	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView() {
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setJavaScriptEnabled(true);
		// objValue must be non-null; its toString is the URL.
		webView.loadUrl(objValue.toString());
		webView.setWebViewClient(new WebViewClient() {
			// 点击超链接显示页到WebView
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading the link here keeps navigation in this WebView
				// instead of handing the URL elsewhere.
				view.loadUrl(url);
				return true;
			}
		});
		// The WebView is not returned; callers get null here and from getView.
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
		// True once there is nothing to release; a second call returns true because webView is
		// null.
		if (webView == null)
			return true;
		else {
			webView.destroy();
			webView = null;
			return false;
		}

	}

	@Override
	public void setViewData(Object mData) {

	}

	@Override
	public void setViewData(int rid, Object mData) {

	}

	@Override
	public View getView(int rid) {
		return null;
	}
}
