/*
 * Builds the landscape change-password screen entirely in code and exposes the back button, the
 * inputs, the done button and the old-password separator as public fields. It sets no listeners
 * and does no checks, so the caller attaches the clicks and reads and compares the three inputs
 * itself. Text comes from string resources looked up by name, and every size goes through
 * DialogFactory's dp conversion.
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
 * 修改密码：返回、标题、旧密码（单独一行，可整行隐藏）、分隔线、新密码、确认密码和完成按钮。
 */
public class SrecChangePasswordLand extends RelativeLayout {
	public View backButton;
	public View doneButton;
	public EditText oldPasswordInput;
	public EditText newPasswordInput;
	public EditText confirmPasswordInput;
	public View oldPasswordSeparator;

	public SrecChangePasswordLand(Context context) {
		super(context);
		int dp10 = DialogFactory.dipToPx(10);

		TextView tvBack = newText(context, "srec_back", 18);
		tvBack.setTypeface(Typeface.DEFAULT_BOLD);
		tvBack.setPadding(dp10 * 2, dp10, dp10 * 2, dp10);
		LayoutParams blp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		blp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		blp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(tvBack, blp);
		backButton = tvBack;

		LinearLayout llForm = new LinearLayout(context);
		llForm.setOrientation(LinearLayout.VERTICAL);
		llForm.setGravity(Gravity.CENTER_HORIZONTAL);
		// The form has a fixed width of 300dp, so the inputs and the done button, which match its
		// width, are 300dp wide too.
		LayoutParams flp = new LayoutParams(DialogFactory.dipToPx(300), LayoutParams.WRAP_CONTENT);
		flp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(llForm, flp);

		TextView tvTitle = newText(context, "srec_change_password_title", 22);
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
		llForm.addView(tvTitle, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		LinearLayout llInputs = new LinearLayout(context);
		llInputs.setOrientation(LinearLayout.VERTICAL);
		// A white block behind the three inputs, so the light grey separators show as lines
		// between them.
		llInputs.setBackgroundColor(0xffffffff);
		LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ilp.topMargin = dp10;
		llForm.addView(llInputs, ilp);

		// Only the old password gets its own row container; the new and confirm inputs are added
		// straight to the inputs block.
		LinearLayout llOld = new LinearLayout(context);
		llInputs.addView(llOld, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(44)));
		oldPasswordInput = newInput(context, "srec_old_password");
		llOld.addView(oldPasswordInput, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Kept as a field because it is the line under the old password, so a caller hiding that
		// row can also hide the line beneath it.
		oldPasswordSeparator = newSeparator(context, llInputs);

		newPasswordInput = newInput(context, "srec_new_password");
		llInputs.addView(newPasswordInput, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(44)));
		newSeparator(context, llInputs);
		confirmPasswordInput = newInput(context, "srec_confirm_password");
		llInputs.addView(confirmPasswordInput, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(44)));

		TextView tvDone = newText(context, "srec_ok", 16);
		tvDone.setBackgroundColor(0xff2378d5);
		LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(44));
		dlp.topMargin = dp10;
		llForm.addView(tvDone, dlp);
		doneButton = tvDone;
	}

	private View newSeparator(Context context, LinearLayout parent) {
		View v = new View(context);
		v.setBackgroundColor(0xffdddddd);
		// The height is 1 raw pixel, not a dp value, so the line stays one pixel thick on every
		// screen density.
		parent.addView(v, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
		return v;
	}

	private EditText newInput(Context context, String hint) {
		EditText et = new EditText(context);
		et.setSingleLine();
		et.setHint(R.getStringRes(context, hint));
		et.setTextColor(0xff333333);
		et.setHintTextColor(0xff999999);
		et.setBackgroundColor(0xffffffff);
		int p = DialogFactory.dipToPx(8);
		et.setPadding(p, 0, p, 0);
		// The size is given in pixels after DialogFactory's dp conversion, so the system font-size
		// setting doesn't scale it.
		et.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(15));
		// The password variation masks the typed characters.
		et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		return et;
	}

	/**
	 * Shared by the back link, the title and the done button: white centred text from the string
	 * resource named by name.
	 */
	private TextView newText(Context context, String name, int sizeDp) {
		TextView tv = new TextView(context);
		tv.setText(R.getStringRes(context, name));
		tv.setTextColor(0xffffffff);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(sizeDp));
		return tv;
	}
}
