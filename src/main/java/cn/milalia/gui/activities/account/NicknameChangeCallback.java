/*
 * Reports a successful nickname update to the profile page and shows a confirmation toast; only
 * the success path is handled here.
 */
package cn.milalia.gui.activities.account;

import android.content.Context;
import android.widget.Toast;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.gui.activities.DismissAwareActivity;

import com.mob.tools.utils.R;

/** 处理更改昵称后的响应 */
class NicknameChangeCallback extends ProgressHandler {
	final ProfileConfigActivity activity;
	
	NicknameChangeCallback(ProfileConfigActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object res) {
		// Result type 2 makes onDismiss report that the profile changed.
		activity.resultType = 2;
		// 提示昵称修改成功
		int resid = R.getStringRes(((DismissAwareActivity) activity.activity).getContext(), 
				"srec_nickname_changed");
		Toast.makeText(((DismissAwareActivity) activity.activity).getContext(), 
				resid, Toast.LENGTH_SHORT).show();
	}
	
}
