/*
 * Builds a loading dialog entirely in code, with no layout resource: a rounded, translucent dark
 * panel with an indeterminate spinner above a white text line. Instances come only from
 * createDialog, since the constructor is private. setMessage changes the text and returns the
 * dialog for chaining. show is overridden to skip showing when the dialog's context resolves to a
 * finishing Activity.
 */
package com.torlano.shequbao.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small centred "loading" dialog: a spinning wheel over one line of text. Used while a request
 * is running (AbstractMessage, LoadingUtils).
 */
public class LoadingProgressDialog extends Dialog {

	private TextView tvMsg;

	private LoadingProgressDialog(Context context) {
		super(context);
	}

	public static LoadingProgressDialog createDialog(Context context) {
		LoadingProgressDialog dialog = new LoadingProgressDialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// dp converts density-independent units to pixels; for example, 16 dp is 32 px on a screen
		// with density 2.
		int pad = dp(context, 16);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(pad, pad, pad, pad);
		GradientDrawable bg = new GradientDrawable();
		// Alpha 0xCC is about 80 percent opaque.
		bg.setColor(Color.argb(0xCC, 0x33, 0x33, 0x33));
		bg.setCornerRadius(dp(context, 8));
		layout.setBackgroundDrawable(bg);

		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(true);
		layout.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 48), dp(context, 48)));

		dialog.tvMsg = new TextView(context);
		dialog.tvMsg.setTextColor(Color.WHITE);
		dialog.tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		dialog.tvMsg.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = dp(context, 8);
		layout.addView(dialog.tvMsg, lp);

		dialog.setContentView(layout);
		if (dialog.getWindow() != null) {
			// The window's own background is made transparent so only the rounded panel shows.
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		}
		// Touches outside the dialog do not close it.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/** 设置提示文字 */
	public LoadingProgressDialog setMessage(String strMessage) {
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}
		return this;
	}

	@Override
	public void show() {
		// A request answered after its screen closed must not show a dialog on a dead window.
		Context context = getContext();
		// Unwraps ContextWrapper layers until it reaches an Activity or a context that is not a
		// wrapper. A context that is not an Activity shows the dialog without the finishing check.
		while (!(context instanceof Activity) && context instanceof ContextWrapper) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		super.show();
	}

	private static int dp(Context context, int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}
}
