/*
 * Converts dp to pixels using the system display density, and builds a bare progress dialog with a
 * centered spinner.
 */
package cn.milalia.core.gui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/** 尺寸换算与"请稍候"对话框 */
public class DialogFactory {

	/** dp转px，按系统屏幕密度换算（不需要Context） */
	public static int dipToPx(int dp) {
		float density = Resources.getSystem().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel; for example, 15 dp at density
		// 1.5 is 22.5, plus 0.5 gives 23.0, which truncates to 23.
		return (int) (dp * density + 0.5f);
	}

	/**
	 * 创建一个尚未显示的模态进度对话框：透明背景上一个转圈的进度条，点击外部不关闭。
	 * 调用者自行show()，由调用者或ProgressHandler关闭。
	 */
	public static Dialog createProgressDialog(Context context) {
		Dialog dialog = new Dialog(context);
		// A window feature must be requested before setContentView, so this step comes first.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout ll = new LinearLayout(context);
		ll.setGravity(Gravity.CENTER);
		int padding = dipToPx(16);
		ll.setPadding(padding, padding, padding, padding);
		ProgressBar pb = new ProgressBar(context);
		int size = dipToPx(48);
		ll.addView(pb, new LinearLayout.LayoutParams(size, size));
		dialog.setContentView(ll);
		Window window = dialog.getWindow();
		if (window != null) {
			// A fully transparent window background leaves only the spinner and its padding
			// visible. The null check covers a dialog that has no window.
			window.setBackgroundDrawable(new ColorDrawable(0x00000000));
		}
		// Only touches outside the dialog are ignored; the dialog stays cancelable otherwise.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/** 加载中对话框，与createProgressDialog相同 */
	public static Dialog createLoadingDialog(Context context) {
		return createProgressDialog(context);
	}

	/** 与createProgressDialog相同 */
	public static Dialog create(Context context) {
		return createProgressDialog(context);
	}
}
