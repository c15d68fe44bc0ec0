/*
 * Applies one page of comments from a successful API reply to its owning CommentsAdapter. A reply
 * is used only when its "pageindex" equals the adapter's expected page, so a late or repeated
 * reply is not appended twice. Page 0 clears the existing rows first.
 */
package cn.milalia.gui.components.videolist;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;

import java.util.ArrayList;
import java.util.HashMap;

class CommentsPageCallback extends ProgressHandler {

	final CommentsAdapter owner;

	CommentsPageCallback(CommentsAdapter owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object t) {
		HashMap<String, Object> res = (HashMap<String, Object>) t;
		int pageIndex = (Integer) res.get("pageindex");
		// Example: with the adapter expecting page 1, a reply for page 1 appends and advances it
		// to 2, and a second reply for page 1 is then dropped.
		if (pageIndex == owner.pageIndex) {
			if (pageIndex == 0) {
				owner.comments.clear();
			}
			owner.pageIndex = pageIndex + 1;
			owner.total = (Integer) res.get("total");
			ArrayList<HashMap<String, Object>> curPageData = (ArrayList<HashMap<String, Object>>) res
					.get("list");
			// A missing list still advances pageIndex and updates total.
			if (curPageData == null) {
				curPageData = new ArrayList<HashMap<String, Object>>();
			}
			owner.comments.addAll(curPageData);
			owner.notifyDataSetChanged();
		}
	}

}
