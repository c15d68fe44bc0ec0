/*
 * Result target for the ModelActivity opened by ProfileHomeActivity.proceed; any result, whatever
 * its contents, finishes the home page's activity.
 */
package cn.milalia.gui.activities.account;

import com.mob.tools.FakeActivity;

import cn.milalia.gui.activities.StatusActivity;

import java.util.HashMap;

/** 处理 ModelActivity 页面返回的结果 */
class ProfileResultReceiver extends FakeActivity {
	final ProfileHomeActivity activity;
	
	ProfileResultReceiver(ProfileHomeActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onResult(HashMap<String, Object> res) {
		((StatusActivity) activity.activity).finish();
	}
	
}
