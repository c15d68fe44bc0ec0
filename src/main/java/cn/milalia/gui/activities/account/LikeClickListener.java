/*
 * Forwards taps on the like button to VideoDetailPage.likeVideo.
 */
package cn.milalia.gui.activities.account;

import android.view.View;

class LikeClickListener implements View.OnClickListener {

	final VideoDetailPage page;

	LikeClickListener(VideoDetailPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.likeVideo();
	}

}
