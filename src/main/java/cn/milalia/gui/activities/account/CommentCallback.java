/*
 * Handles a successful comment post from VideoDetailPage.sendComment by clearing the comment box
 * and appending the returned comment map to the page's details list.
 */
package cn.milalia.gui.activities.account;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;

import java.util.HashMap;

class CommentCallback extends ProgressHandler {

	final VideoDetailPage page;

	CommentCallback(VideoDetailPage page, Context c) {
		super(c);
		this.page = page;
	}

	@Override
	public void onSuccess(Object resp) {
		page.detailsPort.bottomBar.commentInput.setText("");
		page.detailsPort.detailsList.addComment((HashMap<String, Object>) resp);
	}

}
