/*
 * On a successful like request, marks the VideoItemView's data as liked, swaps its icon to the
 * liked bitmap, colours the count and raises the shown count by one. It reads and writes the
 * view's fields directly, and any failure is logged instead of thrown.
 */
package cn.milalia.gui.components.videolist;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.R;

class LikeCallback extends ProgressHandler {

	final VideoItemView controller;

	LikeCallback(VideoItemView controller, Context context) {
		super(context);
		this.controller = controller;
	}

	@Override
	public void onSuccess(Object res) {
		try {
			controller.videoInfo.put("liked", true);
			controller.likeIcon.setBackgroundResource(R.getBitmapRes(
					controller.context, "srec_video_item_likes_liked_land"));
			controller.likesText.setTextColor(0xff187deb);
			String strLikesCount = controller.likesText.getText().toString();
			// The new count comes from the text on screen, not from the data map; for example "12"
			// becomes "13".
			int n0 = R.parseInt(strLikesCount);
			controller.likesText.setText(String.valueOf(n0 + 1));
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
		}
	}

}
