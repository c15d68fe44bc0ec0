/*
 * Reports a play of a video: posts the app key, device id, video id, stored user id, the current
 * time in milliseconds and a plat value of 1, ignores the response, and reports code 1 with no
 * payload; onFailure reports code 0 with the Throwable.
 */
package cn.milalia.biz;

import android.os.Handler;

import cn.milalia.core.biz.UserInfoManager;

import java.io.IOException;
import java.util.HashMap;

/** 上报视频播放 */
final class VideoPlayReportTask extends BaseTask {

	final Handler.Callback callback;
	final String videoId;

	VideoPlayReportTask(String tag, Handler.Callback callback, String videoId) {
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
		postMap.put("userid", UserInfoManager.getInstance(MilaLiaApi.context)
				.getUserId());
		// The timestamp is taken when the task executes, not when it was created, so any delay
		// before execution shifts it.
		postMap.put("timestamp", System.currentTimeMillis());
		postMap.put("plat", 1);
		MilaLiaApi.postRequest(MilaLiaApi.getPlayUrl(), postMap, duid, MilaLiaApi.getAuthToken(), false);
		MilaLiaApi.sendResult(1, null, callback);
	}

	@Override
	protected void onFailure(Throwable e) {
		MilaLiaApi.sendResult(0, e, callback);
	}
}
