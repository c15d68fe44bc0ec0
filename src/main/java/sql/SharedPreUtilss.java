/*
 * Reads and writes the sex_ll option and the last entered address fields in the private
 * preferences file shequ_info, committing each write synchronously. Strings and ints share the
 * file, and each key must be read with the same type it was written with.
 */
package sql;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 其他信息的保存工具类：性别选项 sex_ll，最近填写的地址 name、phone、detail（文件 "shequ_info"）
 */
public class SharedPreUtilss {
	private static final String FILE_NAME = "shequ_info";

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return getSp(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		getSp(context).edit().putString(key, value).commit();
	}

	/**
	 * SharedPreferences.getInt throws ClassCastException for a key stored as a string, so sex_ll
	 * has to be written with putInt.
	 */
	public static int getInt(Context context, String key, int defValue) {
		return getSp(context).getInt(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		getSp(context).edit().putInt(key, value).commit();
	}
}
