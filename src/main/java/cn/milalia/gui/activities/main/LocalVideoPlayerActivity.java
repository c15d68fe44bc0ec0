/*
 * Presenter for a landscape local-video player. onCreate builds the layout through initViews,
 * which is also called again after a trim and replaces the layout. A main-looper Handler with this
 * class as its callback hides the control panel three seconds after the last showControls, unless
 * a popup menu is open. onClick dispatches on the clicked view; views tagged with a
 * ShareSdk.Platform2 start sharing, where video.share runs a ShareTask that leads on to
 * shareVideo. Deleting only sets a result and closes the page.
 */
package cn.milalia.gui.activities.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.biz.ShareSdk;
import cn.milalia.biz.ShareVideo;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.activities.MediaActivity;
import cn.milalia.gui.activities.ModelHostActivity;
import cn.milalia.gui.layouts.land.SrecLocalVideoNarratorLand;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.R;

import java.util.HashMap;

/**
 * 横屏本地视频播放页：时间轴缩略图、播放、剪裁、删除与分享到平台。
 * 删除时以 deleteOnFinish 作为返回结果，由调用者删除视频。
 */
public class LocalVideoPlayerActivity extends MediaActivity implements View.OnClickListener,
		Handler.Callback {
	/** 同一时间只做一次剪裁 */
	public static final Object lock = new Object();
	private static final int THUMBNAIL_COUNT = 8;

	ShareVideo video;
	Handler handler;
	SrecLocalVideoNarratorLand playerLayout;

	@Override
	public void setModel(ShareVideo model) {
		super.setModel(model);
		video = model;
	}

	@Override
	public void onCreate() {
		// Created before the null check, so onStop can remove messages even when the page closes
		// at once.
		handler = new Handler(Looper.getMainLooper(), this);
		if (video == null) {
			int resId = R.getStringRes(activity.getContext(), "srec_load_video_failed");
			Toast.makeText(activity.getContext(), resId, Toast.LENGTH_SHORT).show();
			activity.finish();
			// Returning before initViews leaves playerLayout null, which is why onClick,
			// showControls and pausePlayback all check it.
			return;
		}
		initViews();
		MilaLiaApi.getProfile(null, new UserInfoHandler(this, activity.getContext()));
	}

	/** 构建（或剪裁后重建）播放界面，在后台生成时间轴缩略图后准备播放器 */
	void initViews() {
		Context context = activity.getContext();
		if (playerLayout != null) {
			// Stops the old video view before it is replaced, so a rebuild after trimming does not
			// leave the previous player running.
			playerLayout.videoView.stopPlayback();
		}
		playerLayout = new SrecLocalVideoNarratorLand(context);
		setContentView(playerLayout);
		playerLayout.controlPanel.backButton.setOnClickListener(this);
		playerLayout.controlPanel.deleteButton.setOnClickListener(this);
		playerLayout.controlPanel.trimButton.setOnClickListener(this);
		playerLayout.controlPanel.shareButton.setOnClickListener(this);
		playerLayout.controlPanel.commentButton.setOnClickListener(this);
		playerLayout.controlPanel.setOnSharePlatformListener(this);
		playerLayout.videoView.setOnClickListener(this);

		Dialog dialog = DialogFactory.createProgressDialog(context);
		dialog.show();
		// The generator gets an empty array of THUMBNAIL_COUNT slots and the dialog, which stays
		// open while it runs.
		new ThumbnailGenerator(this, new Bitmap[THUMBNAIL_COUNT], video, dialog).start();
	}

	@Override
	public void showControls() {
		if (playerLayout != null) {
			playerLayout.controlPanel.setVisibility(View.VISIBLE);
			// Removing the pending message first restarts the 3 second timer on each call instead
			// of stacking hides.
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 3000);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// 消息1：无操作3秒后隐藏控制面板（弹出菜单打开时不隐藏）
		if (msg.what == 1 && playerLayout != null
				&& !playerLayout.controlPanel.isMenuShown()) {
			playerLayout.controlPanel.setVisibility(View.INVISIBLE);
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		if (playerLayout == null) {
			return;
		}
		Context context = activity.getContext();
		if (v.equals(playerLayout.videoView)) {
			showControls();
		} else if (v.equals(playerLayout.controlPanel.backButton)) {
			activity.finish();
		} else if (v.equals(playerLayout.controlPanel.deleteButton)) {
			AlertDialog.Builder ab = new AlertDialog.Builder(context);
			ab.setMessage(R.getStringRes(context, "srec_delete_this_video"));
			ab.setPositiveButton(R.getStringRes(context, "srec_yes"),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							HashMap<String, Object> res = new HashMap<String, Object>();
							res.put("deleteOnFinish", true);
							((ModelHostActivity) activity).setResult(res);
							activity.finish();
						}
					});
			ab.setNegativeButton(R.getStringRes(context, "srec_cancel"), null);
			ab.show();
		} else if (v.equals(playerLayout.controlPanel.trimButton)) {
			trim();
		} else if (v.equals(playerLayout.controlPanel.shareButton)
				|| v.equals(playerLayout.controlPanel.commentButton)) {
			// 弹出菜单前暂停播放，并保持控制面板显示
			pausePlayback();
			// Cancelling the pending hide keeps the panel visible while the menu is used.
			handler.removeMessages(1);
		} else if (v.getTag() instanceof ShareSdk.Platform2) {
			ShareSdk.Platform2 platform = (ShareSdk.Platform2) v.getTag();
			String text = playerLayout.controlPanel.getShareText();
			if (TextUtils.isEmpty(text)) {
				// An empty share text falls back to the video title.
				text = video.getTitle();
			}
			video.share(context, text, new ShareTask(this, v, platform, text));
		}
	}

	/** 剪裁到时间轴选定的范围 */
	private void trim() {
		long duration = video.getDuration();
		int startMs = (int) (duration * playerLayout.controlPanel.timeline.getStart());
		int endMs = (int) (duration * playerLayout.controlPanel.timeline.getEnd());
		// Example: a 10000 ms video with start 0.05 and end 0.95 gives 500 and 9500; the span of
		// 9000 ms passes, but start is under 1000 and only 500 ms is cut at the end, so nothing is
		// trimmed.
		if (endMs - startMs < 1000 || (startMs < 1000 && duration - endMs < 1000)) {
			return;
		}
		pausePlayback();
		Dialog dialog = DialogFactory.createProgressDialog(activity.getContext());
		dialog.show();
		// Playback is paused and a dialog shown before the trim thread starts.
		new VideoTrimThread(this, startMs, endMs, dialog).start();
	}

	/** 通过平台分享视频地址 */
	void shareVideo(ShareSdk.Platform2 platform, String text) {
		Context context = activity.getContext();
		try {
			String url = video.getMp4Url();
			String imagePath = null;
			try {
				imagePath = video.getThumbnailPath(context, DialogFactory.dipToPx(180));
			} catch (Throwable t) {
				// A failed thumbnail only drops the image; sharing continues with a null image
				// path.
				ErrorLogger.getInstance().w(t);
			}
			ShareSdk.ShareParamsWrapper params = new ShareSdk.ShareParamsWrapper();
			params.setShareType(6);
			int resId = R.getStringRes(context, "srec_share_a_video_clip");
			params.setTitle(context.getString(resId));
			params.setText(text + " " + url);
			params.setTitleUrl(url);
			params.setUrl(url);
			params.setSiteUrl(url);
			params.setImagePath(imagePath);
			// The listener is set before share so the outcome of this share reaches it.
			platform.setActionListener(new VideoShareCallback(this, url, text, imagePath));
			platform.share(params);
		} catch (Throwable t) {
			// Any other failure is logged and reported as a failed share.
			ErrorLogger.getInstance().w(t);
			int resId = R.getStringRes(context, "srec_share_failed");
			Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void pausePlayback() {
		if (playerLayout != null && playerLayout.videoView.isPlaying()) {
			playerLayout.videoView.pause();
		}
	}

	@Override
	public void onStop() {
		if (handler != null) {
			// Clears pending hide messages so the handler does not touch the layout after stop.
			handler.removeMessages(1);
		}
		if (playerLayout != null) {
			playerLayout.videoView.stopPlayback();
		}
	}
}
