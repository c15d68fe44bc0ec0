/*
 * Removes a like: posts the app key, device id, stored user id and video id to the video-like URL
 * and reports code 1 with no payload once the request returns; onFailure reports code 0 with the
 * Throwable.
 */
package cn.milalia.biz;

import android.os.Handler;

import cn.milalia.core.biz.UserInfoManager;

import java.io.IOException;
import java.util.HashMap;

/** 取消喜欢视频 */
final class VideoLikeCancelTask extends BaseTask {

	final Handler.Callback callback;
	final String videoId;

	VideoLikeCancelTask(String tag, Handler.Callback callback, String videoId) {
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
		postMap.put("userid", UserInfoManager.getInstance(MilaLiaApi.context)
				.getUserId());
		postMap.put("videoid", videoId);
		// The response is not read, so success means only that postRequest did not throw.
		MilaLiaApi.postRequest(MilaLiaApi.getVideoLikeUrl(), postMap, duid, MilaLiaApi.getAuthToken(), false);
		MilaLiaApi.sendResult(1, null, callback);
	}

	@Override
	protected void onFailure(Throwable e) {
		MilaLiaApi.sendResult(0, e, callback);
	}
}
