/*
 * Assembles the landscape player and coordinates its parts: the VideoView at the bottom, the
 * controller layer over it, and a 300dp comment panel on the right that starts hidden.
 * SeekChangeListener is the controller's panel and also gets the activity.
 * PlayerControllerListener drives the button bar and gets the video id. Both get the video info.
 * Call setPlayUris and setPlayStatus first, then setVideoInfo to pick a quality, then play. A
 * main-looper handler hides the controls three seconds after each touch.
 */
package cn.milalia.gui.layouts.land;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import cn.milalia.core.gui.DialogFactory;

import com.mob.tools.FakeActivity;
import com.mob.tools.utils.R;

import java.util.HashMap;

/**
 * 横屏在线视频播放器：视频在最下层，其上是控制层（返回条、进度条、信息面板、底部按钮栏），
 * 右侧是评论面板。控制层显示3秒后自动隐藏，点击画面重新显示。播放出错时询问是否用外部播放器。
 * 清晰度0–3（流畅、标清、高清、原画）对应qualityUrls的下标。
 */
public class SrecOnlineVideoPlayerLand extends RelativeLayout implements Handler.Callback,
		MediaPlayer.OnErrorListener {
	FakeActivity activity;
	SrecOnlineVideoControllerLand controller;
	/**
	 * Runs on the main looper with this view as its callback; message 1, the only one used, means
	 * hide the controls.
	 */
	Handler hideHandler;
	/**
	 * Index into qualityUrls; it stays 3 until setVideoInfo picks a level.
	 */
	int currentQuality;
	Uri[] qualityUrls;
	SrecOnlineVideoCommentsLand infoPanel;
	HashMap<String, Object> videoData;
	View controlsBar;
	private int[] playStatus;
	private SeekChangeListener seekPanel;
	private PlayerControllerListener controls;
	private int savedPosition;

	public SrecOnlineVideoPlayerLand(Context context) {
		super(context);
		setBackgroundColor(0xff000000);
		hideHandler = new Handler(Looper.getMainLooper(), this);
		qualityUrls = new Uri[4];
		currentQuality = 3;

		controller = new SrecOnlineVideoControllerLand(context);
		LayoutParams vlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		vlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Added first, so the controller, added next at full size, is drawn on top of the video.
		addView(controller.videoView, vlp);
		addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// What is shown and hidden is the whole controller layer.
		controlsBar = controller;

		seekPanel = new SeekChangeListener(this, controller);
		controls = new PlayerControllerListener(this, controller);
		controller.setPanel(seekPanel);
		controller.setOnErrorListener(this);

		// 点击画面时显示控制层
		controller.videoView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, android.view.MotionEvent event) {
				if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
					showControls();
				}
				// Returning false leaves the event to the VideoView's own handling.
				return false;
			}
		});

		infoPanel = new SrecOnlineVideoCommentsLand(context);
		LayoutParams clp = new LayoutParams(DialogFactory.dipToPx(300), LayoutParams.MATCH_PARENT);
		clp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(infoPanel, clp);
		infoPanel.setVisibility(View.GONE);
	}

	public void setActivity(FakeActivity activity) {
		this.activity = activity;
		seekPanel.setActivity(activity);
	}

	public void setVideoId(String videoId) {
		controls.setVideoId(videoId);
	}

	/** 四个播放地址（类型1、类型2、其他类型、普通mp4），数组在调用后才被填充，故保留数组本身 */
	public void setPlayUris(Uri[] uris) {
		qualityUrls = uris;
	}

	public void setPlayStatus(int[] status) {
		playStatus = status;
	}

	/** 设置视频信息，隐藏没有地址的清晰度，选定最高的可用清晰度 */
	public void setVideoInfo(HashMap<String, Object> info) {
		videoData = info;
		seekPanel.setVideoInfo(info);
		controls.setVideoInfo(info);
		int best = -1;
		for (int i = 0; i < qualityUrls.length; i++) {
			boolean usable = qualityUrls[i] != null
					&& (playStatus == null || i >= playStatus.length || playStatus[i] == 1);
			if (usable) {
				// Only indices 0 to 2 compete, and the loop keeps the last usable one, so the
				// highest wins. Example: usable 0 and 2 gives 2; only 3 usable leaves best at -1,
				// which falls back to 3.
				if (i < 3) {
					best = i;
				}
			} else {
				controls.hideQualityItem(i);
			}
		}
		setCurrentQuality(best >= 0 ? best : 3);
	}

	public void setCurrentQuality(int level) {
		// The old level is passed before it is overwritten so the controls can clear the previous
		// highlight.
		controls.highlightQuality(currentQuality, level);
		currentQuality = level;
	}

	/** 开始播放当前清晰度 */
	public void play() {
		Uri uri = qualityUrls[currentQuality];
		if (uri == null) {
			// A missing address leads to the same error dialog as a playback failure, with no
			// MediaPlayer.
			onError(null, 0, 0);
			return;
		}
		controller.playUrl(uri);
		controller.start();
		showControls();
	}

	public boolean isPlaying() {
		return controller.isPlaying();
	}

	public void pause() {
		controller.pause();
	}

	public void onActivityPause() {
		// The position is kept so onActivityResume can seek back; the pending hide is dropped so
		// it does not fire while paused.
		savedPosition = controller.getCurrentPosition();
		hideHandler.removeMessages(1);
	}

	public void onActivityResume() {
		// 0 counts as nothing saved, so a pause at the very start causes no seek.
		if (savedPosition > 0) {
			controller.seekTo(savedPosition);
		}
	}

	public void stopPlayback() {
		controller.stopPlayback();
	}

	/**
	 * 设置播放状态；3 表示本播放器停止，改用外部播放器打开当前地址（没有外部播放器时抛出异常）
	 */
	public void setPlayState(int state) {
		if (state == 3) {
			Uri uri = qualityUrls[currentQuality];
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "video/*");
			getContext().startActivity(intent);
		}
	}

	/** 重新准备并播放当前清晰度 */
	public void restorePlayback() {
		Uri uri = qualityUrls[currentQuality];
		// Unlike play, a missing address here is ignored without a dialog and the controls are not
		// shown.
		if (uri != null) {
			controller.playUrl(uri);
			controller.start();
		}
	}

	private void showControls() {
		controlsBar.setVisibility(View.VISIBLE);
		hideHandler.removeMessages(1);
		// Removing first restarts the 3-second timer on every call instead of stacking several
		// hides.
		hideHandler.sendEmptyMessageDelayed(1, 3000);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// While the controls report their mask as shown, the hide is skipped; the next
		// showControls starts a new timer.
		if (msg.what == 1 && !controls.isMaskShown()) {
			// INVISIBLE keeps the layer's space, so nothing shifts when it comes back.
			controlsBar.setVisibility(View.INVISIBLE);
		}
		return false;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		ExitConfirmListener l = new ExitConfirmListener(this);
		AlertDialog.Builder ab = new AlertDialog.Builder(getContext());
		ab.setMessage(R.getStringRes(getContext(), "srec_faile_to_play_try_skip_out"));
		ab.setPositiveButton(R.getStringRes(getContext(), "srec_yes"), l);
		ab.setNegativeButton(R.getStringRes(getContext(), "srec_cancel"), l);
		// Not cancelable, so the user must pick one of the two buttons; both go to the same
		// ExitConfirmListener.
		ab.setCancelable(false);
		ab.show();
		// Returning true marks the error handled, so VideoView does not run its own error
		// handling.
		return true;
	}
}
