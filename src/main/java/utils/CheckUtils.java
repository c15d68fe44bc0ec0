/*
 * Tests whether a string is null or blank; trim() makes "  \t" count as blank.
 */
package utils;

/**
 * 检测工具类
 * 
 */
public class CheckUtils {

	/**
	 * 判断是否为空或者只含空白字符，如果是，返回true
	 * 
	 * @param strParam
	 *            需要判断的字符串
	 * @return 如果为空或者只含空白字符，返回true，反之，返回false
	 */
	public static boolean isBlankOrNull(String strParam) {
		if (strParam == null || strParam.trim().length() == 0) {
			return true;
		} else {
			return false;
		}

	}
}
