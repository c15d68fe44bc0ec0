/*
 * Receives events from the SMS verification page. When one reports success, it sends the verified
 * country and phone to the server for binding, and PhoneBindCallback updates the page afterwards.
 */
package cn.milalia.gui.activities.account;

import android.app.Dialog;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.biz.SmsSdkInitializer;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.activities.DismissAwareActivity;

import java.util.HashMap;

/** 处理短信验证用户填写的国家结果 */
class SmsCountryResultHandler extends SmsSdkInitializer.EventCallback {
	final ProfileConfigActivity activity;
	
	SmsCountryResultHandler(ProfileConfigActivity activity) throws Throwable {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onAfterEvent(int event, int result, Object data) {
		// The parent handling runs first for every event.
		super.onAfterEvent(event, result, data);
		
		// Result -1 is the success value checked here; data is then expected to be a map holding
		// country and phone strings.
		if (result == -1) {
			// 用户验证成功，请求绑定接口
			HashMap<?, ?> userData = (HashMap<?, ?>) data;
			String country = (String) userData.get("country");
			final String phone = (String) userData.get("phone");
			Dialog progress = DialogFactory.createProgressDialog(((DismissAwareActivity) activity.activity).getContext());
			ProgressHandler handler = new PhoneBindCallback(this, ((DismissAwareActivity) activity.activity).getContext(), phone);
			handler.setDialog(progress);
			MilaLiaApi.bindPhone(country, phone, handler);
		}
	}
	
}
