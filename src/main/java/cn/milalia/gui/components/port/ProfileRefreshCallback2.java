/*
 * Handles the profile response of a pull-down refresh. On success it copies chosen fields into the
 * cached user and saves it, then rebinds the header and starts loading videos from the page that
 * onRequest reset. onFinish stops the pull animation.
 */
package cn.milalia.gui.components.port;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.core.biz.UserInfoManager;

import java.util.HashMap;

/**
 * 响应下拉刷新操作的回调
 */
class ProfileRefreshCallback2 extends ProgressHandler {

	final MyProfileAdapter adapter;

	ProfileRefreshCallback2(MyProfileAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
	}

	@Override
	public void onSuccess(Object res) {
		UserInfoManager uim = UserInfoManager.getInstance(adapter.context);
		HashMap<String, Object> user = uim.getUser();
		HashMap<String, Object> newUser = (HashMap<String, Object>) res;
		// The cached user must be non-null here. phone and avatar keep their keys, while
		// followingnum, followernum and videonum are stored as following, followers and videos.
		user.put("phone", newUser.get("phone"));
		user.put("following", newUser.get("followingnum"));
		user.put("followers", newUser.get("followernum"));
		user.put("videos", newUser.get("videonum"));
		user.put("avatar", newUser.get("avatar"));
		UserInfoManager.getInstance(adapter.context).saveUser(user);

		adapter.bindProfile();
		adapter.loadVideoPage();
	}

	@Override
	public void onFinish() {
		adapter.getParent().stopPulling();
	}

}
