/*
 * Forwards taps on the share button to VideoDetailPage.shareVideo.
 */
package cn.milalia.gui.activities.account;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

	final VideoDetailPage page;

	ShareClickListener(VideoDetailPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.shareVideo();
	}

}
