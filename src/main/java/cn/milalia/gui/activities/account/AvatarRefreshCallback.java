/*
 * Runs after the new avatar address has been saved on the server. It marks the profile page as
 * changed, then reloads the avatar view from the locally stored user info, with the default icon
 * as fallback.
 */
package cn.milalia.gui.activities.account;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.core.biz.UserInfoManager;
import cn.milalia.gui.activities.DismissAwareActivity;

import com.mob.tools.utils.R;

import java.util.HashMap;

class AvatarRefreshCallback extends ProgressHandler {
	final AvatarUploadCallback uploadCallback;
	
	AvatarRefreshCallback(AvatarUploadCallback uploadCallback, Context context) {
		super(context);
		this.uploadCallback = uploadCallback;
	}
	
	@Override
	public void onSuccess(Object res) {
		// Result type 1 makes onDismiss report the page as changed.
		uploadCallback.activity.resultType = 1;
		
		UserInfoManager uim = UserInfoManager.getInstance(((DismissAwareActivity) uploadCallback.activity.activity).getContext());
		HashMap<String, Object> hm = uim.getUserInfo();
		int defDrawable = R.getBitmapRes(((DismissAwareActivity) uploadCallback.activity.activity).getContext(), "srec_default_user_icon");
		uploadCallback.activity.profilePort.avatarView.execute((String) hm.get("avatar"), defDrawable);
	}
	
}
