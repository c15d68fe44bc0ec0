/*
 * Wraps a VideoView with an optional controller overlay; the controller's buttons come back as
 * Handler messages handled here. Callers set up in this order: setShowControls, init, then URIs
 * and listeners, then start, or setVideoUri followed by play. Most methods dereference videoView,
 * so they need init first. Quality URIs live in a four-slot array that start() picks from. While
 * the view is attached, a self-reposting ticker pushes the playback position to the controller.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.VideoView;
import android.view.Gravity;

import cn.milalia.core.biz.UserInfoManager;
import cn.milalia.gui.components.port.OnCloseListener;
import cn.milalia.gui.components.port.OnFullScreenListener;

/**
 * 竖屏播放器：居中的视频，及（setShowControls(true)时）由SrecVideoPlayerPortController驱动的
 * 控制层：退出、全屏、清晰度切换、播放/暂停和拖动定位。四个清晰度地址依次为流畅、标清、高清
 * 和原画（普通mp4），缺少的清晰度不显示。返回键先退出全屏，否则请求关闭。
 */
public class SimpleVideoViewPort extends FrameLayout implements MediaPlayer.OnPreparedListener,
		Handler.Callback {
	/**
	 * These message codes are handed to the controller together with this callback and are
	 * dispatched in handleMessage.
	 */
	private static final int MSG_EXIT = 1;
	private static final int MSG_ENTER_FULLSCREEN = 2;
	private static final int MSG_EXIT_FULLSCREEN = 3;
	private static final int MSG_QUALITY = 4;
	private static final int MSG_ACTION = 5;
	private static final int MSG_PROGRESS = 6;

	private boolean showControls = true;
	/**
	 * Only the value 1 has an effect, and only when a controller already exists at the time
	 * setMode is called.
	 */
	private int mode;
	private VideoView videoView;
	private SrecVideoPlayerPortController controller;
	private Uri videoUri;
	/**
	 * Slots 0 to 3 hold fluent, SD, HD and original. A null slot means that quality is
	 * unavailable, and all slots are null until setVideoUris is called.
	 */
	private Uri[] qualityUris = new Uri[4];
	private boolean fullscreen;
	private OnCloseListener closeListener;
	private OnFullScreenListener fullScreenListener;
	private MediaPlayer.OnErrorListener errorListener;
	/**
	 * Reposts itself every 500 ms from attach until detach or release. It pushes the position only
	 * while playing, so a paused video keeps its last shown progress.
	 */
	private Runnable ticker = new Runnable() {
		public void run() {
			if (controller != null && videoView.isPlaying()) {
				controller.updateProgress(videoView.getCurrentPosition());
			}
			postDelayed(this, 500);
		}
	};

	public SimpleVideoViewPort(Context context) {
		super(context);
		setBackgroundColor(0xff000000);
	}

	/** 是否显示控制层，在init()之前调用 */
	public void setShowControls(boolean show) {
		showControls = show;
	}

	/** 构建视图 */
	public void init() {
		// Clears earlier children, so calling init again rebuilds the player instead of stacking a
		// second one.
		removeAllViews();
		Context context = getContext();
		videoView = new VideoView(context);
		addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.CENTER));
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				if (controller != null) {
					controller.setPlayIcon();
				}
			}
		});
		// Hides the loading state before delegating. With no error listener this returns false,
		// which leaves the error to VideoView's own handling.
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (controller != null) {
					controller.hideLoading();
				}
				return errorListener != null && errorListener.onError(mp, what, extra);
			}
		});
		if (showControls) {
			// The controller is added after the VideoView, so the controls draw over the video.
			controller = new SrecVideoPlayerPortController(context);
			controller.addToGroup(this, new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			controller.setExitMessage(MSG_EXIT, this);
			controller.setFullscreenMessages(MSG_ENTER_FULLSCREEN, MSG_EXIT_FULLSCREEN, this);
			controller.setQualityMessage(MSG_QUALITY, this);
			controller.setActionMessage(MSG_ACTION, this);
			controller.setProgressMessage(MSG_PROGRESS, this);
		}
	}

	/** 1 表示播放本地文件（不显示清晰度切换） */
	public void setMode(int mode) {
		this.mode = mode;
		if (controller != null && mode == 1) {
			controller.setQualityVisible(false);
		}
	}

	public void setVideoUri(Uri uri) {
		videoUri = uri;
		if (controller != null) {
			// The loading indicator stays until onPrepared or the error callback hides it.
			controller.showLoading();
		}
		videoView.setVideoURI(uri);
	}

	public Uri getVideoUri() {
		return videoUri;
	}

	public void play() {
		videoView.start();
		if (controller != null) {
			controller.setPauseIcon();
		}
	}

	public boolean isPlaying() {
		return videoView != null && videoView.isPlaying();
	}

	public void pause() {
		videoView.pause();
		if (controller != null) {
			controller.setPlayIcon();
		}
	}

	public void release() {
		removeCallbacks(ticker);
		if (videoView != null) {
			videoView.stopPlayback();
		}
	}

	/** 屏幕尺寸改变 */
	public void resize(int width, int height) {
		setVideoSize(width, height);
	}

	/** 设置播放区域的尺寸，视频在其中保持比例居中 */
	public void setVideoSize(int width, int height) {
		// Reuses the params created in init, so this must run after init.
		LayoutParams lp = (LayoutParams) videoView.getLayoutParams();
		lp.width = width;
		lp.height = height;
		lp.gravity = Gravity.CENTER;
		videoView.setLayoutParams(lp);
	}

	public void setTitle(String title) {
		if (controller != null) {
			controller.setTitle(title);
		}
	}

	/** 流畅、标清、高清三个地址和普通mp4地址（原画），不可用的为null */
	public void setVideoUris(Uri fluent, Uri sd, Uri hd, Uri original) {
		qualityUris = new Uri[] { fluent, sd, hd, original };
	}

	/** 三个清晰度地址的状态（1 可用）；不可用的清晰度不显示 */
	public void setVideoStatus(int fluent, int sd, int hd) {
		// Only the first three slots are checked: a status other than 1 clears that slot, and the
		// original slot at index 3 is never cleared here. Call this after setVideoUris, because
		// that method replaces the whole array.
		int[] status = new int[] { fluent, sd, hd };
		for (int i = 0; i < status.length; i++) {
			if (status[i] != 1) {
				qualityUris[i] = null;
			}
		}
	}

	/** 按用户设置的视频质量选择清晰度并开始播放 */
	public void start() {
		int preferred;
		int quality = UserInfoManager.getInstance(getContext()).getVideoQuality();
		// Maps the stored quality value to a preferred slot: 1572864 to HD, 614400 to SD, 307200
		// to fluent, and any other value to original.
		if (quality == 1572864) {
			preferred = 2;
		} else if (quality == 614400) {
			preferred = 1;
		} else if (quality == 307200) {
			preferred = 0;
		} else {
			preferred = 3;
		}
		int selected = -1;
		if (qualityUris[preferred] != null) {
			selected = preferred;
		} else {
			// The fallback scans from the highest slot down. For example, if SD is preferred but
			// missing and original is present, original is chosen; if only fluent is present,
			// fluent is chosen.
			for (int i = 3; i >= 0; i--) {
				if (qualityUris[i] != null) {
					selected = i;
					break;
				}
			}
		}
		if (controller != null) {
			for (int i = 0; i < qualityUris.length; i++) {
				if (qualityUris[i] == null) {
					controller.hideQualityItem(i);
				}
			}
		}
		// With every slot null, the error listener gets a null player and MEDIA_ERROR_UNKNOWN, and
		// nothing is played.
		if (selected < 0) {
			if (errorListener != null) {
				errorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
			return;
		}
		if (controller != null) {
			controller.setSelectedQuality(selected);
		}
		setVideoUri(qualityUris[selected]);
		play();
	}

	/** 返回键：全屏时退出全屏，否则请求关闭 */
	public void onBackKey() {
		// Unlike the exit-fullscreen message, which comes from the controller, this path also
		// resets the controller's fullscreen state itself.
		if (fullscreen) {
			fullscreen = false;
			if (controller != null) {
				controller.setFullscreen(false);
			}
			if (fullScreenListener != null) {
				fullScreenListener.onToView(this);
			}
		} else if (closeListener != null) {
			closeListener.onClose(this);
		}
	}

	public void setOnCloseListener(OnCloseListener l) {
		closeListener = l;
	}

	public void setOnFullScreenListener(OnFullScreenListener l) {
		fullScreenListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		errorListener = l;
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		if (controller != null) {
			controller.hideLoading();
			controller.setProgressAndDuration(videoView.getCurrentPosition(), player.getDuration());
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_EXIT: {
				if (closeListener != null) {
					closeListener.onClose(this);
				}
			}
			break;
			case MSG_ENTER_FULLSCREEN: {
				fullscreen = true;
				if (fullScreenListener != null) {
					fullScreenListener.onFullScreen(this);
				}
			}
			break;
			case MSG_EXIT_FULLSCREEN: {
				fullscreen = false;
				if (fullScreenListener != null) {
					fullScreenListener.onToView(this);
				}
			}
			break;
			case MSG_QUALITY: {
				// Reads the slot the controller now shows as selected; a null slot is ignored and
				// playback continues unchanged.
				Uri uri = qualityUris[controller.getSelectedQuality()];
				if (uri != null) {
					// The position is captured before the new URI resets playback, and the seek is
					// requested right after, so the new stream resumes at the same point.
					int position = videoView.getCurrentPosition();
					setVideoUri(uri);
					videoView.seekTo(position);
					play();
				}
			}
			break;
			case MSG_ACTION: {
				if (isPlaying()) {
					pause();
				} else {
					play();
				}
			}
			break;
			case MSG_PROGRESS: {
				// arg1 carries the target position in milliseconds, the unit VideoView.seekTo
				// takes.
				videoView.seekTo(msg.arg1);
			}
			break;
		}
		// Returning false in every case reports the message as not consumed.
		return false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(ticker);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the ticker before detaching, so it no longer reposts itself.
		removeCallbacks(ticker);
		super.onDetachedFromWindow();
	}
}
