/*
 * Click handler that hides the comments view and, separately, its comment input row.
 */
package cn.milalia.gui.layouts.land;

import android.view.View;

/** 隐藏评论列表 */
class HideCommentsListener implements View.OnClickListener {
	
	SrecOnlineVideoCommentsLand comments;
	
	HideCommentsListener(SrecOnlineVideoCommentsLand comments) {
		this.comments = comments;
	}
	
	@Override
	public void onClick(View v) {
		comments.setVisibility(View.GONE);
		comments.commentInputLayout.setVisibility(View.GONE);
	}
	
}
