/*
 * After a successful password change in ChangePasswordActivity, shows a confirmation toast, then
 * sets a result map with type 3 and finishes the page so the page that opened it learns of the
 * change.
 */
package cn.milalia.gui.activities.account;

import android.content.Context;
import android.widget.Toast;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.gui.activities.BackdropActivity;

import com.mob.tools.utils.R;

import java.util.HashMap;

class PasswordChangedCallback extends ProgressHandler {

	final ChangePasswordActivity page;

	PasswordChangedCallback(ChangePasswordActivity page, Context c) {
		super(c);
		this.page = page;
	}

	@Override
	public void onSuccess(Object res) {
		// The page's activity is cast to BackdropActivity to get its context, set the result and
		// finish; any other activity type would throw ClassCastException.
		final int resId = R.getStringRes(((BackdropActivity) page.activity).getContext(), "srec_password_changed");
		Toast.makeText(((BackdropActivity) page.activity).getContext(), resId, Toast.LENGTH_SHORT).show();

		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("type", 3); // state code 3 means successful modification of password
		((BackdropActivity) page.activity).setResult(data);
		((BackdropActivity) page.activity).finish();
	}

}
