/*
 * Opens OnlineVideoActivity for a clicked grid cell, reading the cell's data map from the tag
 * OnlineVideoAdapter.bindItem set, and giving the new page the host page's backdrop and the
 * video's id.
 */
package cn.milalia.gui.components.videolist;

import android.view.View;

import cn.milalia.gui.activities.ShareActivity;
import cn.milalia.gui.activities.main.OnlineVideoActivity;

import java.util.HashMap;

class OnlineVideoClickListener implements View.OnClickListener {
	final OnlineVideoAdapter owner;
	
	OnlineVideoClickListener(OnlineVideoAdapter owner) {
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {
		HashMap<String, Object> data = (HashMap<String, Object>) v.getTag();
		OnlineVideoActivity activity = new OnlineVideoActivity();
		// The adapter's activity is the app page (ShareActivity) that ProfilePresenter gives it.
		activity.setBackground(((ShareActivity) owner.activity).getBackdrop());
		// The id entry must be a String for this cast.
		activity.setVideoId((String) data.get("id"));
		activity.show(owner.context, null);
	}
}
