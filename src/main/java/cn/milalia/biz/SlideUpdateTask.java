/*
 * Posts the appkey, the device id and the banner id to the slide-click URL with the current auth
 * token, then reports success with a null result. The reply itself is not read. Any exception is
 * reported as failure, with the Throwable as the result.
 */
package cn.milalia.biz;

import android.os.Handler;

import java.io.IOException;
import java.util.HashMap;

/** 上报幻灯片（广告位）被点击 */
final class SlideUpdateTask extends BaseTask {

	final String bannerId;
	final Handler.Callback callback;

	SlideUpdateTask(String tag, String bannerId, Handler.Callback callback) {
		super(tag);
		this.bannerId = bannerId;
		this.callback = callback;
	}

	@Override
	protected void execute() throws IOException {
		HashMap<String, Object> postMap = new HashMap<String, Object>();
		postMap.put("appkey", MilaLiaApi.appKey);
		String duid = MilaLiaApi.getDeviceId();
		postMap.put("duid", duid);
		postMap.put("bannerid", bannerId);
		MilaLiaApi.postRequest(MilaLiaApi.getSlideClickUrl(), postMap, duid, MilaLiaApi.getAuthToken(), false);
		MilaLiaApi.sendResult(1, null, callback);
	}

	@Override
	protected void onFailure(Throwable e) {
		MilaLiaApi.sendResult(0, e, callback);
	}
}
