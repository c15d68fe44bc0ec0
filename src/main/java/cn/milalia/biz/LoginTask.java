/*
 * Logs in with nickname and password and stores what the server returns: the auth token from
 * "result", then the id and nickname from the "user" map inside "result", the password passed in,
 * and the whole user map as cached user info. The user map is then sent to the callback with code
 * 1; onFailure sends code 0 with the Throwable.
 */
package cn.milalia.biz;

import android.os.Handler;

import cn.milalia.core.biz.UserInfoManager;

import java.io.IOException;
import java.util.HashMap;

/** 用户登录 */
final class LoginTask extends BaseTask {

	final Handler.Callback callback;
	final String nickname;
	final String password;

	LoginTask(String tag, Handler.Callback callback, String nickname,
			String password) {
		super(tag);
		this.callback = callback;
		this.nickname = nickname;
		this.password = password;
	}

	@Override
	protected void execute() throws IOException {
		HashMap<String, Object> postMap = new HashMap<String, Object>();
		postMap.put("appkey", MilaLiaApi.appKey);
		String duid = MilaLiaApi.getDeviceId();
		postMap.put("duid", duid);
		postMap.put("nickname", nickname);
		postMap.put("password", password);
		HashMap<String, Object> map = MilaLiaApi.postRequest(MilaLiaApi.getLoginUrl(),
				postMap, duid, MilaLiaApi.getAuthToken(), false);
		// 保存登录返回的Token
		@SuppressWarnings("unchecked")
		HashMap<String, Object> resultList = (HashMap<String, Object>) map.get("result");
		// If the response has no "result" entry, resultList is null and this line throws
		// NullPointerException before anything is stored.
		UserInfoManager.getInstance(MilaLiaApi.context).setAuthToken((String) resultList.get("authtoken"));
		// 保存登录返回的用户信息
		@SuppressWarnings("unchecked")
		HashMap<String, Object> userMap = (HashMap<String, Object>) resultList.get("user");
		UserInfoManager.getInstance(MilaLiaApi.context).setUserId((String) userMap.get("id"));
		UserInfoManager.getInstance(MilaLiaApi.context).setNickname((String) userMap.get("nickname"));
		// The password saved here is this task's input, not a value from the response.
		UserInfoManager.getInstance(MilaLiaApi.context).setPassword(password);
		UserInfoManager.getInstance(MilaLiaApi.context).saveUserInfo(userMap);
		MilaLiaApi.sendResult(1, userMap, callback);
	}

	@Override
	protected void onFailure(Throwable e) {
		MilaLiaApi.sendResult(0, e, callback);
	}
}
