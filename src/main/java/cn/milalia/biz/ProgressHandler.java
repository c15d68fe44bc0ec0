/*
 * Subclasses override onSuccess, onError, onFinish and setProgress, and this class handles the
 * dialog. The dialog from setDialog is dismissed and forgotten before the result hooks run, so a
 * later final message finds no dialog to dismiss.
 */
package cn.milalia.biz;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.R;

/**
 * 接口请求的回调，在UI线程收到 MilaLiaApi.sendResult 的结果：arg1 == 1 成功（obj为结果），
 * arg1 == 0 失败（obj为Throwable），arg1 == 2 为进度（arg2为百分比）。成功或失败后关闭等待对话框，
 * 再调用 onFinish()。
 */
public class ProgressHandler implements Handler.Callback {
	public static final int ACTION_FAILURE = 0;
	public static final int ACTION_SUCCESS = 1;
	public static final int ACTION_PROGRESS = 2;

	protected final Context context;
	private Dialog dialog;
	private String errorKey;

	public ProgressHandler(Context context) {
		this.context = context;
	}

	/** 请求结束前显示的等待对话框，没有显示时由这里显示 */
	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
		// Showing and dismissing are wrapped in try blocks because a dialog whose window is gone
		// can throw; such a failure is only logged.
		if (dialog != null && !dialog.isShowing()) {
			try {
				dialog.show();
			} catch (Throwable t) {
				ErrorLogger.getInstance().w(t);
			}
		}
	}

	/** 失败时提示的字符串资源名 */
	public void setErrorKey(String stringResName) {
		errorKey = stringResName;
	}

	public void onSuccess(Object result) {
	}

	/** 默认记录错误，并提示 setErrorKey 给出的字符串 */
	public void onError(Throwable t) {
		ErrorLogger.getInstance().w(t);
		if (errorKey != null && context != null) {
			// The name is looked up as a string resource in the context's package. Only a positive
			// id shows the toast.
			int resId = R.getStringRes(context, errorKey);
			if (resId > 0) {
				Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** 成功或失败之后调用 */
	public void onFinish() {
	}

	public void setProgress(int percent) {
	}

	private void dismissDialog() {
		if (dialog != null) {
			try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Throwable t) {
				ErrorLogger.getInstance().w(t);
			}
			dialog = null;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.arg1 == ACTION_PROGRESS) {
			setProgress(msg.arg2);
			// A progress message leaves the dialog showing and skips onFinish.
			return false;
		}
		dismissDialog();
		if (msg.arg1 == ACTION_SUCCESS) {
			onSuccess(msg.obj);
		} else {
			// A failure whose obj is not a Throwable is wrapped. For example, obj "timeout"
			// becomes a Throwable with message "timeout", and null becomes "null".
			onError(msg.obj instanceof Throwable ? (Throwable) msg.obj : new Throwable(String.valueOf(msg.obj)));
		}
		onFinish();
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
