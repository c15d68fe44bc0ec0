/*
 * Click listener whose handler is empty, so clicks on its view trigger no action.
 */
package cn.milalia.gui.layouts.land;

import android.view.View;

/** 空的点击监听器 */
class EmptyClickListener implements View.OnClickListener {
	
	SrecOnlineVideoCommentsLand comments;
	
	EmptyClickListener(SrecOnlineVideoCommentsLand comments) {
		this.comments = comments;
	}
	
	@Override
	public void onClick(View v) {
		// nothing to do
	}
	
}
