/*
 * Writes the computed cache text into the size label from UIHandler's callback.
 */
package cn.milalia.gui.layouts.land;

import android.os.Handler;
import android.os.Message;

class CacheSizeHandler implements Handler.Callback {
	final String sizeStr;
	final String desc;
	final SrecProfileConfigOtherLand.CacheSizeThread thread;
	
	CacheSizeHandler(SrecProfileConfigOtherLand.CacheSizeThread thread, String sizeStr, String desc) {
		this.thread = thread;
		this.sizeStr = sizeStr;
		this.desc = desc;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// CacheSizeThread passes the cache description as sizeStr and the local-video count text
		// as desc, so the label reads the cache text followed by the video text in parentheses.
		thread.textView.setText(String.format("%s (%s)", sizeStr, desc));
		return false;
	}
}
