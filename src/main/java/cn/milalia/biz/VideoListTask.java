/*
 * Requests one page of the app's video list with an orderBy value, page index and page size, sends
 * the stored user id as "userid", and passes the response's "result" entry to the callback with
 * code 1; onFailure passes code 0 with the Throwable.
 */
package cn.milalia.biz;

import android.os.Handler;

import cn.milalia.core.biz.UserInfoManager;

import java.io.IOException;
import java.util.HashMap;

/** 获取视频列表 */
final class VideoListTask extends BaseTask {

	final Handler.Callback callback;
	final String userId;
	final int orderBy;
	final int pageIndex;
	final int pageSize;

	VideoListTask(String tag, Handler.Callback callback, String userId,
			int orderBy, int pageIndex, int pageSize) {
		super(tag);
		this.callback = callback;
		this.userId = userId;
		this.orderBy = orderBy;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	protected void execute() throws IOException {
		HashMap<String, Object> postMap = new HashMap<String, Object>();
		String appKey = MilaLiaApi.appKey;
		if (this.userId != null) 
			appKey = this.userId;
		postMap.put("appkey", appKey);
		String duid = MilaLiaApi.getDeviceId();
		postMap.put("duid", duid);
		// orderBy is passed through unchanged; no values are checked or mapped here.
		postMap.put("orderby", orderBy);
		postMap.put("pageindex", pageIndex);
		postMap.put("pagesize", pageSize);
		// 登录用户ID
		String myId = UserInfoManager.getInstance(MilaLiaApi.context).getUserId();
		postMap.put("userid", myId);
		HashMap<String, Object> map = MilaLiaApi.postRequest(MilaLiaApi.getAppVideosUrl(),
				postMap, duid, MilaLiaApi.getAuthToken(), false);
		MilaLiaApi.sendResult(1, map.get("result"),
				callback);
	}

	@Override
	protected void onFailure(Throwable e) {
		MilaLiaApi.sendResult(0, e, callback);
	}
}
