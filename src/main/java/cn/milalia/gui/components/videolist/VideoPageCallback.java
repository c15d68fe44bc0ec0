/*
 * Handles the reply to VideoGridAdapter.requestPage: it merges the returned list into the
 * adapter's videos, advances the page index, updates the count label and redraws the pager.
 */
package cn.milalia.gui.components.videolist;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.core.biz.UserInfoManager;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.R;

import java.util.ArrayList;
import java.util.HashMap;

class VideoPageCallback extends ProgressHandler {

	final VideoGridAdapter owner;

	VideoPageCallback(VideoGridAdapter owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object res) {
		HashMap<String, Object> data = (HashMap<String, Object>) res;
		ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) data
				.get("list");
		if (list == null) {
			list = new ArrayList<HashMap<String, Object>>();
		}

		// An empty page ends paging: total is set to the loaded count, so onScreenChange stops
		// requesting.
		if (list.size() <= 0) {
			if (owner.pageIndex == 0) {
				owner.videos.clear();
			}
			owner.total = owner.videos.size();
			owner.updatePageCount();
			owner.invalidate();
		} else {
			int pageIndex = (Integer) data.get("pageindex");
			// A reply whose pageindex no longer matches, such as one sent before a refresh, is
			// dropped.
			if (pageIndex != owner.pageIndex) {
				return;
			}

			if (pageIndex == 0) {
				owner.videos.clear();
			}

			owner.pageIndex = pageIndex + 1;
			owner.total = (Integer) data.get("total");

			try {
				// With no keyword the list is the current user's own, so the cached user info's
				// video count is synced, and the label changes only when that count differs.
				if (owner.keyword == null) {
					HashMap<String, Object> user = UserInfoManager.getInstance(
							owner.context).getUserInfo();
					int userVideos = (Integer) user.get("videos");
					if (userVideos != owner.total) {
						user.put("videos", owner.total);
						UserInfoManager.getInstance(owner.context).saveUserInfo(user);
						int idVideosSum = R.getStringRes(owner.context,
								"srec_video_sum");
						String str = owner.context.getString(idVideosSum,
								String.valueOf(user.get("videos")));
						owner.sumText.setText(str);
					}
				} else {
					int idVideosSum = R.getStringRes(owner.context,
							"srec_video_sum");
					String str = owner.context.getString(idVideosSum,
							owner.total);
					owner.sumText.setText(str);
				}
			} catch (Throwable t) {
				ErrorLogger.getInstance().w(t);
			}

			owner.videos.addAll(list);
			owner.updatePageCount();
			owner.invalidate();
		}
	}

}
