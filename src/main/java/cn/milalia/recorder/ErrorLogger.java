/*
 * Wraps android.util.Log calls under one tag and swallows any Throwable they raise, so a logging
 * call never throws into its caller.
 */
package cn.milalia.recorder;

import android.util.Log;

/** SDK的日志输出，写到logcat，自身不抛出任何异常 */
public class ErrorLogger {
	private static final String TAG = "MILALIA";
	private static ErrorLogger instance;

	/**
	 * Lazily created single instance; synchronized so that concurrent first calls share one
	 * object.
	 */
	public static synchronized ErrorLogger getInstance() {
		if (instance == null) {
			instance = new ErrorLogger();
		}
		return instance;
	}

	/** 警告，带调用栈 */
	public void w(Throwable t) {
		try {
			Log.w(TAG, String.valueOf(t), t);
		} catch (Throwable e) {
			// logging must never fail the caller
		}
	}

	/**
	 * Alias of w, with the same output and the same swallowing of errors.
	 */
	public void warn(Throwable t) {
		w(t);
	}

	/** 调试信息 */
	public void d(String msg) {
		try {
			Log.d(TAG, String.valueOf(msg));
		} catch (Throwable e) {
			// logging must never fail the caller
		}
	}

	public void d(Throwable t) {
		try {
			Log.d(TAG, String.valueOf(t), t);
		} catch (Throwable e) {
			// logging must never fail the caller
		}
	}
}
