/*
 * Applies one page of the user's videos to the adapter. It checks that this is the expected page,
 * updates the paging state and the profile's video count, then appends the videos and redraws the
 * list.
 */
package cn.milalia.gui.components.port;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.recorder.ErrorLogger;

import java.util.ArrayList;
import java.util.HashMap;

class VideoPageCallback2 extends ProgressHandler {
	final VideoListAdapter2 adapter;

	VideoPageCallback2(VideoListAdapter2 adapter, Context context) {
		super(context);
		this.adapter = adapter;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object obj) {
		HashMap<String, Object> data = (HashMap<String, Object>) obj;
		int pageIndex = (Integer) data.get("pageindex");
		// A reply for any page other than the expected one, such as a second reply for the same
		// page, is dropped.
		if (pageIndex == adapter.pageIndex) {
			// Page 0 follows a refresh, so it replaces the list instead of adding to it.
			if (pageIndex == 0) {
				adapter.videos.clear();
			}
			
			adapter.pageIndex = pageIndex + 1;
			adapter.totalCount = (Integer) data.get("total");
			
			try {
				int videoNum = (Integer) adapter.profile.get("videonum");
				if (videoNum != adapter.totalCount) {
					adapter.profile.put("videonum", adapter.totalCount);
					adapter.bindProfileIfLoaded();
				}
			} catch(Throwable e) {
				// A missing profile or count is only logged, and the page is still applied.
				ErrorLogger.getInstance().w(e);
			}
			
			ArrayList<HashMap<String, Object>> list = 
					(ArrayList<HashMap<String, Object>>) data.get("list");
			if (list == null) {
				list = new ArrayList<HashMap<String,Object>>();
			}
			
			adapter.videos.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}

}
