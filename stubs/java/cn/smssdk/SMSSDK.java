/*
 * Stand-in for the SMS verification SDK (a sign-in service, not served by any registry): plain
 * start-up that keeps the given context and keys; nothing is sent anywhere.
 */
package cn.smssdk;

import android.content.Context;

public class SMSSDK {
	/** Event reported when a phone number was verified. */
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;

	static Context context;
	static String appKey;
	static String appSecret;

	public static void initSDK(Context context, String appKey, String appSecret) {
		SMSSDK.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		SMSSDK.appKey = appKey;
		SMSSDK.appSecret = appSecret;
	}
}
