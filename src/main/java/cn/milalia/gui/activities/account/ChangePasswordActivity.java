/*
 * Builds an SrecChangePasswordLand layout, wires back and done to onClick, and validates inputs in
 * a fixed order: old password non-empty, new password at least six characters, confirmation equal
 * to it. The first failed check shows a toast and stops. When all pass, a progress dialog is shown
 * and handed to a PasswordChangedCallback, which receives the result of MilaLiaApi.changePassword.
 */
package cn.milalia.gui.activities.account;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.biz.ProgressHandler;
import cn.milalia.core.biz.UserInfoManager;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.activities.BackdropPresenter;
import cn.milalia.gui.layouts.land.SrecChangePasswordLand;

import com.mob.tools.utils.R;

/**
 * 竖屏修改密码界面：旧密码、新密码、确认密码；没有保存密码时隐藏旧密码。
 * 成功后由PasswordChangedCallback带回type=3并关闭页面。
 */
public class ChangePasswordActivity extends BackdropPresenter implements View.OnClickListener {
	private SrecChangePasswordLand layout;

	@Override
	public void onCreate() {
		layout = new SrecChangePasswordLand(activity.getContext());
		setContentView(layout);
		layout.backButton.setOnClickListener(this);

		// 当前用户没有保存密码时，隐藏旧密码输入框
		if (TextUtils.isEmpty(UserInfoManager.getInstance(activity.getContext()).getPassword())) {
			// Fixed non-empty text here lets the old-password check in onClick pass while the row
			// is hidden.
			layout.oldPasswordInput.setText("unknwon");
			((View) layout.oldPasswordInput.getParent()).setVisibility(View.GONE);
			layout.oldPasswordSeparator.setVisibility(View.GONE);
		}
		layout.doneButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any view other than back, in practice the done button, falls through to validation.
		if (v.equals(layout.backButton)) {
			activity.finish();
			return;
		}

		String oldPassword = layout.oldPasswordInput.getText().toString().trim();
		if (oldPassword.length() <= 0) {
			toast("srec_old_psw_is_empty");
			return;
		}
		String newPassword = layout.newPasswordInput.getText().toString().trim();
		// Measured after trim, so "  abc12  " counts as 5 characters and is rejected.
		if (newPassword.length() < 6) {
			toast("srec_len_of_psw_must_longer_than_6");
			return;
		}
		String cfmPassword = layout.confirmPasswordInput.getText().toString().trim();
		// Both values are trimmed before comparison, so trailing spaces cannot cause a mismatch.
		if (newPassword.equals(cfmPassword)) {
			Dialog pd = DialogFactory.createProgressDialog(activity.getContext());
			pd.show();
			ProgressHandler handler = new PasswordChangedCallback(this, activity.getContext());
			// The callback gets the dialog so it can close it when the request ends.
			handler.setDialog(pd);
			MilaLiaApi.changePassword(oldPassword, newPassword, handler);
		} else {
			toast("srec_psw_not_be_conf");
		}
	}

	private void toast(String name) {
		int resId = R.getStringRes(activity.getContext(), name);
		Toast.makeText(activity.getContext(), resId, Toast.LENGTH_SHORT).show();
	}
}
