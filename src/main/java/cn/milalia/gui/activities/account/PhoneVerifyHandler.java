/*
 * Hooks the send step of the SMS verification page. Before a code is sent, it asks the server
 * whether the phone is registered, and tells the user about a registered number on the UI thread.
 */
package cn.milalia.gui.activities.account;

import com.mob.tools.utils.UIHandler;

import cn.milalia.biz.SmsSdkInitializer;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.recorder.ErrorLogger;

/** 手机验证 */
class PhoneVerifyHandler extends SmsSdkInitializer.SendMessageProxy {
	final ProfileConfigActivity activity;
	
	PhoneVerifyHandler(ProfileConfigActivity activity) throws ClassNotFoundException {
		super();
		this.activity = activity;
	}
	
	@Override
	public boolean shouldSendMessage(String country, String phone) {
		boolean registered = false;
		// A failed lookup is logged and leaves registered false, which is then the value returned.
		try {
			registered = MilaLiaApi.checkPhoneRegistered(phone);
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
		}
		if (registered) {
			UIHandler.sendEmptyMessage(1, new PhoneVerifyErrorHandler(this));
		}
		return registered;
	}
	
}
