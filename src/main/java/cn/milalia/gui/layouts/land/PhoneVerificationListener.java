/*
 * Hook the SMS page consults before sending a code: it asks MilaLiaApi whether the number is
 * registered and, when it is, posts an error toast through UIHandler.
 */
package cn.milalia.gui.layouts.land;

import com.mob.tools.utils.UIHandler;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.biz.SmsSdkInitializer;
import cn.milalia.recorder.ErrorLogger;

class PhoneVerificationListener extends SmsSdkInitializer.SendMessageProxy {
	final SrecProfileConfigPhoneLand parent;
	
	PhoneVerificationListener(SrecProfileConfigPhoneLand parent) throws ClassNotFoundException {
		super();
		this.parent = parent;
	}
	
	@Override
	public boolean shouldSendMessage(String country, String phone) {
		boolean result = false;
		// Any exception from the check is logged, and the method then returns false.
		try {
			result = MilaLiaApi.checkPhoneRegistered(phone);
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
		}
		
		if (result) {
			UIHandler.sendEmptyMessage(1, new VerificationErrorHandler(this));
		}
		
		return result;
	}
}
