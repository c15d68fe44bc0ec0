/*
 * Runs after the avatar update sent by AvatarUploadCallback succeeds, and reloads the profile
 * picture from the "avatar" entry of UserInfoManager's user info rather than from the response
 * data.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.core.biz.UserInfoManager;

import com.mob.tools.utils.R;

import java.util.HashMap;

/** 更新头像的回调 */
class AvatarRetryCallback extends ProgressHandler {
	
	AvatarUploadCallback parent;
	
	AvatarRetryCallback(AvatarUploadCallback parent, Context context) {
		super(context);
		this.parent = parent;
	}
	
	@Override
	public void onSuccess(Object data) {
		// 按用户信息重新加载头像
		HashMap<String, Object> userInfo 
			= UserInfoManager.getInstance(parent.profile.getContext()).getUserInfo();
		int resId = R.getBitmapRes(parent.profile.getContext(), "srec_default_user_icon");
		// Reaches the profile through parent, and passes the default user icon resource id along
		// with the avatar URL.
		parent.profile.avatarLoader.execute((String) userInfo.get("avatar"), resId);
	}
	
}
