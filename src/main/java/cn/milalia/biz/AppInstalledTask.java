/*
 * Reports an app-install event. runTask puts the configured app key, device id, the given package
 * and version, and the device maker and model into a map. It posts the map to the install
 * endpoint, encrypted with the device id and authorised by the cached or freshly fetched auth
 * token. Success sends action 1 with no result; onError sends action 0 with the throwable to the
 * same callback.
 */
package cn.milalia.biz;

import android.os.Handler.Callback;
import android.text.TextUtils;

import com.mob.tools.utils.DeviceHelper;

import java.io.IOException;
import java.util.HashMap;

final class AppInstalledTask extends BaseTask {
	final Callback callback;
	final String appPackage;
	final String appVersion;

	AppInstalledTask(String path, Callback callback, String appkey, String appVersion) {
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
		// apppkg
		req.put("apppkg", appPackage);
		// appver
		req.put("appver", appVersion);
		// factory
		DeviceHelper dh = DeviceHelper.getInstance(MilaLiaApi.context);
		String factory = dh.getManufacturer();
		// An empty or null manufacturer or model is sent as an empty string, so both fields always
		// carry a string value.
		req.put("factory", TextUtils.isEmpty(factory) ? "" : factory);
		// model
		String model = dh.getModel();
		req.put("model", TextUtils.isEmpty(model) ? "" : model);
		// request
		MilaLiaApi.postRequest(MilaLiaApi.getInstallUrl(), req, deviceToken, MilaLiaApi.getAuthToken(), false);
		MilaLiaApi.sendResult(1, null, callback);
	}

	protected void onError(Throwable t) {
		MilaLiaApi.sendResult(0, t, callback);
	}
}
