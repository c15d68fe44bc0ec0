/*
 * Result target for the edit page opened from profile settings; it forwards the returned map,
 * possibly null, to handleEditResult.
 */
package cn.milalia.gui.activities.account;

import com.mob.tools.FakeActivity;

import java.util.HashMap;

/** 处理属性填写页的返回结果 */
class ProfileEditResultReceiver extends FakeActivity {
	final ProfileConfigActivity activity;
	
	ProfileEditResultReceiver(ProfileConfigActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onResult(HashMap<String, Object> result) {
		activity.handleEditResult(result);
	}

}
