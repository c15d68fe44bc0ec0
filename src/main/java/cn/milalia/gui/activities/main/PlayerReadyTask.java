/*
 * Runs on the UI thread after ThumbnailGenerator finishes. It points the player at the video's
 * file and prepares it, then swaps the progress view for the control panel and closes the
 * generator's dialog.
 */
package cn.milalia.gui.activities.main;

import android.net.Uri;
import android.view.View;

import cn.milalia.recorder.ErrorLogger;

class PlayerReadyTask implements Runnable {
	final ThumbnailGenerator generator;

	PlayerReadyTask(ThumbnailGenerator generator) {
		this.generator = generator;
	}

	@Override
	public void run() {
		// 设置并准备播放器
		generator.owner.playerLayout.videoView
				.setVideoUri(Uri.parse(generator.video.getPath()));
		// A failed prepare is only logged, so the control panel still appears and the dialog still
		// closes.
		try {
			generator.owner.playerLayout.videoView
					.prepare();
		} catch (Throwable e) {
			ErrorLogger.getInstance().w(e);
		}

		// 显示控制面板，隐藏进度
		generator.owner.playerLayout.controlPanel
				.setVisibility(View.VISIBLE);
		generator.owner.playerLayout.progressView
				.setVisibility(View.INVISIBLE);
		generator.owner.handler.sendEmptyMessageDelayed(1, 3000);

		// 关闭进度提示框
		if (generator.dialog != null && generator.dialog.isShowing()) {
			generator.dialog.dismiss();
		}
	}

}
