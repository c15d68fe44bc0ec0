package cn.milalia.gui.components.port;

import cn.milalia.gui.layouts.port.SimpleVideoViewPort;

/** 播放器进入或退出全屏 */
public interface OnFullScreenListener {
	/** 进入全屏 */
	void onFullScreen(SimpleVideoViewPort view);

	/** 退出全屏，回到页面中 */
	void onToView(SimpleVideoViewPort view);
}
