/*
 * Builds the change-password screen and validates its three inputs before calling
 * MilaLiaApi.changePassword with a PasswordChangeHandler. setUp must run first, because it creates
 * the layout that onClick reads and registers this presenter on both buttons. A progress dialog is
 * shown before the request starts and is handed to the handler through setDialog.
 */
package cn.milalia.gui.activities.main;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.UserInfoManager;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.activities.BasePresenter;
import cn.milalia.gui.layouts.land.SrecChangePasswordLand;

import com.mob.tools.utils.R;

/**
 * 修改密码的界面控制类
 *
 */
public class ChangePasswordPresenter extends BasePresenter implements
		View.OnClickListener {
	private SrecChangePasswordLand layout;

	@Override
	public void setUp() {
		layout = new SrecChangePasswordLand(activity.getContext());
		setContentLayout(layout);

		// 顶部菜单
		layout.backButton.setOnClickListener(this);

		// 当前用户没有保存密码时，隐藏旧密码输入框
		if (TextUtils.isEmpty(UserInfoManager.getInstance(activity.getContext()).getPassword())) {
			// The hidden field gets a fixed non-empty text so the empty check in onClick passes,
			// and that same text is what changePassword receives as the old password.
			layout.oldPasswordInput.setText("unknwon");
			((View) layout.oldPasswordInput.getParent()).setVisibility(View.GONE);
			layout.oldPasswordSeparator.setVisibility(View.GONE);
		}

		// 完成按钮
		layout.doneButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(layout.backButton)) {
			activity.finish();
		} else {
			// Each input is trimmed before it is checked, so "  abc  " counts as three characters.
			String oldPassword = layout.oldPasswordInput.getText().toString().trim();
			if (oldPassword.length() <= 0) {
				int resId = R.getStringRes(activity.getContext(),
						"srec_old_psw_is_empty");
				Toast.makeText(activity.getContext(), resId, Toast.LENGTH_SHORT)
						.show();
				return;
			}

			String newPassword = layout.newPasswordInput.getText().toString().trim();
			// After trimming, a five-character value such as "abc12" is rejected here, while six
			// or more characters go on to the confirmation check.
			if (newPassword.length() < 6) {
				int resId = R.getStringRes(activity.getContext(),
						"srec_len_of_psw_must_longer_than_6");
				Toast.makeText(activity.getContext(), resId, Toast.LENGTH_SHORT)
						.show();
				return;
			}

			// The confirmation must equal the trimmed new password exactly, case included; any
			// mismatch shows the not-confirmed toast and sends nothing.
			String cfmPassword = layout.confirmPasswordInput.getText().toString().trim();
			if (newPassword.length() > 0 && newPassword.equals(cfmPassword)) {
				Dialog pd = DialogFactory.createProgressDialog(activity.getContext());
				pd.show();
				ProgressHandler handler = new PasswordChangeHandler(this,
						activity.getContext());
				handler.setDialog(pd);
				MilaLiaApi.changePassword(oldPassword, newPassword, handler);
			} else {
				int resId = R.getStringRes(activity.getContext(),
						"srec_psw_not_be_conf");
				Toast.makeText(activity.getContext(), resId, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

}
