/*
 * Fetches app information for appKey through fetchAppInfo and hands the result map to the callback
 * with action 1, or the failure with action 0.
 */
package cn.milalia.biz;

import android.os.Handler.Callback;

import java.io.IOException;

final class AppInfoTask extends BaseTask {
	final Callback callback;
	final String appKey;

	AppInfoTask(String path, Callback callback, String arg) {
		super(path);
		this.callback = callback;
		this.appKey = arg;
	}

	protected void runTask() throws IOException {
		MilaLiaApi.sendResult(1, MilaLiaApi.fetchAppInfo(appKey), callback);
	}

	protected void onError(Throwable t) {
		MilaLiaApi.sendResult(0, t, callback);
	}
}
