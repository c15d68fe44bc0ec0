/*
 * Completes a password change started by ChangePasswordPresenter. On success it shows a toast,
 * then sets a result map with signout set to true and finishes the screen, so the caller that
 * opened it for a result receives that flag.
 */
package cn.milalia.gui.activities.main;

import android.content.Context;
import android.widget.Toast;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.gui.activities.BackdropActivity;

import com.mob.tools.utils.R;

import java.util.HashMap;

@SuppressWarnings("unchecked")
class PasswordChangeHandler extends ProgressHandler {
	final ChangePasswordPresenter presenter;

	PasswordChangeHandler(ChangePasswordPresenter presenter, Context context) {
		super(context);
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(Object res) {
		// 提示密码修改成功
		int resId = R.getStringRes(
				((BackdropActivity) presenter.activity).getContext(),
				"srec_password_changed");
		Toast.makeText(
				((BackdropActivity) presenter.activity).getContext(), resId,
				Toast.LENGTH_SHORT).show();

		// 关闭页面，并带回注销标记
		HashMap<String, Object> result = new HashMap<String, Object>();
		// Stored as a Boolean; comparing its String.valueOf form with "true" matches it.
		result.put("signout", true);
		((BackdropActivity) presenter.activity).setResult(result);
		((BackdropActivity) presenter.activity).finish();
	}
}
