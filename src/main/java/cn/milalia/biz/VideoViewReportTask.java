/*
 * Records a view of a video and gets its details in one request: the stored user id goes as
 * "viewerid" with the app key, device id and video id, and the response's "result" entry is passed
 * to the callback with code 1; onFailure passes code 0 with the Throwable.
 */
package cn.milalia.biz;

import android.os.Handler;

import cn.milalia.core.biz.UserInfoManager;

import java.io.IOException;
import java.util.HashMap;

/** 上报视频浏览, 并获取视频详情 */
final class VideoViewReportTask extends BaseTask {

	final Handler.Callback callback;
	final String videoId;

	VideoViewReportTask(String tag, Handler.Callback callback,
			String videoId) {
		super(tag);
		this.callback = callback;
		this.videoId = videoId;
	}

	@Override
	protected void execute() throws IOException {
		HashMap<String, Object> postMap = new HashMap<String, Object>();
		postMap.put("appkey", MilaLiaApi.appKey);
		String duid = MilaLiaApi.getDeviceId();
		postMap.put("duid", duid);
		postMap.put("videoid", videoId);
		// Here the current user's id is keyed "viewerid", not "userid" as in the other tasks.
		postMap.put("viewerid", UserInfoManager.getInstance(MilaLiaApi.context)
				.getUserId());
		HashMap<String, Object> map = MilaLiaApi.postRequest(MilaLiaApi.getVideoDetailUrl(),
				postMap, duid, MilaLiaApi.getAuthToken(), false);
		MilaLiaApi.sendResult(1, map.get("result"), callback);
	}

	@Override
	protected void onFailure(Throwable e) {
		MilaLiaApi.sendResult(0, e, callback);
	}
}
