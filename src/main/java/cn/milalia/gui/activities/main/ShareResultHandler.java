/*
 * Forwards the share dialog's result map, which may be null, to ShareActivity.onShareResult.
 */
package cn.milalia.gui.activities.main;

import com.mob.tools.FakeActivity;

import java.util.HashMap;

/**
 * 分享结果处理器
 * */
class ShareResultHandler extends FakeActivity {
	final ShareActivity owner;

	ShareResultHandler(ShareActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(HashMap<String, Object> data) {
		owner.onShareResult(data);
	}

}
