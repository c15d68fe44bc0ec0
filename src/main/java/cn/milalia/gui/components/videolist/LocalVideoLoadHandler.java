/*
 * Runs on the UI thread after LocalVideoLoader posts it: dismisses the loading dialog, appends any
 * videos to the adapter's items, recounts pages and redraws.
 */
package cn.milalia.gui.components.videolist;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class LocalVideoLoadHandler implements Handler.Callback {
	final LocalVideoLoader loader;
	final ArrayList videos;

	LocalVideoLoadHandler(LocalVideoLoader loader, ArrayList videos) {
		this.loader = loader;
		this.videos = videos;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		loader.owner.progressDialog.dismiss();
		if (videos != null && videos.size() > 0) {
			loader.owner.items.addAll(videos);
		}
		loader.owner.updatePageCount();
		loader.owner.invalidate();
		// Returning false lets the Handler's own handleMessage run too.
		return false;
	}
}
