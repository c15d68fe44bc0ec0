/*
 * After a like succeeds, marks the video map as liked, sets "likes" to the count shown in the row
 * plus one, and redraws so the row rebinds from the map.
 */
package cn.milalia.gui.components.port;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.gui.layouts.port.SrecVideoListItemPort;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.R;

import java.util.HashMap;

class LikeCallback4 extends ProgressHandler {

	final GameVideoListAdapter owner;
	final HashMap videoData;
	final SrecVideoListItemPort itemView;

	LikeCallback4(GameVideoListAdapter adapter, Context context, HashMap videoInfo, SrecVideoListItemPort videoItem) {
		super(context);
		owner = adapter;
		videoData = videoInfo;
		itemView = videoItem;
	}

	@Override
	public void onSuccess(Object data) {
		videoData.put("liked", true);
		try {
			String likes = itemView.tvLikes.getText().toString();
			// If the text does not parse, the error is logged and "likes" keeps its old value,
			// while "liked" is already true.
			int count = R.parseInt(likes);
			videoData.put("likes", count + 1);
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
		}

		owner.notifyDataSetChanged();
	}

}
