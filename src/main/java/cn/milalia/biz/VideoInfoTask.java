/*
 * Fetches one page of the users who liked a video. It posts appkey, the device id, videoid and
 * pagesize to the user-like URL together with the auth token, then sends the reply's "result"
 * entry to callback with code 1. Failures that reach onFailure are sent with code 0 and the
 * Throwable.
 */
package cn.milalia.biz;

import android.os.Handler;

import java.io.IOException;
import java.util.HashMap;

/** 查询给视频点赞的用户列表 */
final class VideoInfoTask extends BaseTask {

	final Handler.Callback callback;
	final String videoId;
	final int pageSize;

	VideoInfoTask(String tag, Handler.Callback callback, String videoId, int pageSize) {
		super(tag);
		this.callback = callback;
		this.videoId = videoId;
		this.pageSize = pageSize;
	}

	@Override
	protected void execute() throws IOException {
		HashMap<String, Object> postMap = new HashMap<String, Object>();
		postMap.put("appkey", MilaLiaApi.appKey);
		String duid = MilaLiaApi.getDeviceId();
		postMap.put("duid", duid);
		postMap.put("videoid", videoId);
		postMap.put("pagesize", pageSize);
		HashMap<String, Object> map = MilaLiaApi.postRequest(MilaLiaApi.getUserLikeUrl(), postMap,
				duid, MilaLiaApi.getAuthToken(), false);
		MilaLiaApi.sendResult(1, map.get("result"), callback);
	}

	@Override
	protected void onFailure(Throwable e) {
		MilaLiaApi.sendResult(0, e, callback);
	}
}
