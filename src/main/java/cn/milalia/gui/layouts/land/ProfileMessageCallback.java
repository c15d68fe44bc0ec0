/*
 * Forwards every handler message to the profile's handleProfileMessage and returns its result, so
 * the profile decides whether the message counts as handled.
 */
package cn.milalia.gui.layouts.land;

import android.os.Handler;
import android.os.Message;

/** 用户信息布局消息监听 */
class ProfileMessageCallback implements Handler.Callback {
	
	SrecProfileConfigInfoLand profile;
	
	ProfileMessageCallback(SrecProfileConfigInfoLand profile) {
		this.profile = profile;
	}

	@Override
	public boolean handleMessage(Message msg) {
		return profile.handleProfileMessage(msg);
	}
	
}
