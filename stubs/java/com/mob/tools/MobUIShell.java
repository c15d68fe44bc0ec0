/*
 * Stand-in for the vendor tools library's host Activity (not served by any registry): the one
 * real Activity that shows a FakeActivity screen. It takes the screen named by the Intent extra,
 * hands itself to it and forwards life cycle, keys, activity results, configuration changes and
 * finish (the screen may refuse to close; on closing its result goes to its receiver).
 * Manifest: <activity android:name="com.mob.tools.MobUIShell"
 *   android:configChanges="keyboardHidden|orientation|screenSize"
 *   android:theme="@android:style/Theme.NoTitleBar" android:windowSoftInputMode="adjustResize"/>
 */
package com.mob.tools;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

public class MobUIShell extends Activity {
	static final String EXTRA_PAGE = "com.mob.tools.page";
	private String key;
	private FakeActivity page;
	private boolean closing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		key = getIntent().getStringExtra(EXTRA_PAGE);
		page = key == null ? null : FakeActivity.getPage(key);
		if (page == null) {
			super.finish();
			return;
		}
		page.setActivity(this);
		page.onCreate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (page != null) {
			page.onResume();
		}
	}

	@Override
	protected void onPause() {
		if (page != null) {
			page.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (page != null) {
			page.onDestroy();
			if (isFinishing()) {
				FakeActivity.removePage(key);
			}
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (page != null && page.onKeyEvent(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (page != null && page.onKeyEvent(keyCode, event)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (page != null) {
			page.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (page != null) {
			page.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void finish() {
		if (page == null || closing) {
			super.finish();
			return;
		}
		if (page.onFinish()) {
			return;
		}
		closing = true;
		super.finish();
		page.sendResult();
	}
}
