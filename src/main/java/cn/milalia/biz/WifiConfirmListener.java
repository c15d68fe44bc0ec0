/*
 * Handles the mobile-network confirmation dialog from ShareVideo.checkNetworkAndUpload: yes
 * uploads, and any other button drops the video from the cache.
 */
package cn.milalia.biz;

import android.content.Context;
import android.content.DialogInterface;

class WifiConfirmListener implements DialogInterface.OnClickListener {
	final ShareVideo video;
	final Context context;
	final boolean forceUpload;
	
	WifiConfirmListener(ShareVideo video, Context context, boolean forceUpload) {
		this.video = video;
		this.context = context;
		this.forceUpload = forceUpload;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == -1) {
			// Turns on debug mode, the flag checkNetworkAndUpload tests before this prompt, then
			// uploads directly without repeating the network check.
			MilaLiaApi.setDebugMode(true);
			video.uploadToServer(context, forceUpload);
		} else {
			video.removeFromCacheAndNotify();
		}
	}
}
