/*
 * Handles the stop-playback confirmation dialog. The positive button dismisses it, stops playback
 * and sets play state 3, restoring playback and logging the error if that throws. Any other button
 * finishes the activity.
 */
package cn.milalia.gui.layouts.land;

import android.content.DialogInterface;

import cn.milalia.recorder.ErrorLogger;

/** 停止播放确认 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
	
	SrecOnlineVideoPlayerLand player;
	
	ExitConfirmListener(SrecOnlineVideoPlayerLand player) {
		this.player = player;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			dialog.dismiss();
			player.stopPlayback();
			try {
				player.setPlayState(3);
			} catch (Throwable t) {
				player.restorePlayback();
				ErrorLogger.getInstance().warn(t);
			}
		} else {
			player.activity.finish();
		}
	}
	
}
