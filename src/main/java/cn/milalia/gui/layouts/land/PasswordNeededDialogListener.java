/*
 * Reacts to the password-needed dialog that signOut shows: on the positive button it opens the
 * password page with the host's backdrop, without waiting for a result.
 */
package cn.milalia.gui.layouts.land;

import android.content.DialogInterface;

import cn.milalia.gui.activities.BackdropActivity;
import cn.milalia.gui.activities.DismissAwareActivity;

class PasswordNeededDialogListener implements DialogInterface.OnClickListener {
	final SrecProfileConfigOtherLand parent;
	
	PasswordNeededDialogListener(SrecProfileConfigOtherLand parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Other button codes are ignored.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// 在这里，要显示设置密码的页面
			BackdropActivity activity = new BackdropActivity();
			activity.setBackdrop(((DismissAwareActivity) parent.activity).getBackdrop());
			activity.show(parent.getContext(), null);
		}
	}
}
