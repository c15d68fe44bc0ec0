/*
 * Shows short toasts through one shared Toast. The first call creates it, and later calls replace
 * its text and show it again, so a new message cuts off the previous one.
 */
package utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类：只用一个Toast，连续提示时后一条替换前一条
 */
public class ToastUtil {
	private static Toast toast;

	public static void showToast(Context context, String msg) {
		if (toast == null) {
			// The application context is kept rather than the caller's, since the static Toast
			// outlives whichever activity first shows it.
			toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}
}
