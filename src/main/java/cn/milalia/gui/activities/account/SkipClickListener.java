/*
 * Handles both buttons of the play-failure prompt: the positive button opens the video in another
 * app through the stored intent, and either button then closes the player page.
 */
package cn.milalia.gui.activities.account;

import android.content.DialogInterface;
import android.content.Intent;

class SkipClickListener implements DialogInterface.OnClickListener {
	final Intent intent;
	final VideoShareDialog dialog;

	SkipClickListener(VideoShareDialog dialog, Intent intent) {
		this.dialog = dialog;
		this.intent = intent;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			this.dialog.activity.startActivity(intent);
		}
		this.dialog.finish();
	}
}
