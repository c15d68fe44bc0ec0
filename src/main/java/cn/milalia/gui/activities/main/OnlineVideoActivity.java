/*
 * Plays one online video by id. onCreate finishes any earlier instance, then asks MilaLiaApi for
 * the video's details behind a progress dialog. VideoLoadCallback then builds the player, fills
 * its URL slots from the details and calls checkNetwork. checkNetwork plays at once on a
 * connection other than 2G, 3G or 4G, or in debug mode. On those mobile connections it asks first
 * through WifiConfirmListener, and with no network it only shows a message.
 */
package cn.milalia.gui.activities.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.gui.BaseActivity;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.layouts.land.SrecOnlineVideoPlayerLand;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.DeviceHelper;
import com.mob.tools.utils.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 在线视频预览
 * */
public class OnlineVideoActivity extends BaseActivity {
	/**
	 * The most recently created instance; onCreate finishes the one held here, so starting a
	 * second video closes the first.
	 */
	private static OnlineVideoActivity current;
	/**
	 * Details map filled by VideoLoadCallback; fillPlayUrls reads its "mp4" and "playurls" keys.
	 */
	HashMap<String, Object> videoInfo;
	SrecOnlineVideoPlayerLand player;
	private String videoId;
	private BitmapDrawable background;
	private Dialog loadingDialog;

	/** 请求视频 */
	private void requestVideo() {
		loadingDialog = DialogFactory.createProgressDialog(activity);
		loadingDialog.show();

		ProgressHandler c = new VideoLoadCallback(this, activity);
		c.setDialog(loadingDialog);
		c.setErrorKey("srec_operation_failed");
		MilaLiaApi.loadVideoDetails(videoId, c);
	}

	/** 装载视频URL */
	final void fillPlayUrls() {
		// Four parallel slots: 0, 1 and 2 take playurls entries of type 1, 2 and any other type,
		// and 3 takes the plain "mp4" URL. A status of 1 marks a usable slot and 0 an empty one.
		// The arrays are handed to the player first and filled in place afterwards.
		Uri[] uris = new Uri[4];
		int[] status = new int[4];
		player.setPlayUris(uris);
		player.setPlayStatus(status);

		// 默认的mp4地址，放在最后一个位置
		String playUrl = (String) videoInfo.get("mp4");
		if (playUrl != null && !TextUtils.isEmpty(playUrl.trim())) {
			if (playUrl.endsWith("_1.mp4") || playUrl.endsWith("_2.mp4")
					|| playUrl.endsWith("_3.mp4")) {
				// Strips a _1, _2 or _3 suffix: "v_2.mp4" loses its last six characters, leaving
				// "v", and then becomes "v.mp4".
				playUrl = playUrl.substring(0, playUrl.length() - 6) + ".mp4";
			}

			try {
				uris[3] = Uri.parse(playUrl);
				status[3] = 1;
			} catch (Throwable t) {
				ErrorLogger.getInstance().w(t);
				uris[3] = null;
				status[3] = 0;
			}
		}

		// 解析视频播放URL
		ArrayList<HashMap<String, Object>> playUrls = (ArrayList<HashMap<String, Object>>) videoInfo
				.get("playurls");
		if (playUrls != null && playUrls.size() > 0) {
			for (HashMap<String, Object> vur : playUrls) {
				String format = (String) vur.get("format");
				// Only entries whose format is "mp4" are used. Blank or whitespace-only URLs are
				// skipped, and a later entry of the same type overwrites an earlier one.
				if ("mp4".equals(format)) {
					int type = (Integer) vur.get("type");
					String url = (String) vur.get("url");
					if (url == null || TextUtils.isEmpty(url.trim())) {
						url = null;
					}
					if (TextUtils.isEmpty(url)) {
						continue;
					}
					switch (type) {
					case 1: {
						try {
							uris[0] = Uri.parse(url);
							// A status other than 1 empties the slot but keeps that status value;
							// a missing status throws, and the catch resets the slot to 0.
							status[0] = (Integer) vur.get("status");
							if (status[0] != 1) {
								uris[0] = null;
							}
						} catch (Throwable t) {
							ErrorLogger.getInstance().w(t);
							status[0] = 0;
							uris[0] = null;
						}
					}
						break;
					case 2: {
						try {
							uris[1] = Uri.parse(url);
							status[1] = (Integer) vur.get("status");
							if (status[1] != 1) {
								uris[1] = null;
							}
						} catch (Throwable t) {
							ErrorLogger.getInstance().w(t);
							status[1] = 0;
							uris[1] = null;
						}
					}
						break;
					default: {
						try {
							uris[2] = Uri.parse(url);
							status[2] = (Integer) vur.get("status");
							if (status[2] != 1) {
								uris[2] = null;
							}
						} catch (Throwable t) {
							ErrorLogger.getInstance().w(t);
							status[2] = 0;
							uris[2] = null;
						}
					}
						break;
					}
				}
			}
		}
	}

	/** 初始化播放器 */
	final void initPlayer() {
		player = new SrecOnlineVideoPlayerLand(activity);
		player.setActivity(this);
		activity.setContentView(player);
		player.setVideoId(videoId);
	}

	/** 检查网络状态 */
	final void checkNetwork() {
		String networkType = DeviceHelper.getInstance(activity)
				.getNetworkType();
		// A null or "none" network type only shows a message, and the video is not played.
		if (networkType == null || "none".equals(networkType)) {
			int resId = R.getStringRes(activity,
					"srec_network_disconnected");
			Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
		} else if (!MilaLiaApi.isDebugMode() && (networkType.startsWith("4G")
				|| networkType.startsWith("3G") || networkType.startsWith("2G"))) {
			// The listener plays the video only for the positive button.
			WifiConfirmListener l = new WifiConfirmListener(OnlineVideoActivity.this);
			AlertDialog.Builder b = new AlertDialog.Builder(activity);
			b.setMessage(R.getStringRes(activity,
					"srec_you_are_not_in_wifi_envi"));
			b.setPositiveButton(R.getStringRes(activity,
					"srec_yes"), l);
			b.setNegativeButton(R.getStringRes(activity,
					"srec_cancel"), l);
			b.show();
		} else {
			playVideo();
		}
	}

	/** 播放视频 */
	final void playVideo() {
		player.play();
		MilaLiaApi.onVideoPlaying(videoId, null);
	}

	public void setBackground(BitmapDrawable background) {
		this.background = background;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	@Override
	public void setActivity(Activity activity) {
		super.setActivity(activity);
		// Keeps the soft keyboard hidden and pans the window rather than resizing it.
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void onCreate() {
		if (current != null) {
			current.finish();
		}
		current = this;
		super.onCreate();
		requestVideo();
	}

	@Override
	public void onPause() {
		// player is null until the details arrive, so pause and resume before that do nothing.
		if (player != null) {
			player.onActivityPause();
			if (player.isPlaying()) {
				player.pause();
			}
		}
	}

	@Override
	public void onResume() {
		if (player != null) {
			player.onActivityResume();
		}
	}

}
