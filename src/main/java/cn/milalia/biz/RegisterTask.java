/*
 * Registers a user with nickname and password, then stores the id from the "user" map inside
 * "result", the nickname and password given as input, and the whole returned user map as cached
 * user info, and sends that map to the callback with code 1; onFailure sends code 0 with the
 * Throwable.
 */
package cn.milalia.biz;

import android.os.Handler;

import cn.milalia.core.biz.UserInfoManager;

import java.io.IOException;
import java.util.HashMap;

/** 注册用户 */
final class RegisterTask extends BaseTask {

	final String nickname;
	final String password;
	final Handler.Callback callback;

	RegisterTask(String tag, String nickname, String password,
			Handler.Callback callback) {
		super(tag);
		this.nickname = nickname;
		this.password = password;
		this.callback = callback;
	}

	@Override
	protected void execute() throws IOException {
		HashMap<String, Object> postMap = new HashMap<String, Object>();
		postMap.put("appkey", MilaLiaApi.appKey);
		String duid = MilaLiaApi.getDeviceId();
		postMap.put("duid", duid);
		postMap.put("nickname", nickname);
		postMap.put("password", password);
		HashMap<String, Object> map = MilaLiaApi.postRequest(MilaLiaApi.getSignupUrl(),
				postMap, duid, MilaLiaApi.getAuthToken(), false);
		// 保存注册返回的用户信息
		@SuppressWarnings("unchecked")
		HashMap<String, Object> resultMap = (HashMap<String, Object>) map.get("result");
		// Unlike login, no auth token is read from this response; only the user map is used.
		@SuppressWarnings("unchecked")
		HashMap<String, Object> userMap = (HashMap<String, Object>) resultMap.get("user");
		UserInfoManager.getInstance(MilaLiaApi.context).setUserId((String) userMap.get("id"));
		// The stored nickname is the one given as input, not the "nickname" entry of userMap,
		// although the saved map may hold the server's copy.
		UserInfoManager.getInstance(MilaLiaApi.context).setNickname(nickname);
		UserInfoManager.getInstance(MilaLiaApi.context).setPassword(password);
		UserInfoManager.getInstance(MilaLiaApi.context).saveUserInfo(userMap);
		MilaLiaApi.sendResult(1, userMap, callback);
	}

	@Override
	protected void onFailure(Throwable e) {
		MilaLiaApi.sendResult(0, e, callback);
	}
}
