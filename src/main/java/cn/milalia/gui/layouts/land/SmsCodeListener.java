/*
 * Completion callback for the SMS verification page: after the base handling, a result of -1
 * carries the verified country and phone, which go to MilaLiaApi.bindPhone with a progress dialog.
 */
package cn.milalia.gui.layouts.land;

import android.app.Dialog;

import java.util.HashMap;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.biz.SmsSdkInitializer;
import cn.milalia.core.gui.DialogFactory;

class SmsCodeListener extends SmsSdkInitializer.EventCallback {
	final SrecProfileConfigPhoneLand parent;
	
	SmsCodeListener(SrecProfileConfigPhoneLand parent) throws Throwable {
		super();
		this.parent = parent;
	}
	
	@Override
	public void onAfterEvent(int event, int result, Object data) {
		super.onAfterEvent(event, result, data);
		if (result == -1) {
			// On this branch data must be a HashMap, or the cast throws.
			HashMap<?, ?> phoneMap = (HashMap<?, ?>) data;
			String country = (String) phoneMap.get("country");
			String phone = (String) phoneMap.get("phone");
			
			// 手机号验证通过，提交绑定
			Dialog progressDialog = DialogFactory.createProgressDialog(parent.getContext());
			ProgressHandler ph = new PhoneBindCallback(this, parent.getContext(), phone);
			// The dialog is attached to the callback before the bind request starts.
			ph.setDialog(progressDialog);
			MilaLiaApi.bindPhone(country, phone, ph);
		}
	}
}
