/*
 * Reacts to control-bar events for the online player. Opening a menu restarts the delayed message
 * 1 on hideHandler; choosing a different quality switches the play URL and calls start again if
 * the player is playing; the comments action shows the info panel with the video data and hides
 * the controls bar.
 */
package cn.milalia.gui.layouts.land;

import android.view.View;

import cn.milalia.gui.components.videolist.VideoItemView;
import cn.milalia.recorder.ErrorLogger;

/** 播放器控制条监听器 */
class PlayerControllerListener extends VideoItemView {

	SrecOnlineVideoPlayerLand player;
	
	PlayerControllerListener(SrecOnlineVideoPlayerLand player, 
			SrecOnlineVideoControllerLand controller) {
		super(controller);
		this.player = player;
	}
	
	@Override
	public void onMenuOpened() {
		// Removing first keeps a single pending message, so each opening pushes the 3000 ms delay
		// back.
		player.hideHandler.removeMessages(1);
		player.hideHandler.sendEmptyMessageDelayed(1, 3000);
	}
	
	@Override
	public void onQualitySelected(int level) {
		if (level != player.currentQuality) {
			player.setCurrentQuality(level);
			try {
				player.controller.playUrl(player.qualityUrls[level]);
				if (player.controller.isPlaying()) {
	        		player.controller.start();
	        	}
			} catch (Throwable t) {
				ErrorLogger.getInstance().warn(t);
			}
		}
	}
	
	@Override
	public void onCommentsClick() {
		player.infoPanel.setVisibility(View.VISIBLE);
		player.infoPanel.setVideoData(player.videoData);
		player.controlsBar.setVisibility(View.INVISIBLE);
	}
	
}
