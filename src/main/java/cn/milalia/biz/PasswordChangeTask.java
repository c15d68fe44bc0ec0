/*
 * Sends the current and new password with the app key, device id and stored user id to the
 * change-password URL; after the request returns without throwing, the new password replaces the
 * stored one and code 1 with no payload goes to the callback, while onFailure sends code 0 with
 * the Throwable.
 */
package cn.milalia.biz;

import android.os.Handler;

import cn.milalia.core.biz.UserInfoManager;

import java.io.IOException;
import java.util.HashMap;

/** 修改密码 */
final class PasswordChangeTask extends BaseTask {

	final String password;
	final String newPassword;
	final Handler.Callback callback;

	PasswordChangeTask(String tag, String password,
			String newPassword, Handler.Callback callback) {
		super(tag);
		this.password = password;
		this.newPassword = newPassword;
		this.callback = callback;
	}

	@Override
	protected void execute() throws IOException {
		HashMap<String, Object> postMap = new HashMap<String, Object>();
		postMap.put("appkey", MilaLiaApi.appKey);
		String duid = MilaLiaApi.getDeviceId();
		postMap.put("duid", duid);
		postMap.put("userid", UserInfoManager.getInstance(MilaLiaApi.context)
				.getUserId());
		postMap.put("password", password);
		postMap.put("newpassword", newPassword);
		// A thrown IOException skips the line below, so the stored password stays the old one.
		MilaLiaApi.postRequest(MilaLiaApi.getChangePasswordUrl(), postMap, duid, MilaLiaApi.getAuthToken(), false);
		// 并缓存密码
		UserInfoManager.getInstance(MilaLiaApi.context).setPassword(newPassword);
		MilaLiaApi.sendResult(1, null, callback);
	}

	@Override
	protected void onFailure(Throwable e) {
		MilaLiaApi.sendResult(0, e, callback);
	}
}
