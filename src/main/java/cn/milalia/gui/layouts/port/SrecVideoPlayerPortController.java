/*
 * Wraps a portrait video-player overlay view. It turns taps and seeks into messages sent through
 * UIHandler to (what, callback) pairs that the host registers; a null callback means that action
 * sends nothing. The host pushes state in: title, progress, duration, quality, fullscreen icon,
 * loading and message text. A private Handler runs a 3-second hide timer, message 1, that blanks
 * both bars and the quality list. Construction, each unlocked click and the start of a seek drag
 * restart that timer. After lockControls only the exit button responds.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.mob.tools.utils.R;
import com.mob.tools.utils.UIHandler;

public class SrecVideoPlayerPortController implements Handler.Callback, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	private SrecVideoPlayerControllerPort controllerView;
	private Handler handler;
	/**
	 * Every what value stays 0 until its setter is called.
	 */
	private int enterFullscreenWhat;
	private int exitFullscreenWhat;
	private int exitWhat;
	private Handler.Callback fullscreenCallback;
	private Handler.Callback exitCallback;
	private int qualityWhat;
	private Handler.Callback qualityCallback;
	private int actionWhat;
	private Handler.Callback actionCallback;
	private int progressWhat;
	private Handler.Callback progressCallback;
	/**
	 * Set by lockControls and never cleared here. While true, onClick ignores every view except
	 * the exit button.
	 */
	private boolean exitOnly;
	/**
	 * Index of the selected child of qualityList, with the order 0 fluent, 1 SD, 2 HD, 3 original
	 * as in onClick. It starts at 0.
	 */
	private int selectedQuality;
	/**
	 * Tracks only the icon state. The fullscreen button flips it, the exit button clears it, and
	 * setFullscreen sets it without sending a message.
	 */
	private boolean fullscreen;

	public SrecVideoPlayerPortController(Context context) {
		// Handler(Callback) binds to the looper of the constructing thread, so the controller must
		// be built on a thread that has a Looper. Message 1 then arrives in handleMessage.
		handler = new Handler(this);
		controllerView = new SrecVideoPlayerControllerPort(context);
		// With the root view registered, a tap that no child button takes toggles both bars in
		// onClick.
		controllerView.setOnClickListener(this);
		controllerView.exitButton.setOnClickListener(this);
		controllerView.qualityButton.setOnClickListener(this);
		controllerView.fluentButton.setOnClickListener(this);
		controllerView.sdButton.setOnClickListener(this);
		controllerView.hdButton.setOnClickListener(this);
		controllerView.originalButton.setOnClickListener(this);
		// selectedQuality is still 0 here, so the first row starts highlighted.
		controllerView.qualityList.getChildAt(selectedQuality)
				.setBackgroundResource(
						R.getBitmapRes(context, "srec_sb_item_back_pre"));
		controllerView.actionButton.setOnClickListener(this);
		controllerView.seekBar.setOnSeekBarChangeListener(this);
		controllerView.fullscreenButton.setOnClickListener(this);

		// 隐藏加载界面
		controllerView.loadingView.setVisibility(View.INVISIBLE);

		// 3秒后播放器布局消失
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 3000);
	}

	/**
	 * 设置暂停图标
	 */
	public void setPauseIcon() {
		Bitmap pause = SrecVideoPlayerControllerPort.pauseBitmap;
		controllerView.playButton.setImageBitmap(pause);
	}

	/**
	 * 设置播放图标
	 */
	public void setPlayIcon() {
		Bitmap play = SrecVideoPlayerControllerPort.playBitmap;
		controllerView.playButton.setImageBitmap(play);
	}

	/**
	 * 设置视频总时长
	 */
	public void setProgressAndDuration(int progress, int allTime) {
		// Times are in milliseconds, the unit formatTime expects. The seek bar's range becomes 0
		// to allTime, so its progress equals the playback position.
		updateProgress(progress);
		controllerView.seekBar.setMax(allTime);
		controllerView.durationText.setText(formatTime(allTime));
	}

	/**
	 * 更新当前时间
	 */
	public void updateProgress(int currentTime) {
		controllerView.currentTimeText.setText(formatTime(currentTime));
		controllerView.seekBar.setProgress(currentTime);
	}

	/**
	 * 设置全屏按钮的消息
	 * 
	 * @param enterWhat
	 *            进入全屏的消息
	 * @param exitWhat
	 *            退出全屏的消息
	 */
	public void setFullscreenMessages(int enterWhat, int exitWhat,
			Handler.Callback callback) {
		this.enterFullscreenWhat = enterWhat;
		this.exitFullscreenWhat = exitWhat;
		this.fullscreenCallback = callback;
	}

	/**
	 * 设置退出按钮的消息
	 */
	public void setExitMessage(int what, Handler.Callback callback) {
		this.exitWhat = what;
		this.exitCallback = callback;
	}

	public void setLayoutParams(ViewGroup.LayoutParams lyParams) {
		controllerView.setLayoutParams(lyParams);
	}

	public ViewGroup.LayoutParams getLayoutParams() {
		return controllerView.getLayoutParams();
	}

	/**
	 * 视频标题
	 */
	public void setTitle(String title) {
		controllerView.titleText.setText(title);
	}

	/**
	 * 是否要显示全屏按钮
	 */
	public void setFullscreenButtonVisible(boolean visiable) {
		// GONE rather than INVISIBLE lets the bar reclaim the button's space.
		controllerView.fullscreenButton.setVisibility(visiable ? View.VISIBLE : View.GONE);
	}

	public void lockControls() {
		// 仅响应退出按钮
		exitOnly = true;
	}

	private String formatTime(int time) {
		// Milliseconds become m:ss with no hour field. 65000 gives min 1 and sec 5, printed
		// "1:05"; 3725000 prints "62:05".
		int min = (time / 1000) / 60;
		int sec = (time / 1000) % 60;
		return sec < 10 ? min + ":0" + sec : min + ":" + sec;
	}

	@Override
	public void onClick(View v) {
		// 每次点击之后，3秒后播放器布局准备消失
		if (exitOnly) {
			if (v.equals(controllerView.exitButton)) {
				if (exitCallback != null) {
					UIHandler.sendEmptyMessage(exitWhat, exitCallback);
				}
				controllerView.qualityList.setVisibility(View.INVISIBLE);
			}
			return;
		}
		// A tap on the overlay background shows both bars if the top bar is hidden and hides both
		// otherwise; the top bar alone decides.
		if (v.equals(controllerView)) {
			if (controllerView.topBar.getVisibility() != View.VISIBLE) {
				controllerView.topBar.setVisibility(View.VISIBLE);
				controllerView.bottomBar.setVisibility(View.VISIBLE);
			} else {
				controllerView.topBar.setVisibility(View.INVISIBLE);
				controllerView.bottomBar.setVisibility(View.INVISIBLE);
			}
			controllerView.qualityList.setVisibility(View.INVISIBLE);
		} else if (v.equals(controllerView.exitButton)) {
			// While fullscreen, exit leaves fullscreen instead of exiting. Because fullscreen was
			// just set to false, the ternary below always sends exitFullscreenWhat.
			if (fullscreen) {
				fullscreen = false;
				controllerView.fullscreenButton
						.setImageResource(R.getBitmapRes(
								controllerView.getContext(),
								"srec_vp_bar_fullscr"));

				if (fullscreenCallback != null) {
					UIHandler.sendEmptyMessage(
							fullscreen ? enterFullscreenWhat : exitFullscreenWhat,
							fullscreenCallback);
				}
				controllerView.qualityList.setVisibility(View.INVISIBLE);
			} else {
				if (exitCallback != null) {
					UIHandler.sendEmptyMessage(exitWhat, exitCallback);
				}
				controllerView.qualityList.setVisibility(View.INVISIBLE);
			}
		} else if (v.equals(controllerView.qualityButton)) {
			if (controllerView.qualityList.getVisibility() == View.VISIBLE) {
				controllerView.qualityList.setVisibility(View.INVISIBLE);
			} else {
				controllerView.qualityList.setVisibility(View.VISIBLE);
			}
		} else if (v.equals(controllerView.fluentButton)) {
			// Choosing the quality that is already selected only hides the list. Otherwise the old
			// row is unhighlighted, the new row highlighted and the button relabeled. qualityWhat
			// is then sent with no argument, and getSelectedQuality returns the new index.
			if (selectedQuality != 0) {
				controllerView.qualityList.getChildAt(selectedQuality).setBackgroundResource(
						R.getBitmapRes(controllerView.getContext(), "srec_crop_sb_item_back_nor"));
				selectedQuality = 0;
				controllerView.qualityList.getChildAt(selectedQuality).setBackgroundResource(
						R.getBitmapRes(controllerView.getContext(), "srec_sb_item_back_pre"));

				controllerView.qualityButton.setText(R.getStringRes(
						controllerView.getContext(), "srec_fluent"));
				if (qualityCallback != null) {
					UIHandler.sendEmptyMessage(qualityWhat, qualityCallback);
				}
			}
			controllerView.qualityList.setVisibility(View.INVISIBLE);
		} else if (v.equals(controllerView.sdButton)) {
			// Same steps as the fluent branch, for index 1.
			if (selectedQuality != 1) {
				controllerView.qualityList.getChildAt(selectedQuality).setBackgroundResource(
						R.getBitmapRes(controllerView.getContext(), "srec_crop_sb_item_back_nor"));
				selectedQuality = 1;
				controllerView.qualityList.getChildAt(selectedQuality).setBackgroundResource(
						R.getBitmapRes(controllerView.getContext(), "srec_sb_item_back_pre"));

				controllerView.qualityButton.setText(R.getStringRes(controllerView.getContext(),
						"srec_sd"));
				if (qualityCallback != null) {
					UIHandler.sendEmptyMessage(qualityWhat, qualityCallback);
				}
			}
			controllerView.qualityList.setVisibility(View.INVISIBLE);
		} else if (v.equals(controllerView.hdButton)) {
			// Same steps, for index 2.
			if (selectedQuality != 2) {
				controllerView.qualityList.getChildAt(selectedQuality).setBackgroundResource(
						R.getBitmapRes(controllerView.getContext(), "srec_crop_sb_item_back_nor"));
				selectedQuality = 2;
				controllerView.qualityList.getChildAt(selectedQuality).setBackgroundResource(
						R.getBitmapRes(controllerView.getContext(), "srec_sb_item_back_pre"));

				controllerView.qualityButton.setText(R.getStringRes(controllerView.getContext(),
						"srec_hd"));
				if (qualityCallback != null) {
					UIHandler.sendEmptyMessage(qualityWhat, qualityCallback);
				}
			}
			controllerView.qualityList.setVisibility(View.INVISIBLE);
		} else if (v.equals(controllerView.originalButton)) {
			// Same steps, for index 3.
			if (selectedQuality != 3) {
				controllerView.qualityList.getChildAt(selectedQuality).setBackgroundResource(
						R.getBitmapRes(controllerView.getContext(), "srec_crop_sb_item_back_nor"));
				selectedQuality = 3;
				controllerView.qualityList.getChildAt(selectedQuality).setBackgroundResource(
						R.getBitmapRes(controllerView.getContext(), "srec_sb_item_back_pre"));

				controllerView.qualityButton.setText(R.getStringRes(controllerView.getContext(),"srec_original_quality"));
				if (qualityCallback != null) {
					UIHandler.sendEmptyMessage(qualityWhat, qualityCallback);
				}
			}
			controllerView.qualityList.setVisibility(View.INVISIBLE);
		} else if (v.equals(controllerView.actionButton)) {
			if (actionCallback != null) {
				UIHandler.sendEmptyMessage(actionWhat, actionCallback);
			}
			controllerView.qualityList.setVisibility(View.INVISIBLE);
		} else if (v.equals(controllerView.fullscreenButton)) {
			// Each tap alternates between enterFullscreenWhat and exitFullscreenWhat and swaps the
			// icon to match.
			fullscreen = !fullscreen;
			Bitmap fsBitmap = fullscreen ? SrecVideoPlayerControllerPort.exitFullscreenBitmap
					: SrecVideoPlayerControllerPort.fullscreenBitmap;
			controllerView.fullscreenButton.setImageBitmap(fsBitmap);
			if (fullscreenCallback != null) {
				UIHandler.sendEmptyMessage(
						fullscreen ? enterFullscreenWhat : exitFullscreenWhat,
						fullscreenCallback);
			}
			controllerView.qualityList.setVisibility(View.INVISIBLE);
		}
		// Every unlocked click reaches here, including one on a view no branch matched. Removing
		// the pending message 1 first makes the 3-second countdown start over, so an earlier hide
		// cannot fire early.
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 3000);
	}

	/**
	 * 添加到父容器中
	 */
	public void addToGroup(ViewGroup viewGroup, ViewGroup.LayoutParams lyParams) {
		viewGroup.addView(controllerView, lyParams);
	}

	/**
	 * Only what 1, the hide timer, is handled. Returning false passes the message on to the plain
	 * Handler's own handleMessage, which does nothing.
	 */
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			controllerView.topBar.setVisibility(View.INVISIBLE);
			controllerView.bottomBar.setVisibility(View.INVISIBLE);
			controllerView.qualityList.setVisibility(View.INVISIBLE);
		}
			break;
		}

		return false;
	}

	public void setQualityMessage(int what, Handler.Callback callback) {
		this.qualityWhat = what;
		this.qualityCallback = callback;
	}

	/**
	 * 选中相应清晰度
	 * 
	 * @param quality
	 *            0表示流畅 1表示标清 2表示高清 3表示原画
	 */
	public void setSelectedQuality(int quality) {
		// Unlike the click branches, this sends no quality message and runs even when quality
		// equals the current index. quality must index an existing child of qualityList. Any value
		// above 2 is labeled as original.
		controllerView.qualityList.getChildAt(selectedQuality).setBackgroundResource(
				R.getBitmapRes(controllerView.getContext(), "srec_crop_sb_item_back_nor"));
		selectedQuality = quality;
		controllerView.qualityList.getChildAt(selectedQuality).setBackgroundResource(
				R.getBitmapRes(controllerView.getContext(), "srec_sb_item_back_pre"));
		if (selectedQuality == 0) {
			controllerView.qualityButton.setText(R.getStringRes(controllerView.getContext(),
					"srec_fluent"));
		} else if (selectedQuality == 1) {
			controllerView.qualityButton.setText(R.getStringRes(controllerView.getContext(),
					"srec_sd"));
		} else if (selectedQuality == 2) {
			controllerView.qualityButton.setText(R.getStringRes(controllerView.getContext(),
					"srec_hd"));
		} else {
			controllerView.qualityButton.setText(R.getStringRes(controllerView.getContext(),
					"srec_original_quality"));
		}
	}

	/**
	 * 显示或隐藏清晰度切换按钮
	 */
	public void setQualityVisible(boolean visible) {
		// INVISIBLE alone would keep the button's space, so the zero width makes it take no room.
		// The divider is only made INVISIBLE.
		controllerView.qualityButton.getLayoutParams().width = visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
		controllerView.qualityButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		controllerView.qualityDivider.setVisibility(visible ? View.VISIBLE
				: View.INVISIBLE);
	}
	
	/**
	 * 显示加载页面
	 */
	public void showLoading() {
		controllerView.loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏加载页面
	 */
	public void hideLoading() {
		controllerView.loadingView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Nothing in this class hides the message text again.
	 */
	public void showMessageText(int textResId) {
		controllerView.messageText.setText(textResId);
		controllerView.messageText.setVisibility(View.VISIBLE);
	}

	/**
	 * Fires for user drags and for setProgress calls alike. During a drag it previews the time;
	 * the seek itself waits for onStopTrackingTouch.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// 只改变当前播放时间
		controllerView.currentTimeText.setText(formatTime(progress));
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		// Dragging restarts the hide countdown, so the bars stay up while the user seeks.
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 3000);
		// 隐藏选种分辨率的界面
		controllerView.qualityList.setVisibility(View.INVISIBLE);
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		// The seek target goes out only when the finger lifts. arg1 carries the seek bar's
		// progress, in the milliseconds given to setProgressAndDuration.
		if (progressCallback != null) {
			Message msg = new Message();
			msg.what = progressWhat;
			msg.arg1 = seekBar.getProgress();
			UIHandler.sendMessage(msg, progressCallback);
		}
	}

	/**
	 * 隐藏相应清晰度的按钮
	 * 
	 * @param quality
	 *            0表示流畅 1表示标清 2表示高清 3表示原画
	 */
	public void hideQualityItem(int quality) {
		// GONE removes the row from the list's layout, but getChildAt still counts it. The indices
		// 0 to 3 used elsewhere stay valid.
		controllerView.qualityList.getChildAt(quality).setVisibility(View.GONE);
	}

	public void setActionMessage(int what, Handler.Callback callback) {
		this.actionWhat = what;
		this.actionCallback = callback;
	}

	/**
	 * 切换进入全屏切钮的状态
	 */
	public void setFullscreen(boolean isFullscreen) {
		// Updates only the flag and icon. Unlike a tap on the fullscreen button, it sends no
		// message.
		fullscreen = isFullscreen;
		Bitmap fsBitmap = fullscreen ? SrecVideoPlayerControllerPort.exitFullscreenBitmap :
			SrecVideoPlayerControllerPort.fullscreenBitmap;
		controllerView.fullscreenButton.setImageBitmap(fsBitmap);
	}

	public int getSelectedQuality() {
		return selectedQuality;
	}

	public void setProgressMessage(int progressWhat, Handler.Callback progressCallback) {
		this.progressWhat = progressWhat;
		this.progressCallback = progressCallback;
	}

	public void clickFullscreen() {
		// Simulates a tap on the exit button, not the fullscreen button. onClick then leaves
		// fullscreen if it is set and otherwise sends the exit message; in locked mode it sends
		// only the exit message.
		controllerView.exitButton.performClick();
	}

	public void clickPlayer() {
		// Simulates a tap on the overlay root. This toggles both bars and restarts the hide timer,
		// unless the controls are locked.
		controllerView.performClick();
	}
}
