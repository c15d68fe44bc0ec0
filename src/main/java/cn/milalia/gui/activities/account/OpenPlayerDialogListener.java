/*
 * Answers the play-failure dialog from VideoDetailPage.onError. A yes starts the prepared view
 * intent, which hands the video to an external player. Cancel only closes the dialog.
 */
package cn.milalia.gui.activities.account;

import android.content.DialogInterface;
import android.content.Intent;

class OpenPlayerDialogListener implements DialogInterface.OnClickListener {

	final VideoDetailPage page;
	final Intent intent;

	OpenPlayerDialogListener(VideoDetailPage page, Intent intent) {
		this.page = page;
		this.intent = intent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE: {
			page.activity.startActivity(intent);
		}
			break;
		}
	}

}
