/*
 * Receives video details for OnlineVideoActivity and drives setup in a fixed order. The player
 * must exist before fillPlayUrls writes its URL arrays and before it receives the info.
 * checkNetwork comes last because it may start playback.
 */
package cn.milalia.gui.activities.main;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;

import java.util.HashMap;

/**
 * 视频URL加载回调
 * */
class VideoLoadCallback extends ProgressHandler {
	final OnlineVideoActivity owner;

	VideoLoadCallback(OnlineVideoActivity owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object res) {
		owner.videoInfo = (HashMap<String, Object>) res;
		owner.initPlayer();
		owner.fillPlayUrls();
		owner.player.setVideoInfo(owner.videoInfo);
		owner.checkNetwork();
	}

}
