/*
 * Second step of changing an avatar. When the image upload succeeds, it takes the returned
 * "avatar" value and sends it to MilaLiaApi.updateAvatar, chaining an AvatarRetryCallback that is
 * handed the same dialog3. When the upload fails, it logs the error, closes dialog3 if it is still
 * showing and shows an upload-failed toast.
 */
package cn.milalia.gui.layouts.land;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.R;

import java.util.HashMap;

/** 上传头像回调 */
class AvatarUploadCallback extends ProgressHandler {

	/**
	 * Kept so the chained AvatarRetryCallback can reach the profile's context and its
	 * avatarLoader.
	 */
	SrecProfileConfigInfoLand profile;
	Dialog dialog3;
	
	AvatarUploadCallback(SrecProfileConfigInfoLand profile, Context context, Dialog dialog3) {
		super(context);
		this.profile = profile;
		this.dialog3 = dialog3;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Object data) {
		HashMap<String, Object> up = (HashMap<String, Object>) data;
		String avatar = (String) up.get("avatar");
		ProgressHandler mph = new AvatarRetryCallback(this, profile.getContext());
		mph.setDialog(dialog3);
		mph.setErrorKey("srec_update_avatar_failed");
		MilaLiaApi.updateAvatar(avatar, mph);
	}
	
	@Override
	public void onError(Throwable t) {
		ErrorLogger.getInstance().warn(t);
		// 关闭提示
		if (dialog3 != null && dialog3.isShowing()) {
			dialog3.dismiss();
		}
		// 提示头像上传失败
		int resId = R.getStringRes(profile.getContext(), 
				"srec_upload_avatar_failed");
		Toast.makeText(profile.getContext(), resId, Toast.LENGTH_SHORT).show();
	}
	
}
