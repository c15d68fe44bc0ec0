/*
 * Answers whether an app with a given package name is installed by asking the package manager for
 * its info. NameNotFoundException is treated as not installed.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 手机信息的工具类
 */
public class CommonUtil {

	/**
	 * 手机里是否安装了包名为packageName的应用（百度地图、高德地图等）
	 */
	public static boolean getAppInfos(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
