/*
 * Gives a PopupWindow helper empty implementations of the dismiss callback and the
 * InterfaceAppActivity hooks, so subclasses can override only the hooks they use.
 */
package com.torlano.shequbao.base;

import android.view.View;
import android.widget.PopupWindow;

public class BasePopWindow implements PopupWindow.OnDismissListener,InterfaceAppActivity{

	@Override
	public void onClick(View view) {
		
	}

	@Override
	public void onDismiss() {
		
	}

	@Override
	public void initView(View view) {
		
	}

	@Override
	public void initData(View view) {
		
	}

	@Override
	public void initListener(View view) {
		
	}

	@Override
	public void initAdapter() {
		
	}

}
