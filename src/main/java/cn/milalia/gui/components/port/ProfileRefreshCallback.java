/*
 * Handles the profile request made on pull-to-refresh by storing and binding the profile, then
 * starting the first video page load.
 */
package cn.milalia.gui.components.port;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;

import java.util.HashMap;

class ProfileRefreshCallback extends ProgressHandler {
	final VideoListAdapter2 adapter;

	ProfileRefreshCallback(VideoListAdapter2 adapter, Context context) {
		super(context);
		this.adapter = adapter;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object obj) {
		adapter.profile = (HashMap<String, Object>) obj;
		adapter.bindProfileIfLoaded();
		adapter.loadNextPage();
	}

	@Override
	public void onFinish() {
		// Closes the pull-to-refresh indicator once the request has finished.
		adapter.getParent().stopPulling();
	}

}
