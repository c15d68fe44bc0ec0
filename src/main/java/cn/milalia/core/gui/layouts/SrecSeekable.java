package cn.milalia.core.gui.layouts;

/** 可拖动定位的进度条 */
public interface SrecSeekable {
	/** 当前位置（毫秒） */
	int getPosition();

	/** 总时长（毫秒） */
	int getDuration();
}
