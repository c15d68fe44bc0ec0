/*
 * Handles the mobile-data prompt: the positive button turns MilaLiaApi debug mode on and plays the
 * video, and any other button does nothing.
 */
package cn.milalia.gui.activities.main;

import android.content.DialogInterface;

import cn.milalia.biz.MilaLiaApi;

/**
 * Wifi确认监听器
 * */
class WifiConfirmListener implements DialogInterface.OnClickListener {
	final OnlineVideoActivity owner;

	WifiConfirmListener(OnlineVideoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// OnlineVideoActivity.checkNetwork shows this prompt only while isDebugMode() returns
			// false.
			MilaLiaApi.setDebugMode(true);
			owner.playVideo();
		}

	}

}
