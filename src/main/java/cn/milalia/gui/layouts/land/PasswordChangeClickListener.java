/*
 * Opens the password-change page on tap with the host activity's backdrop, and routes that page's
 * result to SignOutResultActivity.
 */
package cn.milalia.gui.layouts.land;

import android.view.View;

import cn.milalia.gui.activities.BackdropActivity;
import cn.milalia.gui.activities.DismissAwareActivity;

class PasswordChangeClickListener implements View.OnClickListener {
	final SrecProfileConfigOtherLand parent;
	
	PasswordChangeClickListener(SrecProfileConfigOtherLand parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		// 弹出修改密码的页面
		BackdropActivity activity = new BackdropActivity();
		// The host set through setActivity must be a DismissAwareActivity, or this cast throws.
		DismissAwareActivity daa = (DismissAwareActivity) parent.activity;
		activity.setBackdrop(daa.getBackdrop());
		activity.showForResult(parent.getContext(), null, new SignOutResultActivity(this, daa));
	}
}
