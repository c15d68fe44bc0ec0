/*
 * Handles the sign-in that ProfileHomeActivity starts when no username is stored. Success
 * continues into the main page, and failure opens a KeyEventActivity page over the same backdrop.
 */
package cn.milalia.gui.activities.account;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.gui.activities.KeyEventActivity;
import cn.milalia.gui.activities.StatusActivity;

/** 处理登录请求的结果 */
class BindCheckCallback extends ProgressHandler {
	final ProfileHomeActivity activity;
	
	BindCheckCallback(ProfileHomeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object res) {
		// 登录成功，进入登录后的流程
		activity.proceed();
	}
	
	@Override
	public void onError(Throwable t) {
		// 登录失败，显示 KeyEventActivity 页面
		KeyEventActivity a = new KeyEventActivity();
		a.setBackdrop(activity.backdrop);
		// The presenter's activity receives that page's result.
		a.showForResult(((StatusActivity) activity.activity).getContext(), 
				null, activity.activity);
	}
	
}
