/*
 * Stand-in for the vendor tools library's FakeActivity (not served by any registry): a screen
 * object that is not an Android Activity itself. show()/showForResult() start the one real host
 * Activity, com.mob.tools.MobUIShell (declared in the app's manifest), which hands itself to the
 * screen (setActivity, then onCreate) and forwards its life cycle, keys, results and finish.
 */
package com.mob.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;

import java.util.HashMap;

public class FakeActivity {
	/** Screens waiting for (or shown by) a host Activity, by the key the Intent carries. */
	private static final HashMap<String, FakeActivity> pages = new HashMap<String, FakeActivity>();
	private static int nextKey;

	/** The host Activity showing this screen; null until it is shown. */
	public Activity activity;
	private FakeActivity resultReceiver;
	private HashMap<String, Object> result;

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Context getContext() {
		return activity;
	}

	/** Shows this screen in a new host Activity. */
	public void show(Context context, Intent intent) {
		String key;
		synchronized (pages) {
			key = "page" + (++nextKey);
			pages.put(key, this);
		}
		Intent i = intent == null ? new Intent() : new Intent(intent);
		i.setClass(context, MobUIShell.class);
		i.putExtra(MobUIShell.EXTRA_PAGE, key);
		if (!(context instanceof Activity)) {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(i);
	}

	/** Shows this screen; when it closes, receiver.onResult gets the map passed to setResult. */
	public void showForResult(Context context, Intent intent, FakeActivity receiver) {
		resultReceiver = receiver;
		show(context, intent);
	}

	static FakeActivity getPage(String key) {
		synchronized (pages) {
			return pages.get(key);
		}
	}

	static void removePage(String key) {
		synchronized (pages) {
			pages.remove(key);
		}
	}

	public void setResult(HashMap<String, Object> result) {
		this.result = result;
	}

	/** Hands the result to the receiver given to showForResult (once). */
	void sendResult() {
		FakeActivity receiver = resultReceiver;
		resultReceiver = null;
		if (receiver != null) {
			receiver.onResult(result);
		}
	}

	/** Called on the receiver of showForResult when the shown screen has closed; data may be null. */
	public void onResult(HashMap<String, Object> data) {
	}

	public void onCreate() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	/** Asked before the screen closes: true keeps it open. */
	public boolean onFinish() {
		return false;
	}

	/** True when the key was handled. */
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void finish() {
		if (activity != null) {
			activity.finish();
		}
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
	}

	public void runOnUIThread(Runnable r) {
		if (activity != null) {
			activity.runOnUiThread(r);
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}

	public void requestFullScreen(boolean fullScreen) {
		if (fullScreen) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	public void requestLandscapeOrientation() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	public void requestPortraitOrientation() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/** Configuration.ORIENTATION_PORTRAIT or _LANDSCAPE of the host. */
	public int getOrientation() {
		return activity.getResources().getConfiguration().orientation;
	}
}
