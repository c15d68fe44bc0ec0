/*
 * Receives the app info loaded by ShareActivity and applies a random title from its "titles" list
 * to the model. It then opens the share dialog, after the title is set.
 */
package cn.milalia.gui.activities.main;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;

import java.util.HashMap;

/**
 * 应用信息加载成功回调
 * */
class ShareLoadCallback extends ProgressHandler {
	final ShareActivity owner;

	ShareLoadCallback(ShareActivity owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object res) {
		// 填写标题
		HashMap<String, Object> data = (HashMap<String, Object>) res;
		owner.applyRandomTitle(data);
		owner.showShareDialog();
	}
}
