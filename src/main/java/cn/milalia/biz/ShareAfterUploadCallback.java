/*
 * Handles the server reply to the update started by ShareVideo.share: it copies the returned
 * mp4Url, videoid, uploadUrl and vid onto the video, stores the share text, saves, and then runs
 * the optional afterShare action.
 */
package cn.milalia.biz;

import android.content.Context;

import java.util.HashMap;

class ShareAfterUploadCallback extends ProgressHandler {
	final ShareVideo video;
	final String shareText;
	final Runnable afterShare;
	
	ShareAfterUploadCallback(ShareVideo video, Context context, String shareText, 
			Runnable afterShare) {
		super(context);
		this.video = video;
		this.shareText = shareText;
		this.afterShare = afterShare;
	}
	
	@Override
	public void onSuccess(Object res) {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> map = (HashMap<String, Object>) res;
		video.mp4Url = (String) map.get("mp4Url");
		video.videoId = (String) map.get("videoid");
		video.uploadUrl = (String) map.get("uploadUrl");
		video.vid = (String) map.get("vid");
		video.setShareText(shareText);
		video.save();
		
		if (afterShare != null) {
			afterShare.run();
		}
	}
	
	@Override
	public void onFinish() {
		// Has no success check, so whenever onFinish is called the video is uncached and its
		// listener notified.
		video.removeFromCacheAndNotify();
	}
	
}
