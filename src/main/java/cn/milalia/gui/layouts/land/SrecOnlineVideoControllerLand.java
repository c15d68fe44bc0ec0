/*
 * Wraps a VideoView and reports playback to one OnlineVideoPanel. The VideoView is created here
 * but not added to this layout; the owner places it underneath. Preparation goes to the panel and
 * errors go to a listener set by the owner. A repeating task posted on attach gives the panel the
 * position twice a second until detach.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import cn.milalia.gui.components.videolist.OnlineVideoPanel;

/**
 * 横屏在线播放的控制层：透明的RelativeLayout，播放面板（OnlineVideoPanel、VideoItemView）把
 * 各自的控件加到这里（id 1–10 归它们用）。它驱动一个VideoView（由播放器放在自己下面），
 * 准备好时通知面板时长，播放中每半秒通知面板进度。
 */
public class SrecOnlineVideoControllerLand extends RelativeLayout {
	/** 播放视频的视图，由SrecOnlineVideoPlayerLand放在控制层下面 */
	final VideoView videoView;
	private OnlineVideoPanel panel;
	private MediaPlayer.OnErrorListener errorListener;
	/**
	 * Position in ms to jump to once the next source is prepared; 0 means no jump.
	 */
	private int pendingSeek;
	private Runnable progressTicker = new Runnable() {
		public void run() {
			if (panel != null && !panel.isSeeking() && videoView.isPlaying()) {
				panel.onProgressChange(videoView.getCurrentPosition());
			}
			// Reposts itself every time, even when nothing is reported, so reporting resumes on
			// its own once playback starts or a seek ends.
			postDelayed(this, 500);
		}
	};

	public SrecOnlineVideoControllerLand(Context context) {
		super(context);
		videoView = new VideoView(context);
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				if (panel != null) {
					panel.onMediaPrepared(mp);
				}
				if (pendingSeek > 0) {
					videoView.seekTo(pendingSeek);
					// Cleared after use so a later preparation of the same view does not jump
					// again.
					pendingSeek = 0;
				}
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// With no owner listener this returns false, leaving the error to VideoView's own
				// handling.
				return errorListener != null && errorListener.onError(mp, what, extra);
			}
		});
	}

	/** 接收时长与进度的面板 */
	void setPanel(OnlineVideoPanel panel) {
		this.panel = panel;
	}

	void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		errorListener = l;
	}

	/** 定位到ms毫秒处 */
	public void seekTo(int ms) {
		videoView.seekTo(ms);
	}

	/** 换一个地址播放（例如切换清晰度），保留当前的播放位置 */
	public void playUrl(Uri uri) {
		// Playing state and position are read before setVideoURI replaces the source; for example,
		// switching at 42000 ms sets pendingSeek to 42000, which onPrepared then applies.
		boolean playing = videoView.isPlaying();
		int position = videoView.getCurrentPosition();
		videoView.setVideoURI(uri);
		pendingSeek = position;
		if (playing) {
			videoView.start();
		}
	}

	public boolean isPlaying() {
		return videoView.isPlaying();
	}

	public void start() {
		videoView.start();
	}

	void pause() {
		videoView.pause();
	}

	void stopPlayback() {
		videoView.stopPlayback();
	}

	int getCurrentPosition() {
		return videoView.getCurrentPosition();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(progressTicker);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing the task ends the twice-a-second loop, so the detached view stops posting it.
		removeCallbacks(progressTicker);
		super.onDetachedFromWindow();
	}
}
