/*
 * Opens a new detail page for the video a tab-0 row was bound to, reusing the current page's
 * background.
 */
package cn.milalia.gui.components.port;

import android.text.TextUtils;
import android.view.View;

import cn.milalia.gui.activities.account.VideoDetailPage;

import java.util.HashMap;

class VideoItemClickListener implements View.OnClickListener {
	final VideoDetailsPortAdapter owner;

	VideoItemClickListener(VideoDetailsPortAdapter owner) {
        this.owner = owner;
    }

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {
		HashMap<String, Object> ret = (HashMap<String, Object>) v.getTag();
		String id = (String) ret.get("id");
		// The tag is the video map set by bindVideoItem; a row whose id is null or empty does
		// nothing.
		if (!TextUtils.isEmpty(id)) {
			VideoDetailPage page = new VideoDetailPage();
			page.setBackground(((VideoDetailPage) owner.activity).getBackground());
			page.setVideoId(id);
			page.show(v.getContext(), null);
		}
	}

}
