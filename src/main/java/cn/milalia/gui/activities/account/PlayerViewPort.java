/*
 * Video view that, once its media is prepared, asks the owning VideoShareDialog to match screen
 * orientation to the video's shape.
 */
package cn.milalia.gui.activities.account;

import android.content.Context;
import android.media.MediaPlayer;

import cn.milalia.gui.layouts.port.SimpleVideoViewPort;

class PlayerViewPort extends SimpleVideoViewPort {
	final VideoShareDialog dialog;

	PlayerViewPort(VideoShareDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}

	public void onPrepared(MediaPlayer player) {
		super.onPrepared(player);
		dialog.adjustOrientation(player);
	}
}
