/*
 * Opens the video detail screen when a grid item is tapped, using the video map that
 * VideoGridAdapter.bindItem stored as the item's tag.
 */
package cn.milalia.gui.components.videolist;

import android.view.View;

import cn.milalia.gui.activities.SingleInstanceActivity;
import cn.milalia.gui.activities.main.MyProfileActivity;
import cn.milalia.gui.activities.main.OnlineVideoActivity;

import java.util.HashMap;

class VideoItemClickListener implements View.OnClickListener {

	final VideoGridAdapter owner;

	VideoItemClickListener(VideoGridAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		HashMap<String, Object> video = (HashMap<String, Object>) v.getTag();
		OnlineVideoActivity activity = new OnlineVideoActivity();
		// The adapter's activity is a MyProfileActivity or a user's page (SingleInstanceActivity).
		activity.setBackground(owner.activity instanceof MyProfileActivity
				? ((MyProfileActivity) owner.activity).getBackground()
				: ((SingleInstanceActivity) owner.activity).getBackdrop());
		// The video's id key selects what the detail screen shows, and it is opened in the
		// adapter's context.
		activity.setVideoId((String) video.get("id"));
		activity.show(owner.context, null);
	}

}
