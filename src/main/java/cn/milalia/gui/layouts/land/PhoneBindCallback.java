/*
 * After a phone number is bound, formats the srec_bine_phone_x string with that number and shows
 * the result in the parent layout's phoneText.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;

import com.mob.tools.utils.R;

/** 手机绑定回调 */
class PhoneBindCallback extends ProgressHandler {
	
	SmsCodeListener layout;
	String phone;
	
	PhoneBindCallback(SmsCodeListener layout, Context context, String phone) {
		super(context);
		this.layout = layout;
		this.phone = phone;
	}
	
	@Override
	public void onSuccess(Object data) {
		int bineX = R.getStringRes(layout.parent.getContext(), "srec_bine_phone_x");
		// The number comes from the constructor, not from the response data, which is ignored.
		String formated = layout.parent.getContext().getString(bineX, phone);
		layout.parent.phoneText.setText(formated);
	}
	
}
