/*
 * After a successful nickname update, looks up the srec_nickname_changed string resource by name
 * and shows it as a short toast in the profile's context.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.widget.Toast;

import cn.milalia.biz.ProgressHandler;

import com.mob.tools.utils.R;

/** 昵称更新回调 */
class NicknameChangedCallback extends ProgressHandler {
	
	SrecProfileConfigInfoLand profile;
	
	NicknameChangedCallback(SrecProfileConfigInfoLand profile, Context context) {
		super(context);
		this.profile = profile;
	}
	
	@Override
	public void onSuccess(Object data) {
		int resId = R.getStringRes(profile.getContext(), 
				"srec_nickname_changed");
		Toast.makeText(profile.getContext(), resId, 
				Toast.LENGTH_SHORT).show();
	}
	
}
