package cn.milalia.core.gui.layouts;

/** 播放进度改变 */
public interface OnProgressChangeListener {
	/** @param positionMs 当前播放位置（毫秒） */
	void onProgressChange(int positionMs);
}
