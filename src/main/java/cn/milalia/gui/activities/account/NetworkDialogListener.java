/*
 * Answers the mobile-network prompt from playWithNetworkCheck. A yes turns on debug mode, which
 * that check reads to skip the prompt from then on, and then plays the video. Cancel does nothing.
 */
package cn.milalia.gui.activities.account;

import android.content.DialogInterface;

import cn.milalia.biz.MilaLiaApi;

class NetworkDialogListener implements DialogInterface.OnClickListener {

	final VideoDetailPage page;

	NetworkDialogListener(VideoDetailPage page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE: {
			MilaLiaApi.setDebugMode(true);
			page.playVideo();
		}
			break;
		}
	}

}
