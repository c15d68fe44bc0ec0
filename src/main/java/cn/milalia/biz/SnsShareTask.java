/*
 * Reports a completed social share of a video. runTask gathers the configured app key, device id,
 * current user id and the share details held in the fields. It adds the host app's package and
 * version name, the SDK number, network type and a millisecond timestamp. It then posts them to
 * the share-event endpoint with the auth token. Success sends action 1 with no result; onError
 * sends action 0 with the throwable.
 */
package cn.milalia.biz;

import android.os.Handler.Callback;

import cn.milalia.core.biz.UserInfoManager;

import com.mob.tools.utils.DeviceHelper;

import java.io.IOException;
import java.util.HashMap;

final class SnsShareTask extends BaseTask {
	final Callback callback;
	final String videoId;
	final String snsUid;
	final int snsPlatform;
	final String content;

	SnsShareTask(String path, Callback callback, String videoId, String snsUid, int plat, String content) {
		super(path);
		this.callback = callback;
		this.videoId = videoId;
		this.snsUid = snsUid;
		this.snsPlatform = plat;
		this.content = content;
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
		// videoid
		req.put("videoid", videoId);
		// snsuid
		req.put("snsuid", snsUid);
		// snsplat
		req.put("snsplat", snsPlatform);
		// content
		req.put("content", content);
		DeviceHelper dh = DeviceHelper.getInstance(MilaLiaApi.context);
		// apppkg
		req.put("apppkg", dh.getPackageName());
		// appver
		req.put("appver", dh.getAppVersionName());
		// sdkver
		req.put("sdkver", 11);
		// plat
		req.put("plat", 1);
		// networktype
		String networkType = dh.getNetworkTypeForStatic();
		req.put("networktype", networkType);
		// timestamp
		req.put("timestamp", System.currentTimeMillis());
		// request
		MilaLiaApi.postRequest(MilaLiaApi.getSnsShareUrl(), req, deviceToken, MilaLiaApi.getAuthToken(), false);
		MilaLiaApi.sendResult(1, null, callback);
	}

	protected void onError(Throwable t) {
		MilaLiaApi.sendResult(0, t, callback);
	}
}
