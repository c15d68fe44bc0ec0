/*
 * Receives the loaded video details and stores them as VideoDetailPage.videoInfo. Only when they
 * are non-null does it bind the page and start playback through the network check.
 */
package cn.milalia.gui.activities.account;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;

import java.util.HashMap;

class VideoDetailLoadCallback extends ProgressHandler {

	final VideoDetailPage page;

	VideoDetailLoadCallback(VideoDetailPage page, Context c) {
		super(c);
		this.page = page;
	}

	@Override
	public void onSuccess(Object resp) {
		page.videoInfo = (HashMap<String, Object>) resp;
		if (page.videoInfo != null) {
			page.bindDetails();
			page.playWithNetworkCheck();
		}
	}

}
