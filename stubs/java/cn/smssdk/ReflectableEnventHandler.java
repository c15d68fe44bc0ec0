/*
 * Stand-in for the SMS verification SDK's event handler (not served by any registry): holds one
 * Handler.Callback per kind of event and delivers to it on the main thread a Message whose what
 * is the number given with the callback. Before-event obj = {Integer event, Object data};
 * after-event obj = {Integer event, Integer result, Object data}.
 */
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ReflectableEnventHandler {
	private final int[] whats = new int[4];
	private final Handler.Callback[] callbacks = new Handler.Callback[4];

	public void setOnRegisterCallback(int what, Handler.Callback callback) {
		set(0, what, callback);
	}

	public void setBeforeEventCallback(int what, Handler.Callback callback) {
		set(1, what, callback);
	}

	public void setAfterEventCallback(int what, Handler.Callback callback) {
		set(2, what, callback);
	}

	public void setOnUnregisterCallback(int what, Handler.Callback callback) {
		set(3, what, callback);
	}

	private void set(int kind, int what, Handler.Callback callback) {
		whats[kind] = what;
		callbacks[kind] = callback;
	}

	public void onRegister() {
		deliver(0, null);
	}

	public void beforeEvent(int event, Object data) {
		deliver(1, new Object[] {event, data});
	}

	public void afterEvent(int event, int result, Object data) {
		deliver(2, new Object[] {event, result, data});
	}

	public void onUnregister() {
		deliver(3, null);
	}

	private void deliver(int kind, Object obj) {
		final Handler.Callback callback = callbacks[kind];
		if (callback == null) {
			return;
		}
		final Message msg = new Message();
		msg.what = whats[kind];
		msg.obj = obj;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.handleMessage(msg);
			}
		});
	}
}
