/*
 * Stacks the landscape local-video screen: a full-size video view, the control overlay bound to
 * that video, and a centred spinner on top. The control overlay starts invisible, so the caller
 * reveals it and hides the spinner once the video is ready.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import cn.milalia.core.gui.DialogFactory;

/**
 * 横屏本地视频播放页：居中的视频、覆盖其上的控制面板（准备好之前隐藏）和加载进度。
 */
public class SrecLocalVideoNarratorLand extends RelativeLayout {
	public PlayerView videoView;
	public SrecLocalVideoControllerLand controlPanel;
	public View progressView;

	public SrecLocalVideoNarratorLand(Context context) {
		super(context);
		setBackgroundColor(0xff000000);

		videoView = new PlayerView(context);
		LayoutParams vlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		vlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(videoView, vlp);

		controlPanel = new SrecLocalVideoControllerLand(context);
		// Binding here means the overlay's play button controls this video from the start.
		controlPanel.setPlayer(videoView);
		addView(controlPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// INVISIBLE keeps the overlay laid out while hidden.
		controlPanel.setVisibility(View.INVISIBLE);

		ProgressBar pb = new ProgressBar(context);
		int size = DialogFactory.dipToPx(48);
		LayoutParams plp = new LayoutParams(size, size);
		plp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(pb, plp);
		progressView = pb;
	}

	/** 本地视频的播放视图 */
	public static class PlayerView extends VideoView {
		public PlayerView(Context context) {
			super(context);
		}

		public void setVideoUri(Uri uri) {
			setVideoURI(uri);
		}

		/** 准备播放：显示第一帧，等待用户点击播放 */
		public void prepare() {
			requestFocus();
			// Seeking to 1 ms makes the first frame show without starting playback.
			seekTo(1);
		}
	}

	/** 闪烁的红点（blinkOn时显示），由BlinkCallback驱动 */
	public static class BlinkView extends View {
		/**
		 * Package-private and read only in onDraw, so whoever changes it must also invalidate the
		 * view for the change to show.
		 */
		boolean blinkOn;
		private Paint paint;

		public BlinkView(Context context) {
			super(context);
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(0xffff3030);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (blinkOn) {
				// The dot's diameter is the view's shorter side.
				float r = Math.min(getWidth(), getHeight()) / 2f;
				canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
			}
		}
	}
}
