/*
 * Stand-in for the vendor commons library's DeviceAuthorizer (not served by any registry): gives
 * the device a stable id, a random UUID made once and kept in the app's SharedPreferences. It
 * registers nothing anywhere.
 */
package com.mob.commons.authorize;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceAuthorizer {
	private static String duid;

	public static synchronized String authorize(Context context, MobProduct product) {
		if (duid == null) {
			SharedPreferences sp = context.getSharedPreferences("mob_commons_authorize", Context.MODE_PRIVATE);
			duid = sp.getString("duid", null);
			if (duid == null) {
				duid = UUID.randomUUID().toString().replace("-", "");
				sp.edit().putString("duid", duid).commit();
			}
		}
		return duid;
	}
}
