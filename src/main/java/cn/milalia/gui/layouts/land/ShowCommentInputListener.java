/*
 * Shows the comment input row, then gives the input field focus, then opens the soft keyboard on
 * it.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.view.View;

import com.mob.tools.utils.DeviceHelper;

/** 用来显示评论输入框的事件 */
class ShowCommentInputListener implements View.OnClickListener {

	SrecOnlineVideoCommentsLand comments;
	
	ShowCommentInputListener(SrecOnlineVideoCommentsLand comments) {
		this.comments = comments;
	}
	
	@Override
	public void onClick(View v) {
		comments.commentInputLayout.setVisibility(View.VISIBLE);
		comments.commentInput.requestFocus();
		Context context = v.getContext();
		DeviceHelper dh = DeviceHelper.getInstance(context);
		dh.showSoftInput(comments.commentInput);
	}

}
