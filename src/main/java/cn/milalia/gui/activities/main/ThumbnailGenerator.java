/*
 * Background thread that fills the given bitmap array with frames sampled evenly across the video
 * and hands them to the player timeline. It then posts PlayerReadyTask to the UI thread, and that
 * task reads this thread's video and dialog fields.
 */
package cn.milalia.gui.activities.main;

import android.app.Dialog;
import android.graphics.Bitmap;

import cn.milalia.biz.ShareVideo;
import cn.milalia.gui.activities.ModelHostActivity;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.BitmapHelper;

class ThumbnailGenerator extends Thread {
	final LocalVideoPlayerActivity owner;

	final Bitmap[] bitmaps;

	final ShareVideo video;

	final Dialog dialog;

	ThumbnailGenerator(LocalVideoPlayerActivity owner, Bitmap[] bitmaps,
			ShareVideo video, Dialog dialog) {
		this.owner = owner;
		this.bitmaps = bitmaps;
		this.video = video;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// Sample positions avoid both ends of the video: with 4 slots the fractions are 0.2, 0.4,
		// 0.6 and 0.8.
		for (int i = 0; i < bitmaps.length; i++) {
			// 获取整个时长的第i个位置的bitmap
			float percent = (i + 1f) / (bitmaps.length + 1);
			try {
				Bitmap bitmap = video.getFrameAt(percent);
				// A null or recycled frame, or an exception, leaves that slot unchanged.
				if (bitmap != null && !bitmap.isRecycled()) {
					// 以原宽度的八分之一作为高度进行缩放
					int size = (int) (bitmap.getWidth() / 8);
					// Uses integer division, so a 1280-pixel-wide frame is scaled to 160 pixels
					// tall.
					bitmaps[i] = BitmapHelper.scaleBitmapByHeight(bitmap, size);
				}
			} catch (Throwable e) {
				ErrorLogger.getInstance().w(e);
			}
		}

		// 将缩略图更新到时间轴
		owner.playerLayout.controlPanel.timeline.setThumbnails(bitmaps);

		// 在UI线程启动视频准备任务
		((ModelHostActivity) owner.activity)
				.runOnUIThread(new PlayerReadyTask(this));
	}
}
