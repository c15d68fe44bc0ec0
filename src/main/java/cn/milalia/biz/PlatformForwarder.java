/*
 * Re-sends each message it receives through UIHandler with the wrapped ShareSdk.Platform2 as
 * callback, so that object's handleMessage processes it.
 */
package cn.milalia.biz;

import android.os.Handler;
import android.os.Message;

import com.mob.tools.utils.UIHandler;

class PlatformForwarder implements Handler.Callback {
	final ShareSdk.Platform2 target;
	
	PlatformForwarder(ShareSdk.Platform2 target) {
		this.target = target;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		UIHandler.sendMessage(msg, target);
		return false;
	}
}
