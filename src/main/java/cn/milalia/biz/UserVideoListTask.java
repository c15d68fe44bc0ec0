/*
 * Requests one page of an author's videos using the given page index and size, falling back to the
 * stored user id when no author id is given, and hands the response's "result" entry to the
 * callback with code 1; onFailure hands code 0 with the Throwable.
 */
package cn.milalia.biz;

import android.os.Handler;

import cn.milalia.core.biz.UserInfoManager;

import java.io.IOException;
import java.util.HashMap;

/** 获取视频作者视频列表 */
final class UserVideoListTask extends BaseTask {

	final Handler.Callback callback;
	final String userId;
	final int pageIndex;
	final int pageSize;

	UserVideoListTask(String tag, Handler.Callback callback, String userId,
			int pageIndex, int pageSize) {
		super(tag);
		this.callback = callback;
		this.userId = userId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	protected void execute() throws IOException {
		HashMap<String, Object> postMap = new HashMap<String, Object>();
		postMap.put("appkey", MilaLiaApi.appKey);
		String duid = MilaLiaApi.getDeviceId();
		postMap.put("duid", duid);
		// 未指定作者时使用当前登录用户
		String userId = this.userId;
		if (userId == null)
			userId = UserInfoManager.getInstance(MilaLiaApi.context).getUserId();
		postMap.put("userid", userId);
		// pageIndex and pageSize are sent unchanged; no range check is made here, so zero or
		// negative values go to the server as they are.
		postMap.put("pageindex", pageIndex);
		postMap.put("pagesize", pageSize);
		HashMap<String, Object> map = MilaLiaApi.postRequest(MilaLiaApi.getUserVideosUrl(),
				postMap, duid, MilaLiaApi.getAuthToken(), false);
		MilaLiaApi.sendResult(1, map.get("result"),
				callback);
	}

	@Override
	protected void onFailure(Throwable e) {
		MilaLiaApi.sendResult(0, e, callback);
	}
}
