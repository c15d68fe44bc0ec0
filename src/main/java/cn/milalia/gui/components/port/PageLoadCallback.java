/*
 * Applies one page of the video query to GameVideoListAdapter. A reply for a page other than the
 * expected one is dropped, and a page-0 reply clears the list first. After that, pageIndex, total
 * and videoArray are updated and the list is redrawn.
 */
package cn.milalia.gui.components.port;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;

import java.util.ArrayList;
import java.util.HashMap;

class PageLoadCallback extends ProgressHandler {

	final GameVideoListAdapter owner;

	PageLoadCallback(GameVideoListAdapter adapter, Context context) {
		super(context);
		owner = adapter;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Object data) {
		HashMap<String, Object> result = (HashMap<String, Object>)data;
		int pageIndex = (Integer)result.get("pageindex");
		// After a refresh resets pageIndex to 0, a late reply for page 2 no longer matches and is
		// ignored.
		if (pageIndex == owner.pageIndex) {
			if (pageIndex == 0) {
				owner.videoArray.clear();
			}
			owner.pageIndex = pageIndex + 1;
			owner.total = (Integer)result.get("total");
			ArrayList<HashMap<String, Object>> videos = (ArrayList<HashMap<String, Object>>)result.get("list");
			// A missing "list" adds no rows but still advances the page and updates total.
			if (videos == null) {
				videos = new ArrayList<HashMap<String, Object>>();
			}
			owner.videoArray.addAll(videos);
			owner.notifyDataSetChanged();
		}
	}

	@Override
	public void onFinish() {
		owner.getParent().stopPulling();
	}

}
