/*
 * On click, submits the current text of the comment input through the comments view, then hides
 * the soft keyboard from that input.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.view.View;

import com.mob.tools.utils.DeviceHelper;

/** 发表评论的监听器 */
class SendCommentListener implements View.OnClickListener {
	
	SrecOnlineVideoCommentsLand comments;
	
	SendCommentListener(SrecOnlineVideoCommentsLand comments) {
		this.comments = comments;
	}
	
	@Override
	public void onClick(View v) {
		String text = comments.commentInput.getText().toString();
		comments.submitComment(text);
		Context context = v.getContext();
		DeviceHelper dh = DeviceHelper.getInstance(context);
		dh.hideSoftInput(comments.commentInput);
	}
	
}
