/*
 * On a successful comment submission, clears the input field and puts the returned comment map at
 * the front of the adapter's list; the result is cast unchecked to a HashMap.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;

import java.util.HashMap;

/** 评论提交回调 */
class CommentSubmitCallback extends ProgressHandler {
	
	SrecOnlineVideoCommentsLand comments;
	
	CommentSubmitCallback(SrecOnlineVideoCommentsLand comments, Context context) {
		super(context);
		this.comments = comments;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Object comment) {
		comments.commentInput.setText("");
		comments.commentAdapter.prependComment((HashMap<String, Object>) comment);
	}
	
}
