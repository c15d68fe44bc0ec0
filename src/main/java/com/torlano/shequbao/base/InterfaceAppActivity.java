/*
 * Contract for a screen: set up views, data, adapters and listeners, and handle clicks as a
 * View.OnClickListener.
 */
package com.torlano.shequbao.base;

import android.view.View;

public interface InterfaceAppActivity extends View.OnClickListener {
	
	
	/** 初始化ui,例如设置控件大小 **/
	void initView(View view);
	
	/** 初始化数据源和对应的adapter的获**/
	void initData(View view);
	
	/** 初始化ListView或GridView设置adapter**/
	void initAdapter(); 
	
	/** view的相关事件 **/
	void initListener(View view);
	
}
