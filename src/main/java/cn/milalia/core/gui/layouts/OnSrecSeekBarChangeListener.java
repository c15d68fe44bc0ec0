/*
 * Callbacks for seek bar drags; fromUser separates changes made by touch from changes made in
 * code.
 */
package cn.milalia.core.gui.layouts;

/** SrecSeekBar的拖动事件 */
public interface OnSrecSeekBarChangeListener {
	void onProgressChanged(SrecSeekable bar, int progress, boolean fromUser);

	void onStartTrackingTouch(SrecSeekable bar);

	void onStopTrackingTouch(SrecSeekable bar);
}
