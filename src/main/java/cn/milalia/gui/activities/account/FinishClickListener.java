/*
 * Closes the video share page when an alert button is pressed, whichever button it is.
 */
package cn.milalia.gui.activities.account;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
	final VideoShareDialog dialog;

	FinishClickListener(VideoShareDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.dialog.finish();
	}
}
