/*
 * Applies each search reply to SearchVideoAdapter: a reply for the awaited page replaces items on
 * page 0 or appends otherwise, advances page and sets total, while an empty reply fixes total at
 * the loaded count.
 */
package cn.milalia.gui.components.videolist;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;

import java.util.ArrayList;
import java.util.HashMap;

class SearchVideoPageHandler extends ProgressHandler {
	final SearchVideoAdapter owner;
	
	SearchVideoPageHandler(SearchVideoAdapter owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
	@SuppressWarnings({ "unchecked" })
	@Override
	public void onSuccess(Object res) {
		HashMap<String, Object> result = (HashMap<String, Object>) res;
		ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String,Object>>) result.get("list");
		if (list == null) {
			list = new ArrayList<HashMap<String,Object>>();
		}
		
		if (list.size() <= 0) {
			if (owner.page == 0) {
				owner.items.clear();
			}
			// Setting total to items.size() makes onScreenChange stop requesting.
			owner.total = owner.items.size();
			owner.updatePageCount();
			owner.invalidate();
		} else {
			int p = (Integer) result.get("pageindex");
			// Replies for any other page are ignored, so late or repeated ones add nothing.
			if (p == owner.page) {
				if (p == 0) {
					owner.items.clear();
				}
				
				owner.page ++;
				
				owner.total = (Integer) result.get("total");
				owner.items.addAll(list);
				owner.updatePageCount();
				owner.invalidate();
			}
		}
	}
}
