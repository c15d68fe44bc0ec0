/*
 * Builds the landscape sign-in screen in code and exposes its inputs and buttons as public fields.
 * No listeners are set here, so the owning page wires the back, switch, sign-in and sign-up
 * actions and reads the EditTexts. Both forms share one centered 300dp column under a common
 * title. Switching only changes which form is GONE and what the title says, so text typed in
 * either form is kept.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.core.gui.DialogFactory;

import com.mob.tools.utils.R;

/**
 * 登录/注册表单：登录表单有账号、密码和登录按钮，以及"去注册"；注册表单有昵称、密码、
 * 确认密码和注册按钮。showSignin/showSignup在两者间切换，返回按钮一直在左上角。
 */
public class SrecSigninLand extends RelativeLayout {
	public View back;
	public View toSignup;
	public View signinButton;
	public View signupButton;
	public EditText account;
	public EditText password;
	public EditText nickname;
	public EditText signupPassword;
	public EditText confirmPassword;
	/**
	 * Shared by both forms; showSignin and showSignup rewrite its text.
	 */
	private TextView title;
	private LinearLayout signinForm;
	private LinearLayout signupForm;

	public SrecSigninLand(Context context) {
		super(context);
		int dp10 = DialogFactory.dipToPx(10);

		TextView tvBack = newText(context, "srec_back", 18);
		tvBack.setTypeface(Typeface.DEFAULT_BOLD);
		tvBack.setPadding(dp10 * 2, dp10, dp10 * 2, dp10);
		LayoutParams blp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Pinned to the top-left of this layout, outside the centered column, so it stays put
		// whichever form is shown.
		blp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		blp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(tvBack, blp);
		back = tvBack;

		LinearLayout llForm = new LinearLayout(context);
		llForm.setOrientation(LinearLayout.VERTICAL);
		llForm.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutParams flp = new LayoutParams(DialogFactory.dipToPx(300), LayoutParams.WRAP_CONTENT);
		flp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(llForm, flp);

		title = newText(context, "srec_signin", 22);
		title.setTypeface(Typeface.DEFAULT_BOLD);
		llForm.addView(title, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// 登录
		signinForm = new LinearLayout(context);
		signinForm.setOrientation(LinearLayout.VERTICAL);
		llForm.addView(signinForm, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		account = newInput(context, "srec_account", false);
		signinForm.addView(account, inputParams());
		password = newInput(context, "srec_password", true);
		signinForm.addView(password, inputParams());
		signinButton = newButton(context, "srec_signin", 0xff2378d5);
		signinForm.addView(signinButton, inputParams());
		TextView tvToSignup = newText(context, "srec_signup", 15);
		tvToSignup.setTextColor(0xff8fc3ff);
		tvToSignup.setPadding(dp10, dp10, dp10, dp10);
		LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Right-aligned under the sign-in button; the owner uses it to call showSignup.
		tlp.gravity = Gravity.RIGHT;
		signinForm.addView(tvToSignup, tlp);
		toSignup = tvToSignup;

		// 注册
		signupForm = new LinearLayout(context);
		signupForm.setOrientation(LinearLayout.VERTICAL);
		llForm.addView(signupForm, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		nickname = newInput(context, "srec_nickname", false);
		signupForm.addView(nickname, inputParams());
		signupPassword = newInput(context, "srec_password", true);
		signupForm.addView(signupPassword, inputParams());
		confirmPassword = newInput(context, "srec_confirm_password", true);
		signupForm.addView(confirmPassword, inputParams());
		signupButton = newButton(context, "srec_signup", 0xff2378d5);
		signupForm.addView(signupButton, inputParams());

		// Called last so the screen opens on the sign-in form with the sign-up form GONE.
		showSignin();
	}

	/** 显示登录表单 */
	public void showSignin() {
		title.setText(R.getStringRes(getContext(), "srec_signin"));
		signinForm.setVisibility(View.VISIBLE);
		// GONE rather than INVISIBLE, so the hidden form takes no space and the column stays
		// centered on the visible one.
		signupForm.setVisibility(View.GONE);
	}

	/** 显示注册表单 */
	public void showSignup() {
		title.setText(R.getStringRes(getContext(), "srec_signup"));
		signinForm.setVisibility(View.GONE);
		signupForm.setVisibility(View.VISIBLE);
	}

	private LinearLayout.LayoutParams inputParams() {
		// A new object for each call, so every input and button gets its own 44dp height and 10dp
		// top margin.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(44));
		lp.topMargin = DialogFactory.dipToPx(10);
		return lp;
	}

	private EditText newInput(Context context, String hint, boolean secret) {
		EditText et = new EditText(context);
		et.setSingleLine();
		et.setHint(R.getStringRes(context, hint));
		et.setTextColor(0xff333333);
		et.setHintTextColor(0xff999999);
		et.setBackgroundColor(0xffffffff);
		int p = DialogFactory.dipToPx(8);
		et.setPadding(p, 0, p, 0);
		et.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(15));
		// The password variation makes the field mask the characters typed into it.
		et.setInputType(secret ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
				: InputType.TYPE_CLASS_TEXT);
		return et;
	}

	private TextView newText(Context context, String name, int sizeDp) {
		TextView tv = new TextView(context);
		tv.setText(R.getStringRes(context, name));
		tv.setTextColor(0xffffffff);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(sizeDp));
		return tv;
	}

	private TextView newButton(Context context, String name, int color) {
		// A button is 16dp text on a background colour; newText already centers the label.
		TextView tv = newText(context, name, 16);
		tv.setBackgroundColor(color);
		return tv;
	}
}
