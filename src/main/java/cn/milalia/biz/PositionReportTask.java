/*
 * Reports a clicked position number to the banner URL with only the app key and device id, with no
 * user id in the form, and passes the response's "result" entry to the callback with code 1;
 * onFailure passes code 0 with the Throwable to the same callback.
 */
package cn.milalia.biz;

import android.os.Handler;

import java.io.IOException;
import java.util.HashMap;

/** 上报广告位置被点ID */
final class PositionReportTask extends BaseTask {

	final int position;
	final Handler.Callback callback;

	PositionReportTask(String tag, int position, Handler.Callback callback) {
		super(tag);
		this.position = position;
		this.callback = callback;
	}

	@Override
	protected void execute() throws IOException {
		HashMap<String, Object> postMap = new HashMap<String, Object>();
		postMap.put("appkey", MilaLiaApi.appKey);
		String duid = MilaLiaApi.getDeviceId();
		postMap.put("duid", duid);
		postMap.put("position", position);
		HashMap<String, Object> map = MilaLiaApi.postRequest(MilaLiaApi.getBannerUrl(), postMap,
				duid, MilaLiaApi.getAuthToken(), false);
		MilaLiaApi.sendResult(1, map.get("result"),
				callback);
	}

	@Override
	protected void onFailure(Throwable e) {
		MilaLiaApi.sendResult(0, e, callback);
	}
}
