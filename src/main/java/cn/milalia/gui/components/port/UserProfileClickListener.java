/*
 * Opens the profile screen of the video's uploader, taken from the videoInfo userid key, over the
 * detail page's background.
 */
package cn.milalia.gui.components.port;

import android.content.Context;
import android.view.View;

import cn.milalia.gui.activities.SingleInstanceActivity;
import cn.milalia.gui.activities.account.VideoDetailPage;

class UserProfileClickListener implements View.OnClickListener {
	final VideoDetailsPortAdapter owner;
	final Context context;

	UserProfileClickListener(VideoDetailsPortAdapter owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

	@Override
	public void onClick(View v) {
		String userId = (String) owner.videoInfo.get("userid");
		// Unlike the reply avatar handler, this opens even for the signed-in user; the adapter's
		// activity must be a VideoDetailPage.
		if (userId != null) {
			VideoDetailPage page = (VideoDetailPage) owner.activity;
			SingleInstanceActivity activity = new SingleInstanceActivity();
			activity.setBackdrop(page.getBackground());
			activity.setContent(userId);
			activity.show(context, null);
		}
	}

}
