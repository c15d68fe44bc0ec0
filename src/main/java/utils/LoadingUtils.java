package utils;

import android.content.Context;
import android.content.ContextWrapper;

import com.torlano.shequbao.base.LoadingProgressDialog;

public class LoadingUtils {
	/**
	 * 自定义的加载动画
	 */
	protected static LoadingProgressDialog mProgress = null;
	public static void startProgressDialog(Context context) {
		// a dialog left open by another screen is not reused
		if (mProgress == null || ((ContextWrapper) mProgress.getContext()).getBaseContext() != context) {
			mProgress = LoadingProgressDialog.createDialog(context);
			mProgress.setMessage("努力加载中...");
		}
		mProgress.show();
	}
	public static void stopProgressDialog() {
		if (mProgress != null) {
			mProgress.dismiss();
			mProgress = null;
		}
	}
}
