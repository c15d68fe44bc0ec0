/*
 * Reads and writes login values in the private preferences file Login_save, committing each write
 * synchronously before returning. Writers may store a key as a string, an int or a boolean, so
 * reads go through a getString that accepts any stored type.
 */
package sql;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录信息的保存工具类（文件 "Login_save"，AidApplication 与 Clear_ShareUtils 也直接读写这个文件）
 */
public class SharedPreUtils {
	private static final String FILE_NAME = "Login_save";

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 取字符串；保存的不是字符串时（例如注册时用 putInt 存的 member_id）按文字返回
	 */
	public static String getString(Context context, String key, String defValue) {
		// getAll is used instead of SharedPreferences.getString because that call throws
		// ClassCastException for a non-string value. For example, putInt with 16 later reads back
		// as "16", and a missing key gives defValue.
		Object value = getSp(context).getAll().get(key);
		if (value == null) {
			return defValue;
		}
		return value instanceof String ? (String) value : String.valueOf(value);
	}

	public static void putString(Context context, String key, String value) {
		getSp(context).edit().putString(key, value).commit();
	}

	public static void putInt(Context context, String key, int value) {
		getSp(context).edit().putInt(key, value).commit();
	}

	public static void putBoolean(Context context, String key, boolean value) {
		getSp(context).edit().putBoolean(key, value).commit();
	}
}
