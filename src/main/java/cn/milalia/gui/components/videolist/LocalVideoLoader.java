/*
 * Reads the local video list through ShareVideo.listAll on its own thread, then posts it to the UI
 * thread inside a LocalVideoLoadHandler.
 */
package cn.milalia.gui.components.videolist;

import cn.milalia.biz.ShareVideo;

import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;

class LocalVideoLoader extends Thread {
	final LocalVideoAdapter owner;

	LocalVideoLoader(LocalVideoAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ArrayList<ShareVideo> videos = ShareVideo.listAll();
		UIHandler.sendEmptyMessage(1, new LocalVideoLoadHandler(this, videos));
	}
}
