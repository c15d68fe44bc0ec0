/*
 * Reads and writes strings in the private preferences file shequ, which holds neighbourhood and
 * order values. Every call opens the file through the given context, and putString commits
 * synchronously before returning.
 */
package sql;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 小区、城市、订单信息的保存工具类（文件 "shequ"，AidMainActivity 也直接读这个文件）
 */
public class SharedPreUtil {
	private static final String FILE_NAME = "shequ";

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return getSp(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		getSp(context).edit().putString(key, value).commit();
	}
}
