/*
 * Stand-in for the vendor tools library's UIHandler (not served by any registry): delivers a
 * message to a Handler.Callback on the main thread.
 */
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {
	private static Handler handler;

	private static synchronized Handler getHandler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}

	public static boolean sendMessage(Message msg, Handler.Callback callback) {
		return sendMessageDelayed(msg, 0, callback);
	}

	public static boolean sendEmptyMessage(int what, Handler.Callback callback) {
		Message msg = new Message();
		msg.what = what;
		return sendMessageDelayed(msg, 0, callback);
	}

	public static boolean sendEmptyMessageDelayed(int what, long delayMillis, Handler.Callback callback) {
		Message msg = new Message();
		msg.what = what;
		return sendMessageDelayed(msg, delayMillis, callback);
	}

	private static boolean sendMessageDelayed(Message msg, long delayMillis, final Handler.Callback callback) {
		if (callback == null) {
			return false;
		}
		// a copy: the given message may be one that is being dispatched right now
		final Message copy = Message.obtain();
		copy.copyFrom(msg);
		return getHandler().postDelayed(new Runnable() {
			public void run() {
				callback.handleMessage(copy);
			}
		}, delayMillis);
	}
}
