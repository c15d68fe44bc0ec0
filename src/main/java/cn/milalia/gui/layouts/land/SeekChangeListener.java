/*
 * Seek-bar listener for the online player. Only changes made by the user seek the controller to
 * the new progress, so programmatic progress updates cause no seeks; errors from seeking are
 * logged.
 */
package cn.milalia.gui.layouts.land;

import cn.milalia.core.gui.layouts.SrecSeekable;
import cn.milalia.gui.components.videolist.OnlineVideoPanel;
import cn.milalia.recorder.ErrorLogger;

/** SeekBar的滑块改变事件 */
class SeekChangeListener extends OnlineVideoPanel {
	
	SrecOnlineVideoPlayerLand player;

	SeekChangeListener(SrecOnlineVideoPlayerLand player,
			SrecOnlineVideoControllerLand controller) {
		super(controller);
		this.player = player;
	}
	
	@Override
	public void onProgressChanged(SrecSeekable v, int progress, boolean fromUser) {
		if (fromUser) {
			try {
				player.controller.seekTo(progress);
			} catch (Throwable t) {
				ErrorLogger.getInstance().warn(t);
			}
		}
	}
	
}
