/*
 * Applies a successful like to VideoDetailPage: it stores liked=true in the shared videoInfo map
 * so likeVideo sends no further requests, swaps the like button image and notifies the details
 * list.
 */
package cn.milalia.gui.activities.account;

import android.app.Activity;
import android.content.Context;

import cn.milalia.biz.ProgressHandler;

import com.mob.tools.utils.R;

class LikeCallback extends ProgressHandler {

	final VideoDetailPage page;

	LikeCallback(VideoDetailPage page, Context c) {
		super(c);
		this.page = page;
	}

	@Override
	public void onSuccess(Object resp) {
		page.videoInfo.put("liked", true);
		Activity activity = page.activity;
		int resId = R.getBitmapRes(activity, "srec_video_detail_like");
		page.detailsPort.bottomBar.likeButton.setBackgroundResource(resId);
		page.detailsPort.detailsList.onLiked();
	}

}
