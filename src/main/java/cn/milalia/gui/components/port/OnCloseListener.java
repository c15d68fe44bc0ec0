/*
 * Callback through which a video view asks its owner to close it.
 */
package cn.milalia.gui.components.port;

import cn.milalia.gui.layouts.port.SimpleVideoViewPort;

/** 播放器请求关闭 */
public interface OnCloseListener {
	void onClose(SimpleVideoViewPort view);
}
