/*
 * Fetches one page of a video's comments from the video-comments URL with the video id, page index
 * and page size, sending no user id, and passes the response's "result" entry to the callback with
 * code 1; onFailure passes code 0 with the Throwable.
 */
package cn.milalia.biz;

import android.os.Handler;

import java.io.IOException;
import java.util.HashMap;

/** 获取视频拓展信息 */
final class VideoPageTask extends BaseTask {

	final Handler.Callback callback;
	final String videoId;
	final int pageIndex;
	final int pageSize;

	VideoPageTask(String tag, Handler.Callback callback, String videoId,
			int pageIndex, int pageSize) {
		super(tag);
		this.callback = callback;
		this.videoId = videoId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	protected void execute() throws IOException {
		HashMap<String, Object> postMap = new HashMap<String, Object>();
		postMap.put("appkey", MilaLiaApi.appKey);
		String duid = MilaLiaApi.getDeviceId();
		postMap.put("duid", duid);
		postMap.put("videoid", videoId);
		postMap.put("pageindex", pageIndex);
		postMap.put("pagesize", pageSize);
		// A missing "result" entry is forwarded to the callback as null rather than raised as an
		// error.
		HashMap<String, Object> map = MilaLiaApi.postRequest(MilaLiaApi.getVideoCommentsUrl(),
				postMap, duid, MilaLiaApi.getAuthToken(), false);
		MilaLiaApi.sendResult(1, map.get("result"),
				callback);
	}

	@Override
	protected void onFailure(Throwable e) {
		MilaLiaApi.sendResult(0, e, callback);
	}
}
