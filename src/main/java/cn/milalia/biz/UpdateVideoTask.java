/*
 * The four calls run in a fixed order on the task's thread, and each needs a value from an earlier
 * one. Any exception stops the chain, skips the later steps and reports failure to the callback.
 */
package cn.milalia.biz;

import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * 在服务器上登记一个本地视频，准备分享和上传：取上传服务的信息（/polyv/getPolyv：上传服务的
 * 创建地址uploadUrl和writeToken），提交视频信息（/video/submit：videoid、mp4Url），在上传服务上
 * 创建视频得到vid，再把vid登记到服务器（/video/polyvinfo/update）。结果含 videoid、mp4Url、vid
 * 和视频数据的上传地址 uploadUrl（创建地址 + "/" + vid）。
 */
final class UpdateVideoTask extends BaseTask {

	final Handler.Callback callback;
	final String path;
	final String title;

	UpdateVideoTask(String tag, Handler.Callback callback, String path, String title) {
		super(tag);
		this.callback = callback;
		this.path = path;
		this.title = title;
	}

	@Override
	protected void execute() throws IOException {
		HashMap<String, Object> polyv = MilaLiaApi.getPolyvInfo();
		String createUrl = (String) polyv.get("uploadUrl");
		String writeToken = (String) polyv.get("writeToken");

		HashMap<String, Object> info = MilaLiaApi.submitVideoInfo(path, title, null, null);
		String videoId = (String) info.get("videoid");

		// Only the file's length is sent when creating the video; the file's bytes are not sent
		// here. A missing file gives a length of 0.
		long length = new File(path).length();
		String vid = MilaLiaApi.uploadVideoFile(createUrl, length, writeToken, title, null, "mp4");
		MilaLiaApi.updatePolyvInfo(videoId, vid);

		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("videoid", videoId);
		result.put("mp4Url", info.get("mp4Url"));
		result.put("vid", vid);
		// Avoids a doubled slash. For example, a createUrl of "a/b/" or "a/b" with vid "v" both
		// give "a/b/v".
		result.put("uploadUrl", createUrl.endsWith("/") ? createUrl + vid : createUrl + "/" + vid);
		MilaLiaApi.sendResult(1, result, callback);
	}

	@Override
	protected void onFailure(Throwable e) {
		MilaLiaApi.sendResult(0, e, callback);
	}
}
