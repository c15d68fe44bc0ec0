/*
 * Handles the reply to MyProfileActivity's own profile request. It copies selected server fields
 * into the cached user info under the cache's key names, saves it, and fills the profile header
 * again.
 */
package cn.milalia.gui.activities.main;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.core.biz.UserInfoManager;

import java.util.HashMap;

/**
 * 个人信息加载回调
 * */
class ProfileCallback extends ProgressHandler {
	final MyProfileActivity owner;

	ProfileCallback(MyProfileActivity owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object res) {
		// 更新用户信息
		HashMap<String, Object> cached = UserInfoManager.getInstance(owner.activity)
				.getUserInfo();
		HashMap<?, ?> newInfo = (HashMap<?, ?>) res;
		// Keys are renamed on the way in: followingnum, followernum and videonum become following,
		// followers and videos. Other cached keys, such as nickname, stay as they were.
		cached.put("phone", newInfo.get("phone"));
		cached.put("following", newInfo.get("followingnum"));
		cached.put("followers", newInfo.get("followernum"));
		cached.put("videos", newInfo.get("videonum"));
		cached.put("avatar", newInfo.get("avatar"));
		UserInfoManager.getInstance(owner.activity).saveUserInfo(
				cached);
		owner.loadProfile();
	}

}
