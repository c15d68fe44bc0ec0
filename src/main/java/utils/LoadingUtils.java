package utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.torlano.shequbao.base.LoadingProgressDialog;

public class LoadingUtils {
	/**
	 * 自定义的加载动画
	 */
	protected static LoadingProgressDialog mProgress = null;
	public static void startProgressDialog(Context context) {
		Context owner = mProgress == null ? null : ((ContextWrapper) mProgress.getContext()).getBaseContext();
		if (owner != context) {
			// a dialog another screen left open is not reused; it is closed there while that screen lives
			if (owner instanceof Activity && !((Activity) owner).isDestroyed()) {
				mProgress.dismiss();
			}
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
