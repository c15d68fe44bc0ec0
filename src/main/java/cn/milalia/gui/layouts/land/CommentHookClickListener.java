/*
 * Click handler installed by CommentHookLayout: it forwards the click to the controller's stored
 * commentClickListener, creates the comment panel on first use, and then shows the overlay and the
 * panel.
 */
package cn.milalia.gui.layouts.land;

import android.view.View;

/** 显示评论面板的点击事件 */
class CommentHookClickListener implements View.OnClickListener {
	
	CommentHookLayout hook;
	
	CommentHookClickListener(CommentHookLayout hook) {
		this.hook = hook;
	}
	
	@Override
	public void onClick(View v) {
		hook.controller.commentClickListener.onClick(v);
		if (hook.controller.commentPanel == null) {
			hook.controller.createCommentPanel(v.getContext());
		}
		hook.controller.overlay.setVisibility(View.VISIBLE);
		hook.controller.commentPanel.setVisibility(View.VISIBLE);
	}
	
}
