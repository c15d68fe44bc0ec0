/*
 * Binds a phone number: posts the country and phone with the app key, device id and stored user
 * id, then on a normal return puts the phone into the cached user info map, saves it, and reports
 * code 1 with no payload; onFailure reports code 0 with the Throwable.
 */
package cn.milalia.biz;

import android.os.Handler;

import cn.milalia.core.biz.UserInfoManager;

import java.io.IOException;
import java.util.HashMap;

/** 绑定手机号码 */
final class PhoneBindTask extends BaseTask {

	final String country;
	final String phone;
	final Handler.Callback callback;

	PhoneBindTask(String tag, String country, String phone,
			Handler.Callback callback) {
		super(tag);
		this.country = country;
		this.phone = phone;
		this.callback = callback;
	}

	@Override
	protected void execute() throws IOException {
		HashMap<String, Object> postMap = new HashMap<String, Object>();
		postMap.put("appkey", MilaLiaApi.appKey);
		String duid = MilaLiaApi.getDeviceId();
		postMap.put("duid", duid);
		postMap.put("userid", UserInfoManager.getInstance(MilaLiaApi.context)
				.getUserId());
		postMap.put("country", country);
		postMap.put("phone", phone);
		MilaLiaApi.postRequest(MilaLiaApi.getBindPhoneUrl(), postMap, duid, MilaLiaApi.getAuthToken(), false);
		// 并缓存手机号码
		HashMap<String, Object> userInfo = UserInfoManager.getInstance(
				MilaLiaApi.context).getUserInfoMap();
		// Only the phone is cached; the country value is sent to the server but not kept locally.
		userInfo.put("phone", phone);
		UserInfoManager.getInstance(MilaLiaApi.context).saveUserInfo(userInfo);
		MilaLiaApi.sendResult(1, null, callback);
	}

	@Override
	protected void onFailure(Throwable e) {
		MilaLiaApi.sendResult(0, e, callback);
	}
}
