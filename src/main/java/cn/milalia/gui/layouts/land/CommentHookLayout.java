/*
 * Hooks the comment button: a listener set on this layout goes into
 * controller.commentClickListener, and a CommentHookClickListener takes its place so the click
 * also opens the comment panel.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** 评论按钮的onClick监听绑定钩子 */
class CommentHookLayout extends LinearLayout {
	
	SrecLocalVideoControllerLand controller;
	
	CommentHookLayout(SrecLocalVideoControllerLand controller, Context context) {
		super(context);
		this.controller = controller;
	}
	
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		controller.commentClickListener = l;
		super.setOnClickListener(new CommentHookClickListener(this));
	}
	
}
