/*
 * Handles a successful like request for one video row of MyProfileAdapter. It marks the item map
 * as liked, raises its like count by one and redraws the list.
 */
package cn.milalia.gui.components.port;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.gui.layouts.port.SrecVideoListItemPort;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.R;

import java.util.HashMap;

class LikeCallback extends ProgressHandler {
	final MyProfileAdapter owner;
	final SrecVideoListItemPort itemView;
	final HashMap likeMap;

	LikeCallback(MyProfileAdapter owner, Context context, HashMap likeMap, SrecVideoListItemPort itemView) {
		super(context);
		this.owner = owner;
		this.likeMap = likeMap;
		this.itemView = itemView;
	}

	@Override
	public void onSuccess(Object object) {
		likeMap.put("liked", true);

		try {
			// The new count comes from the row's displayed text, not the map: "12" stores 13. If
			// the text cannot be parsed, the failure is logged and only the liked flag changes.
			int likes = R.parseInt(itemView.likesView.getText().toString());
			likeMap.put("likes", likes + 1);
		}
		catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
		}

		owner.notifyDataSetChanged();
	}

}
