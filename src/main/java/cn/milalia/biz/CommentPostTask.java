/*
 * Posts a comment on a video: builds a form with the app key, device id, stored user id, video id,
 * content and a plat value of 1, sends it with the auth token, and hands the response's "result"
 * entry to the callback with code 1; onFailure hands code 0 with the Throwable.
 */
package cn.milalia.biz;

import android.os.Handler;

import cn.milalia.core.biz.UserInfoManager;

import java.io.IOException;
import java.util.HashMap;

/** 发送对视频的评论 */
final class CommentPostTask extends BaseTask {

	final Handler.Callback callback;
	final String videoId;
	final String content;

	CommentPostTask(String tag, Handler.Callback callback, String videoId,
			String content) {
		super(tag);
		this.callback = callback;
		this.videoId = videoId;
		this.content = content;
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
		postMap.put("content", content);
		postMap.put("plat", 1);
		HashMap<String, Object> map = MilaLiaApi.postRequest(MilaLiaApi.getCommentUrl(), postMap,
				duid, MilaLiaApi.getAuthToken(), false);
		// Only the "result" entry is forwarded; the rest of the response map is dropped.
		MilaLiaApi.sendResult(1, map.get("result"),
				callback);
	}

	@Override
	protected void onFailure(Throwable e) {
		MilaLiaApi.sendResult(0, e, callback);
	}
}
