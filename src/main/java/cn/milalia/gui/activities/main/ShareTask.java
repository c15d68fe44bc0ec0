/*
 * Runs a share for LocalVideoPlayerActivity, in a fixed order: first it adds and uploads the
 * owner's video with the flag false, then it shares the video to the given platform with the given
 * text.
 */
package cn.milalia.gui.activities.main;

import android.view.View;

import cn.milalia.biz.ShareSdk;

class ShareTask implements Runnable {
	final LocalVideoPlayerActivity owner;
	final View view;
	final ShareSdk.Platform2 platform;
	final String text;

	ShareTask(LocalVideoPlayerActivity owner, View view, ShareSdk.Platform2 platform,
			String text) {
		this.owner = owner;
		this.view = view;
		this.platform = platform;
		this.text = text;
	}

	@Override
	public void run() {
		owner.video.addAndUpload(view.getContext(), false);
		owner.shareVideo(platform, text);
	}

}
