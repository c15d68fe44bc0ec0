/*
 * Fetches basic user info: sends the stored user id as "myid" and, as "userid", either the
 * requested id or, when none was given, that same stored id, then passes the response's "result"
 * entry to the callback with code 1; onFailure passes code 0 with the Throwable.
 */
package cn.milalia.biz;

import android.os.Handler;

import cn.milalia.core.biz.UserInfoManager;

import java.io.IOException;
import java.util.HashMap;

/** 获取用户基本信息 */
final class UserInfoTask extends BaseTask {

	final Handler.Callback callback;
	final String userId;

	UserInfoTask(String tag, Handler.Callback callback, String userId) {
		super(tag);
		this.callback = callback;
		this.userId = userId;
	}

	@Override
	protected void execute() throws IOException {
		HashMap<String, Object> postMap = new HashMap<String, Object>();
		postMap.put("appkey", MilaLiaApi.appKey);
		String duid = MilaLiaApi.getDeviceId();
		postMap.put("duid", duid);
		String myId = UserInfoManager.getInstance(MilaLiaApi.context)
				.getUserId();
		postMap.put("myid", myId);
		// Example: with this.userId null and a stored id of "42", both myid and userid are sent as
		// "42".
		String userId = myId;
		if (this.userId != null) 
			userId = this.userId;
		postMap.put("userid", userId);
		HashMap<String, Object> map = MilaLiaApi.postRequest(MilaLiaApi.getUserBaseInfoUrl(),
				postMap, duid, MilaLiaApi.getAuthToken(), false);
		MilaLiaApi.sendResult(1, map.get("result"),
				callback);
	}

	@Override
	protected void onFailure(Throwable e) {
		MilaLiaApi.sendResult(0, e, callback);
	}
}
