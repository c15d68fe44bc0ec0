/*
 * Changes the nickname on the server and, once the request returns without throwing, updates both
 * the stored nickname and the "nickname" entry of the cached user info map, then reports code 1
 * with no payload; onFailure reports code 0 with the Throwable.
 */
package cn.milalia.biz;

import android.os.Handler;

import cn.milalia.core.biz.UserInfoManager;

import java.io.IOException;
import java.util.HashMap;

/** 修改用户昵称 */
final class NicknameUpdateTask extends BaseTask {

	final Handler.Callback callback;
	final String nickname;

	NicknameUpdateTask(String tag, Handler.Callback callback, String nickname) {
		super(tag);
		this.callback = callback;
		this.nickname = nickname;
	}

	@Override
	protected void execute() throws IOException {
		HashMap<String, Object> postMap = new HashMap<String, Object>();
		postMap.put("appkey", MilaLiaApi.appKey);
		String duid = MilaLiaApi.getDeviceId();
		postMap.put("duid", duid);
		postMap.put("userid", UserInfoManager.getInstance(MilaLiaApi.context)
				.getUserId());
		postMap.put("nickname", nickname);
		MilaLiaApi.postRequest(MilaLiaApi.getNicknameUrl(), postMap, duid, MilaLiaApi.getAuthToken(), false);
		// 并缓存昵称
		UserInfoManager.getInstance(MilaLiaApi.context).setNickname(nickname);
		// Both the dedicated nickname value and the map entry are written, so code reading either
		// one sees the new name after this task succeeds.
		HashMap<String, Object> userInfo = UserInfoManager.getInstance(
				MilaLiaApi.context).getUserInfoMap();
		userInfo.put("nickname", nickname);
		UserInfoManager.getInstance(MilaLiaApi.context).saveUserInfo(userInfo);
		MilaLiaApi.sendResult(1, null, callback);
	}

	@Override
	protected void onFailure(Throwable e) {
		MilaLiaApi.sendResult(0, e, callback);
	}
}
