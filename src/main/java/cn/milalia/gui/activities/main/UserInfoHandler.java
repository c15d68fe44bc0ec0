/*
 * Merges a user-info response into the cached map from UserInfoManager and saves the map back. It
 * then loads the avatar into the player control panel, falling back to a default icon.
 */
package cn.milalia.gui.activities.main;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.core.biz.UserInfoManager;
import cn.milalia.gui.activities.ModelHostActivity;

import com.mob.tools.utils.R;

import java.util.HashMap;

class UserInfoHandler extends ProgressHandler {
	final LocalVideoPlayerActivity owner;

	UserInfoHandler(LocalVideoPlayerActivity owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Object res) {
		// 将用户信息保存到缓存
		HashMap<String, Object> map = UserInfoManager.getInstance(
				((ModelHostActivity) owner.activity).getContext()).getUserInfo();
		HashMap<String, Object> result = (HashMap<String, Object>) res;
		// Some keys are renamed on the way in: followingnum becomes following, followernum becomes
		// followers and videonum becomes videos, while phone and avatar keep their names. A key
		// missing from the response is stored as null.
		map.put("phone", result.get("phone"));
		map.put("following", result.get("followingnum"));
		map.put("followers", result.get("followernum"));
		map.put("videos", result.get("videonum"));
		String avatar = (String) result.get("avatar");
		map.put("avatar", result.get("avatar"));

		UserInfoManager.getInstance(((ModelHostActivity) owner.activity).getContext()).setUserInfo(
				map);

		// 获取用户图标
		int defaultIcon = R.getBitmapRes(
				((ModelHostActivity) owner.activity).getContext(),
				"srec_default_user_icon");
		owner.playerLayout.controlPanel.avatarView.execute(avatar, defaultIcon);
	}

}
