/*
 * Converts dp to pixels by delegating to DialogFactory.dipToPx.
 */
package cn.milalia.core.gui;

/** 尺寸换算，与DialogFactory.dipToPx同义 */
public class SizeUtils {

	/** dp转px */
	public static int toPx(int dp) {
		return DialogFactory.dipToPx(dp);
	}
}
