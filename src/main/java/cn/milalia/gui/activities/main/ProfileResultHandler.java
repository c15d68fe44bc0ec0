/*
 * Receives the local-video screen's result. When it asks for a refresh, it repeats
 * MyProfileActivity's loading steps in the same order onCreate uses.
 */
package cn.milalia.gui.activities.main;

import com.mob.tools.FakeActivity;

import java.util.HashMap;

/**
 * 本地视频窗口返回事件处理器
 * */
class ProfileResultHandler extends FakeActivity {
	final MyProfileActivity owner;

	ProfileResultHandler(MyProfileActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(HashMap<String, Object> data) {
		if (data != null) {
			// String.valueOf accepts both a Boolean true and the text "true"; a null map or a
			// missing key means no refresh.
			boolean doLoadRecord = "true".equals(String.valueOf(data
					.get("refresh")));
			if (doLoadRecord) {
				owner.loadProfile();
				owner.initVideoList();
				owner.loadUserInfo();
				owner.videoAdapter.refresh();
			}
		}
	}

}
