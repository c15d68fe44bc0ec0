/*
 * Reads this app's own package info through the stored Context's PackageManager so callers can
 * read the installed versionName. Both the normal path and the not-found path hand back an object
 * whose versionName is non-null.
 */
package com.torlano.shequbao.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version of the installed app, sent to the server to ask for updates.
 */
public class VersionManager {
	private Context context;

	public VersionManager(Context context) {
		this.context = context;
	}

	/**
	 * The PackageInfo of this app; its versionName is what the version check sends. Never null:
	 * if the package cannot be read, an empty info with versionName "" is returned.
	 */
	public PackageInfo getCurVerInfo() {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			// A package may declare no versionName, so null is replaced here and callers never
			// need their own null check.
			if (info.versionName == null) {
				info.versionName = "";
			}
			return info;
		} catch (PackageManager.NameNotFoundException e) {
			// The fallback info carries only the package name and the empty versionName; every
			// other field keeps its default.
			PackageInfo info = new PackageInfo();
			info.packageName = context.getPackageName();
			info.versionName = "";
			return info;
		}
	}
}
