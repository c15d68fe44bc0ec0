/*
 * Opens OnlineVideoActivity for a clicked search result, taking the video id from the data map
 * bindItem put on the cell's tag and the backdrop from the adapter's activity.
 */
package cn.milalia.gui.components.videolist;

import android.view.View;

import cn.milalia.gui.activities.StatusActivity;
import cn.milalia.gui.activities.main.OnlineVideoActivity;

import java.util.HashMap;

class SearchVideoClickListener implements View.OnClickListener {
	final SearchVideoAdapter owner;
	
	SearchVideoClickListener(SearchVideoAdapter owner) {
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {
		HashMap<String, Object> data = (HashMap<String, Object>) v.getTag();
		OnlineVideoActivity activity = new OnlineVideoActivity();
		// The adapter's activity must be a StatusActivity for this cast.
		activity.setBackground(((StatusActivity) owner.activity).getBackdrop());
		activity.setVideoId((String) data.get("id"));
		activity.show(owner.context, null);
	}
}
