/*
 * Holds the SDK's static configuration, which init sets once before any other SDK call.
 */
package cn.milalia.core.biz;

import android.content.Context;

import cn.milalia.biz.MilaLiaApi;

/** SDK的基础配置：应用的appKey、appSecret和Context。宿主（游戏）启动时先调用 init */
public class MilaLiaBase {
	public static String appKey;
	public static Context context;
	protected static String appSecret;
	/** 宿主的平台，随上传请求发送（recplat） */
	protected static String platform;
	/** 为true时把请求错误写到logcat */
	protected static boolean debug;

	/**
	 * 初始化SDK，在调用其它接口前执行一次
	 * @param context 宿主的Context（保存其ApplicationContext）
	 */
	public static void init(Context context, String appKey, String appSecret) {
		// Prefers the application context so the stored static reference does not keep a
		// short-lived activity alive. If getApplicationContext returns null, the given context is
		// stored instead.
		Context app = context.getApplicationContext();
		MilaLiaBase.context = app != null ? app : context;
		MilaLiaBase.appKey = appKey;
		MilaLiaBase.appSecret = appSecret;
		MilaLiaBase.platform = "android";
		// VideoInfoBase needs this context to find its record directory, so init must run before
		// records are saved or loaded.
		VideoInfoBase.appContext = MilaLiaBase.context;
		((MilaLiaBase) new MilaLiaApi()).initConfig();
	}

	/** 初始化时调用，子类在此传递配置 */
	protected void initConfig() {
	}
}
