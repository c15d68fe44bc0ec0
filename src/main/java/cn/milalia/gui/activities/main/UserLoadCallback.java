/*
 * Receives another user's profile, stores it on UserProfileActivity and fills the header, then
 * creates and refreshes the video grid. In this order fillUserInfo reads the stored map and
 * refresh uses the new adapter.
 */
package cn.milalia.gui.activities.main;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;

import java.util.HashMap;

/**
 * 用户信息加载回调
 * */
class UserLoadCallback extends ProgressHandler {
	final UserProfileActivity owner;

	UserLoadCallback(UserProfileActivity owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object res) {
		owner.userInfo = (HashMap<String, Object>) res;
		owner.fillUserInfo();
		owner.initVideoList();
		owner.videoAdapter.refresh();
	}

}
