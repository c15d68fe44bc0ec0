/*
 * Stores the users who liked a video as the adapter's userList and redraws. Only then does it
 * request the next reply page for the same id, so replies load after likes.
 */
package cn.milalia.gui.components.port;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;

import java.util.ArrayList;
import java.util.HashMap;

class UserListCallback extends ProgressHandler {
	final String itemId;
	final VideoDetailsPortAdapter owner;

	UserListCallback(VideoDetailsPortAdapter owner, Context context, String itemId) {
		super(context);
		this.owner = owner;
		this.itemId = itemId;
	}

	@Override
	public void onSuccess(Object res) {
		@SuppressWarnings("unchecked")
		ArrayList<HashMap<String, Object>> likes = (ArrayList<HashMap<String, Object>>) res;
		owner.userList = likes;
		owner.notifyDataSetChanged();

		// 加载回复列表
		owner.loadReplies(itemId);
	}

}
