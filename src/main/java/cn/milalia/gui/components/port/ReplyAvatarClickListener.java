/*
 * Opens the profile screen for the user whose id bindReplyItem stored in the clicked row's tag.
 */
package cn.milalia.gui.components.port;

import android.view.View;

import cn.milalia.core.biz.UserInfoManager;
import cn.milalia.gui.activities.SingleInstanceActivity;
import cn.milalia.gui.activities.account.VideoDetailPage;

class ReplyAvatarClickListener implements View.OnClickListener {
	final VideoDetailsPortAdapter owner;

	ReplyAvatarClickListener(VideoDetailsPortAdapter owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(View v) {
		String userId = (String) v.getTag();
		String myUid = UserInfoManager.getInstance(v.getContext()).getUserId();
		// Nothing opens for a missing id or for the signed-in user's own id; the adapter's
		// activity must be a VideoDetailPage, whose background becomes the backdrop.
		if (userId != null && !userId.equals(myUid)) {
			VideoDetailPage page = (VideoDetailPage) owner.activity;
			SingleInstanceActivity activity = new SingleInstanceActivity();
			activity.setBackdrop(page.getBackground());
			activity.setContent(userId);
			activity.show(v.getContext(), null);
		}
	}

}
