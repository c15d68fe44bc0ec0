/*
 * Positive-button handler of the password-needed dialog shown at sign-out. It opens a
 * BackdropActivity over the current backdrop, and that page's result returns to the profile page
 * through SignOutResultReceiver.
 */
package cn.milalia.gui.activities.account;

import android.content.DialogInterface;

import cn.milalia.gui.activities.BackdropActivity;
import cn.milalia.gui.activities.DismissAwareActivity;

/** 处理用户点击了登出中的“是” */
class SignOutConfirmListener implements DialogInterface.OnClickListener {
	final ProfileConfigActivity activity;
	
	SignOutConfirmListener(ProfileConfigActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Other buttons do nothing; the dialog only sets a positive one.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			BackdropActivity modelActivity = new BackdropActivity();
			modelActivity.setBackdrop(((DismissAwareActivity) activity.activity).getBackdrop());
			modelActivity.showForResult(((DismissAwareActivity) activity.activity).getContext(), null, new SignOutResultReceiver(this));
		}
	}
	
}
