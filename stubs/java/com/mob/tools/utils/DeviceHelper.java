/*
 * Stand-in for the vendor tools library's DeviceHelper (not served by any registry): device,
 * app and network facts read from the Android APIs, and the soft keyboard.
 */
package com.mob.tools.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class DeviceHelper {
	private static DeviceHelper instance;
	private final Context context;

	private DeviceHelper(Context context) {
		this.context = context;
	}

	public static synchronized DeviceHelper getInstance(Context context) {
		if (instance == null) {
			Context app = context.getApplicationContext();
			instance = new DeviceHelper(app != null ? app : context);
		}
		return instance;
	}

	public String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public String getModel() {
		return Build.MODEL;
	}

	/** No advertising-id service here: null. */
	public String getAdvertisingID() {
		return null;
	}

	/**
	 * "none" when offline, "wifi" on Wi-Fi or Ethernet, "2G"/"3G"/"4G" on mobile data of a known
	 * generation, "mobile" on mobile data of an unknown one.
	 */
	@SuppressWarnings("deprecation")
	public String getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "none";
		}
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return "wifi";
		}
		switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return "2G";
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				return "3G";
			case TelephonyManager.NETWORK_TYPE_LTE:
				return "4G";
			default:
				return "mobile";
		}
	}

	public String getNetworkTypeForStatic() {
		return getNetworkType();
	}

	public String getPackageName() {
		return context.getPackageName();
	}

	public String getAppVersionName() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Throwable t) {
			return null;
		}
	}

	public void hideSoftInput(View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public void showSoftInput(View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			view.requestFocus();
			imm.showSoftInput(view, 0);
		}
	}
}
