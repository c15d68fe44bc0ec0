/*
 * After the user info is saved on the server, copies the returned phone, counts and avatar into
 * UserInfoManager's user info, saves it back, and reloads the profile avatar with the default icon
 * id.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.core.biz.UserInfoManager;

import com.mob.tools.utils.R;

import java.util.HashMap;

/** 保存用户信息的回调 */
class UserInfoSaveCallback extends ProgressHandler {
	
	SrecProfileConfigInfoLand profile;
	Context appContext;
	
	UserInfoSaveCallback(SrecProfileConfigInfoLand profile,
			Context context, Context appContext) {
		super(context);
		this.profile = profile;
		this.appContext = appContext;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Object data) {
		HashMap<String, Object> userInfo 
			= UserInfoManager.getInstance(appContext).getUserInfo();
		HashMap<String, Object> updates
			= (HashMap<String, Object>) data;
		// Only these five keys are overwritten; a key missing from the response is stored as null.
		userInfo.put("phone", updates.get("phone"));
		// Response keys differ from user-info keys: followingnum, followernum and videonum become
		// following, followers and videos.
		userInfo.put("following", updates.get("followingnum"));
		userInfo.put("followers", updates.get("followernum"));
		userInfo.put("videos", updates.get("videonum"));
		String avatar = (String) updates.get("avatar");
		userInfo.put("avatar", updates.get("avatar"));
		UserInfoManager.getInstance(appContext).saveUserInfo(userInfo);
		int resId = R.getBitmapRes(appContext, "srec_default_user_icon");
		profile.avatarLoader.execute(avatar, resId);
	}
	
}
