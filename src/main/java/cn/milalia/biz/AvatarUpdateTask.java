/*
 * Sends the new avatar value with the app key, device id and stored user id to the avatar URL,
 * then writes it into the cached user info map, saves that map, and reports code 1 with no payload
 * to the callback; onFailure reports code 0 with the Throwable to the same callback.
 */
package cn.milalia.biz;

import android.os.Handler;

import cn.milalia.core.biz.UserInfoManager;

import java.io.IOException;
import java.util.HashMap;

/** 修改用户头像 */
final class AvatarUpdateTask extends BaseTask {

	final String avatar;
	final Handler.Callback callback;

	AvatarUpdateTask(String tag, String avatar, Handler.Callback callback) {
		super(tag);
		this.avatar = avatar;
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
		postMap.put("avatar", avatar);
		// If postRequest throws, execute stops here, so the cached user info keeps the old avatar
		// and no success result is sent.
		MilaLiaApi.postRequest(MilaLiaApi.getAvatarUrl(), postMap, duid, MilaLiaApi.getAuthToken(), false);
		// 并缓存头像
		HashMap<String, Object> userInfo = UserInfoManager.getInstance(
				MilaLiaApi.context).getUserInfoMap();
		userInfo.put("avatar", avatar);
		UserInfoManager.getInstance(MilaLiaApi.context).saveUserInfo(userInfo);
		MilaLiaApi.sendResult(1, null, callback);
	}

	@Override
	protected void onFailure(Throwable e) {
		MilaLiaApi.sendResult(0, e, callback);
	}
}
