/*
 * Runs when the server accepts the phone binding started by SmsCountryResultHandler, and shows the
 * bound number on the profile page.
 */
package cn.milalia.gui.activities.account;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.gui.activities.DismissAwareActivity;

import com.mob.tools.utils.R;

/** 保存绑定手机结果 */
class PhoneBindCallback extends ProgressHandler {
	final SmsCountryResultHandler parent;
	final String phone;
	
	PhoneBindCallback(SmsCountryResultHandler parent, Context context, String phone) {
		super(context);
		this.parent = parent;
		this.phone = phone;
	}
	
	@Override
	public void onSuccess(Object res) {
		int resid = R.getStringRes(((DismissAwareActivity) parent.activity.activity).getContext(), "srec_bine_phone_x");
		// The string resource is a format that takes the number as its argument, the same text
		// onCreate shows for a phone that is already bound.
		String strPhone = ((DismissAwareActivity) parent.activity.activity).getContext().getString(resid, phone);
		parent.activity.profilePort.phoneText.setText(strPhone);
	}
	
}
