/*
 * Returns the same list layout value as BaseActivity.getLayoutMode.
 */
package cn.milalia.core.gui;

/** 列表排版方式，与BaseActivity.getLayoutMode()同义 */
public class LayoutStyle {

	/** @return 1 为单列全宽卡片，2 为紧凑网格卡片 */
	public static int get() {
		return BaseActivity.getLayoutMode();
	}
}
