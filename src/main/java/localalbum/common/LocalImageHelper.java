/*
 * Keeps one static instance that holds the application Context; each init call replaces that
 * instance.
 */
package localalbum.common;

import android.app.Application;
import android.content.Context;

/**
 * 本地相册的帮助类：应用启动时初始化，保存应用的Context供相册读取手机里的图片
 */
public class LocalImageHelper {

	private static LocalImageHelper instance;

	private final Context context;

	private LocalImageHelper(Context context) {
		this.context = context;
	}

	public static void init(Application application) {
		// Storing the application context means the instance keeps no Activity alive.
		instance = new LocalImageHelper(application.getApplicationContext());
	}
}
