/*
 * Calls MilaLiaApi.submitVideoInfo with the path, title and attributes on this task's own thread.
 * Its return value goes to the callback as success, and anything it throws goes as failure. The
 * last argument is always null here.
 */
package cn.milalia.biz;

import android.os.Handler;

import java.io.IOException;
import java.util.HashMap;

/** 提交本地视频的信息 */
final class SubmitVideoTask extends BaseTask {

	final Handler.Callback callback;
	final String path;
	final String title;
	final HashMap<String, String> attr;

	SubmitVideoTask(String tag, Handler.Callback callback, String path, String title,
			HashMap<String, String> attr) {
		super(tag);
		this.callback = callback;
		this.path = path;
		this.title = title;
		this.attr = attr;
	}

	@Override
	protected void execute() throws IOException {
		MilaLiaApi.sendResult(1, MilaLiaApi.submitVideoInfo(path, title, attr, null), callback);
	}

	@Override
	protected void onFailure(Throwable e) {
		MilaLiaApi.sendResult(0, e, callback);
	}
}
