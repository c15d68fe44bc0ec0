/*
 * Turns input text into a trimmed value or a default. For example, "  abc " gives "abc", while
 * null or all-blank input gives defValue.
 */
package utils;

/**
 * 常用的小方法
 */
public class FunUtils {

	/**
	 * 输入框的文字：为空或者只有空白字符时返回defValue，否则返回去掉首尾空白的文字
	 */
	public static String isBlankOrNullTo(CharSequence value, String defValue) {
		if (value == null || CheckUtils.isBlankOrNull(value.toString())) {
			return defValue;
		}
		return value.toString().trim();
	}
}
