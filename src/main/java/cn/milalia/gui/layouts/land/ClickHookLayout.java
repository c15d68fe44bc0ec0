/*
 * Stores any listener set on this layout in the controller's onClickListener and installs a
 * SharePlatformClickListener instead, which calls the stored listener before opening the share
 * menu.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** 分享布局的onClick监听绑定钩子 */
class ClickHookLayout extends LinearLayout {
	
	SrecLocalVideoControllerLand controller;
	
	ClickHookLayout(SrecLocalVideoControllerLand controller, Context context) {
		super(context);
		this.controller = controller;
	}
	
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		controller.onClickListener = l;
		super.setOnClickListener(new SharePlatformClickListener(this));
	}
	
}
