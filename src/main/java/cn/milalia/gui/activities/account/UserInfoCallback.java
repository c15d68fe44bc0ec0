/*
 * Completes the profile fetch that starts when no avatar is cached. It copies the phone, counts
 * and avatar from the response into the cached user info, renaming the count keys, saves that map,
 * and shows the new avatar with the default icon as a fallback.
 */
package cn.milalia.gui.activities.account;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.core.biz.UserInfoManager;
import cn.milalia.gui.activities.ModelActivity;

import com.mob.tools.utils.R;

import java.util.HashMap;

class UserInfoCallback extends ProgressHandler {
	final ShareVideoPresenter presenter;

	UserInfoCallback(ShareVideoPresenter presenter, Context context) {
		super(context);
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(Object object) {
		HashMap<String, Object> userInfo = UserInfoManager.getInstance(
				((ModelActivity) presenter.activity).getContext()).getUserInfo();
		HashMap<String, Object> secInfo = (HashMap<String, Object>) object;

		// A key missing from the response stores null and overwrites the cached value.
		userInfo.put("phone", secInfo.get("phone"));
		userInfo.put("following", secInfo.get("followingnum"));
		userInfo.put("followers", secInfo.get("followernum"));
		userInfo.put("videos", secInfo.get("videonum"));
		String avatar = (String) secInfo.get("avatar");
		userInfo.put("avatar", secInfo.get("avatar"));
		UserInfoManager.getInstance(((ModelActivity) presenter.activity).getContext()).setUserInfo(userInfo);
		int uiccResId = R.getBitmapRes(((ModelActivity) presenter.activity).getContext(),
				"srec_default_user_icon");
		presenter.port.avatarView.execute(avatar, uiccResId);
	}
}
