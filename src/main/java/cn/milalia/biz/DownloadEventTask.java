/*
 * Reports a download event for a package and version. runTask collects the configured app key,
 * device id, current user id, advertising id, platform, network type and a millisecond timestamp
 * into a map. It posts the map to the download-event endpoint, encrypted with the device id and
 * authorised by the auth token, then sends action 1 with no result. onError sends action 0 with
 * the throwable to the same callback.
 */
package cn.milalia.biz;

import android.os.Handler.Callback;

import cn.milalia.core.biz.UserInfoManager;

import com.mob.tools.utils.DeviceHelper;

import java.io.IOException;
import java.util.HashMap;

final class DownloadEventTask extends BaseTask {
	final Callback callback;
	final String appPackage;
	final String appVersion;

	DownloadEventTask(String path, Callback callback, String appkey, String appVersion) {
		super(path);
		this.callback = callback;
		this.appPackage = appkey;
		this.appVersion = appVersion;
	}

	protected void runTask() throws IOException {
		HashMap<String, Object> req = new HashMap<String, Object>();
		// appkey
		req.put("appkey", MilaLiaApi.appKey);
		String deviceToken = MilaLiaApi.getDeviceId();
		// duid
		req.put("duid", deviceToken);
		// userid
		UserInfoManager uim = UserInfoManager.getInstance(MilaLiaApi.context);
		req.put("userid", uim.getUserId());
		DeviceHelper dh = DeviceHelper.getInstance(MilaLiaApi.context);
		// advertid
		String sq = dh.getAdvertisingID();
		req.put("advertid", sq);
		// apppkg
		req.put("apppkg", appPackage);
		// appver
		req.put("appver", appVersion);
		// plat
		req.put("plat", 1);
		// networktype
		String networkType = dh.getNetworkTypeForStatic();
		req.put("networktype", networkType);
		// timestamp
		req.put("timestamp", System.currentTimeMillis());
		// request
		MilaLiaApi.postRequest(MilaLiaApi.getDownloadAppUrl(), req, deviceToken, MilaLiaApi.getAuthToken(), false);
		MilaLiaApi.sendResult(1, null, callback);
	}

	protected void onError(Throwable t) {
		MilaLiaApi.sendResult(0, t, callback);
	}
}
