/*
 * Runs a screen with two modes on one layout: mode 0 shows the sign-in form and mode 1 the sign-up
 * form. Clicks switch modes or submit. onHide checks the sign-in fields and calls
 * MilaLiaApi.signin, and onShow checks the sign-up fields and calls MilaLiaApi.signup. Both hand
 * over a ResultFinishCallback that holds the progress dialog. The back button and back key return
 * from sign-up to sign-in.
 */
package cn.milalia.gui.activities.main;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.activities.KeyPresenter;
import cn.milalia.gui.layouts.land.SrecSigninLand;

import com.mob.tools.utils.R;

/**
 * 登录或者注册界面
 * */
public class SigninActivity extends KeyPresenter implements View.OnClickListener {
	/**
	 * Time in milliseconds of the last accepted sign-up click; starting at 0 lets the first click
	 * through.
	 */
	private long lastClickTime;
	private SrecSigninLand layout;
	/**
	 * Changed only together with showSignin or showSignup, so it matches the visible form.
	 */
	private int mode;

	@Override
	public void loadData() {
		layout = new SrecSigninLand(activity.getContext());
		setContentView(layout);

		layout.back.setOnClickListener(this);
		layout.toSignup.setOnClickListener(this);
		layout.signinButton.setOnClickListener(this);
		layout.signupButton.setOnClickListener(this);
	}

	@Override
	public boolean handleKey(int keyCode, KeyEvent event) {
		// Only a back-key press in sign-up mode is handled here, and returning true consumes it;
		// any other key goes to KeyPresenter.
		if (mode == 1 && keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			mode = 0;
			layout.showSignin();
			// The four listeners are set again after each form switch, here as in onClick.
			layout.back.setOnClickListener(this);
			layout.toSignup.setOnClickListener(this);
			layout.signinButton.setOnClickListener(this);
			layout.signupButton.setOnClickListener(this);
			return true;
		} else {
			return super.handleKey(keyCode, event);
		}
	}

	@Override
	public void onHide() {
		// 登录
		String account = layout.account.getText().toString().trim();
		// The account is trimmed, so input of only spaces counts as empty. It gets the same
		// failure string the callback is given for a failed request.
		if (account.length() <= 0) {
			// 账号为空
			int resId = R.getStringRes(activity.getContext(),
					"srec_signin_failed");
			Toast.makeText(activity.getContext(), resId, Toast.LENGTH_SHORT)
					.show();
		} else {
			String psw = layout.password.getText().toString().trim();
			if (psw.length() <= 0) {
				// 密码为空
				int resId = R.getStringRes(activity.getContext(),
						"srec_signin_failed");
				Toast.makeText(activity.getContext(), resId, Toast.LENGTH_SHORT).show();
			} else {
				Dialog dialog = DialogFactory.createProgressDialog(activity.getContext());
				dialog.show();
				ProgressHandler callback = new ResultFinishCallback(this,
						activity.getContext());
				callback.setDialog(dialog);
				callback.setErrorKey("srec_signin_failed");
				// Sends the trimmed password, so leading or trailing spaces typed by the user are
				// not part of it.
				MilaLiaApi.signin(account, psw, callback);
			}
		}
	}

	@Override
	public void onShow() {
		// 注册
		String name = layout.nickname.getText().toString().trim();
		int resId;
		// The accepted range is 3 to 14, as measured by R.getTextLengthInWord: 2 is rejected as
		// too short and 15 as too long.
		int lenName = R.getTextLengthInWord(name);
		if (lenName < 3) {
			// 长度必须大于2个汉字或3个英文字母
			resId = R.getStringRes(activity.getContext(),
					"srec_len_of_nick_must_longer_than_2_char_or_3_word");
			Toast.makeText(activity.getContext(), resId, Toast.LENGTH_SHORT).show();
		} else if (lenName > 14) {
			// 长度必须小于7个汉字或14个英文字母
			resId = R.getStringRes(activity.getContext(),
					"srec_len_of_nick_must_less_than_7_char_or_14_word");
			Toast.makeText(activity.getContext(), resId, Toast.LENGTH_SHORT).show();
		} else {
			String psw = layout.signupPassword.getText().toString().trim();
			// Checked after trimming, so "  abc12  " counts as 5 and is rejected.
			if (psw.length() < 6) {
				// 密码长度不能小于6
				resId = R.getStringRes(activity.getContext(),
						"srec_len_of_psw_must_longer_than_6");
				Toast.makeText(activity.getContext(), resId, Toast.LENGTH_SHORT).show();
			} else {
				String psw2 = layout.confirmPassword.getText().toString().trim();
				// The confirmation is compared after trimming both fields, so trailing spaces in
				// either one do not cause a mismatch.
				if (psw.length() > 0 && psw.equals(psw2)) {
					Dialog dialog = DialogFactory.createProgressDialog(activity.getContext());
					dialog.show();
					ProgressHandler callback = new ResultFinishCallback(this,
							activity.getContext());
					callback.setDialog(dialog);
					callback.setErrorKey("srec_signup_failed");
					MilaLiaApi.signup(name, psw, callback);
				} else {
					// 两次输入的密码不一致
					resId = R.getStringRes(activity.getContext(),
							"srec_psw_not_be_conf");
					Toast.makeText(activity.getContext(), resId,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(layout.back)) {
			if (mode == 0) {
				// 关闭页面
				activity.finish();
			} else {
				// 模式0
				mode = 0;
				layout.showSignin();
				layout.back.setOnClickListener(this);
				layout.toSignup.setOnClickListener(this);
				layout.signinButton.setOnClickListener(this);
				layout.signupButton.setOnClickListener(this);
			}
		} else if (v.equals(layout.toSignup)) {
			// 模式1
			mode = 1;
			layout.showSignup();
			layout.back.setOnClickListener(this);
			layout.toSignup.setOnClickListener(this);
			layout.signinButton.setOnClickListener(this);
			layout.signupButton.setOnClickListener(this);
		} else if (v.equals(layout.signinButton)) {
			onHide();
		} else if (v.equals(layout.signupButton)) {
			// 两秒内的重复点击不再提交
			long time = System.currentTimeMillis();
			// Sign-up clicks within 2000 ms of the last accepted one are dropped. If a click is
			// accepted at 10000, one at 11500 is ignored and one at 12001 goes through.
			if (time - lastClickTime > 2000) {
				lastClickTime = time;
				onShow();
			}
		}
	}

}
