/*
 * Shows one video with its details, comments, like and share controls, playing it in an embedded
 * view that can switch to full screen. onCreate sets up the window and layout and requests the
 * details. VideoDetailLoadCallback stores them in videoInfo, then bindDetails wires the controls
 * and playWithNetworkCheck either plays at once or asks first on a mobile network. The
 * package-level fields detailsPort and videoInfo are shared with the callback and listener
 * classes, which call back into likeVideo, shareVideo, sendComment and playVideo. Each new page
 * finishes the one created before it.
 */
package cn.milalia.gui.activities.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.biz.ShareSdk.OneKeyShare;
import cn.milalia.core.gui.BaseActivity;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.components.port.OnCloseListener;
import cn.milalia.gui.components.port.OnFullScreenListener;
import cn.milalia.gui.layouts.port.SimpleVideoViewPort;
import cn.milalia.gui.layouts.port.SrecVideoDetailsPort;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.BitmapHelper;
import com.mob.tools.utils.DeviceHelper;
import com.mob.tools.utils.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoDetailPage extends BaseActivity implements
		MediaPlayer.OnErrorListener, OnCloseListener, OnFullScreenListener {

	/**
	 * The most recently created page; onCreate finishes any earlier one before replacing it.
	 */
	private static VideoDetailPage current;

	private String videoId;
	/**
	 * Display width and height in pixels, taken once in onCreate and used to size the video in
	 * full screen.
	 */
	private int[] screenSize;
	/**
	 * Width of the embedded video in the normal layout.
	 */
	private int screenWidth;
	/**
	 * Height of the embedded video in dp; each use converts it with DialogFactory.dipToPx.
	 */
	private int detailsHeight;
	private BitmapDrawable background;
	/**
	 * Orientation in effect when full screen was entered; onToView restores it.
	 */
	private int orientation;
	/**
	 * Read and updated by the callback and listener classes as well as this page.
	 */
	SrecVideoDetailsPort detailsPort;
	/**
	 * Details map from the server. It stays null until the load succeeds, and every method that
	 * reads it is reached only through bindDetails, playWithNetworkCheck or the listeners that
	 * bindDetails installs.
	 */
	HashMap<String, Object> videoInfo;
	private Dialog loadingDialog;
	/**
	 * Time in milliseconds; it starts at 0, so the first comment always passes the 5-second check.
	 */
	private long lastCommentTime;// 上一次评论时间戳

	/**
	 * Takes effect only if called before onCreate, which reads the drawable; without it, a mixed
	 * solid color is used.
	 */
	public void setBackground(BitmapDrawable background) {
		this.background = background;
	}

	/**
	 * Must be set before onCreate, which requests the details for this id.
	 */
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public BitmapDrawable getBackground() {
		return background;
	}

	@Override
	public void onCreate() {
		// Finishing the previous page keeps only one detail page open at a time.
		if (current != null) {
			current.finish();
		}
		current = this;

		super.onCreate();

		if (background == null) {
			int c = BitmapHelper.mixAlpha(0x7f000000, 0xffffff);
			activity.getWindow().setBackgroundDrawable(new ColorDrawable(c));
		} else {
			activity.getWindow().setBackgroundDrawable(background);
		}

		DisplayMetrics display = activity.getResources().getDisplayMetrics();
		// Measured once here; a later rotation does not update these values.
		screenSize = new int[] { display.widthPixels, display.heightPixels };
		screenWidth = screenSize[0];
		detailsHeight = 220;

		detailsPort = new SrecVideoDetailsPort(activity);
		// The close listener is set now so the video can be closed before the details arrive;
		// bindDetails sets it again along with the other listeners.
		detailsPort.setActivity(this);
		activity.setContentView(detailsPort);

		detailsPort.videoView.setOnCloseListener((OnCloseListener) this);
		// The request is sent last, after the layout exists, because its callback writes into
		// detailsPort.
		loadVideoDetail();
	}

	@Override
	public void onClose(SimpleVideoViewPort view) {
		finish();
	}

	@Override
	public void onDestroy() {
		// Releases the player, skipping the release when the layout was never built.
		if (detailsPort != null) {
			detailsPort.videoView.release();
		}
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		boolean consumed = true;

		// A back press on key down goes to the video view and counts as consumed; other keys and
		// other key actions use the base handling.
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				detailsPort.videoView.onBackKey();
				break;

			default:
				consumed = super.onKeyEvent(keyCode, event);
				break;
			}
			break;

		default:
			consumed = super.onKeyEvent(keyCode, event);
			break;
		}

		return consumed;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// offer an external player when the built-in one fails
		Intent it = new Intent();
		it.setAction(Intent.ACTION_VIEW);
		it.setDataAndType(detailsPort.videoView.getVideoUri(), "video/mp4");
		// Checks whether any installed app can view the address as mp4. If one can, the user is
		// offered to open it there; otherwise the user is only told that playback failed.
		List<ResolveInfo> list = activity.getPackageManager()
				.queryIntentActivities(it, PackageManager.GET_ACTIVITIES);
		if (list != null && list.size() > 0) {
			DialogInterface.OnClickListener l = new OpenPlayerDialogListener(this, it);
			AlertDialog.Builder b = new AlertDialog.Builder(activity);
			b.setMessage(R.getStringRes(activity, "srec_faile_to_play_try_skip_out"));
			b.setPositiveButton(R.getStringRes(activity, "srec_yes"), l);
			b.setNegativeButton(R.getStringRes(activity, "srec_cancel"), l);
			b.show();
		} else {
			AlertDialog.Builder b = new AlertDialog.Builder(activity);
			b.setMessage(R.getStringRes(activity, "srec_faile_to_play"));
			b.setPositiveButton(R.getStringRes(activity, "srec_ok"), null);
			b.show();
		}
		// Returning true tells MediaPlayer the error was handled here.
		return true;
	}

	@Override
	public void onFullScreen(SimpleVideoViewPort view) {
		requestFullScreen(true);
		// The orientation is recorded before any rotation so onToView can return to it.
		orientation = getOrientation();

		// A screenType equal to 1 selects landscape for full screen; any other value, including a
		// missing one, selects portrait.
		if (videoInfo.get("screenType") == Integer.valueOf(1)) {
			if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
				requestLandscapeOrientation();
			}
		} else {
			if (orientation != Configuration.ORIENTATION_PORTRAIT) {
				requestPortraitOrientation();
			}
		}

		// The details and bottom bar are hidden so the container and video view can fill the whole
		// window.
		detailsPort.detailsList.setVisibility(View.GONE);
		detailsPort.bottomBar.setVisibility(View.GONE);
		detailsPort.videoContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		detailsPort.videoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		// This uses the size measured in onCreate, not the size after rotation.
		detailsPort.videoView.setVideoSize(screenSize[0], screenSize[1]);
	}

	/**
	 * Reverses onFullScreen: leaves full screen, rotates back only if the current orientation
	 * differs from the recorded one, and restores the video to screen width by 220 dp before
	 * showing the details and bottom bar again.
	 */
	@Override
	public void onToView(SimpleVideoViewPort view) {
		requestFullScreen(false);
		if (getOrientation() != orientation) {
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				requestLandscapeOrientation();
			} else {
				requestPortraitOrientation();
			}
		}

		detailsPort.videoContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

		ViewGroup.LayoutParams lp = detailsPort.videoView.getLayoutParams();
		lp.height = DialogFactory.dipToPx(detailsHeight);
		detailsPort.videoView.setLayoutParams(lp);
		detailsPort.videoView.setVideoSize(screenWidth, lp.height);

		detailsPort.detailsList.setVisibility(View.VISIBLE);
		detailsPort.bottomBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Pauses only a video that is playing; this class does nothing to resume it.
	 */
	@Override
	public void onPause() {
		if (detailsPort != null) {
			if (detailsPort.videoView.isPlaying()) {
				detailsPort.videoView.pause();
			}
		}
	}

	/**
	 * Shows a loading dialog and requests the details for videoId. The handler is given the dialog
	 * and an error string key, and VideoDetailLoadCallback continues on success.
	 */
	private void loadVideoDetail() {
		loadingDialog = DialogFactory.createLoadingDialog(activity);
		loadingDialog.show();

		ProgressHandler ph = new VideoDetailLoadCallback(this, activity);
		ph.setDialog(loadingDialog);
		ph.setErrorKey("srec_operation_failed");
		MilaLiaApi.loadVideoDetails(videoId, ph);
	}

	/**
	 * Called once the details are stored. It wires the video view listeners, sizes the view to
	 * screen width by 220 dp, fills the details list and prepares the like, share and comment
	 * controls.
	 */
	final void bindDetails() {
		detailsPort.videoView.setOnFullScreenListener((OnFullScreenListener) this);
		detailsPort.videoView.setOnCloseListener((OnCloseListener) this);
		detailsPort.videoView.setOnErrorListener((MediaPlayer.OnErrorListener) this);
		detailsPort.videoView.setVideoSize(screenWidth, DialogFactory.dipToPx(detailsHeight));
		detailsPort.detailsList.setVideoInfo(videoInfo);

		// liked may arrive as a Boolean or as text, so it is compared through its lower-case
		// string form; a missing value becomes "null" and counts as not liked.
		final boolean liked = "true".equals(String.valueOf(videoInfo.get("liked")).toLowerCase());
		final int resId = liked ? R.getBitmapRes(activity, "srec_video_detail_like")
				: R.getBitmapRes(activity, "srec_video_detail_dislike");
		detailsPort.bottomBar.likeButton.setBackgroundResource(resId);
		detailsPort.bottomBar.likeButton.setOnClickListener(new LikeClickListener(this));

		detailsPort.bottomBar.shareButton.setOnClickListener(new ShareClickListener(this));
		detailsPort.bottomBar.commentInput.setOnEditorActionListener(new CommentEditorListener(this));
	}

	final void playWithNetworkCheck() {
		// A null or "none" network type ends here with a toast and no playback.
		final String network = DeviceHelper.getInstance(activity).getNetworkType();
		if (network == null || "none".equals(network)) {
			final int resId = R.getStringRes(activity, "srec_network_disconnected");
			Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
			return;
		}

		// on a mobile network ask before playing, unless already allowed
		if (!MilaLiaApi.isDebugMode() && (network.startsWith("4G")
				|| network.startsWith("3G") || network.startsWith("2G"))) {
			DialogInterface.OnClickListener l = new NetworkDialogListener(this);
			AlertDialog.Builder b = new AlertDialog.Builder(activity);
			b.setMessage(R.getStringRes(activity, "srec_you_are_not_in_wifi_envi"));
			b.setPositiveButton(R.getStringRes(activity, "srec_yes"), l);
			b.setNegativeButton(R.getStringRes(activity, "srec_cancel"), l);
			b.show();
		} else {
			// This is reached on any network type without a 2G, 3G or 4G prefix, or once debug
			// mode is on after the user accepted the prompt in NetworkDialogListener.
			playVideo();
		}
	}

	/**
	 * Gathers up to four candidate addresses: url0 comes from the mp4 field, and url1 to url3 come
	 * from playurls entries of format mp4, chosen by type. Each typed address is kept only when
	 * its status is 1. All the addresses and statuses go to the video view, playback starts, and
	 * the server is told the video is playing.
	 */
	final void playVideo() {
		detailsPort.videoView.setTitle((String) videoInfo.get("title"));

		Uri url1 = null;
		int status1 = 0;
		Uri url2 = null;
		int status2 = 0;
		Uri url3 = null;
		int status3 = 0;
		String mp4 = (String) videoInfo.get("mp4");
		Uri url0;
		if (mp4 != null && !TextUtils.isEmpty(mp4.trim())) {
			// drop the "_N" suffix of numbered file names
			if (mp4.endsWith("_1.mp4") || mp4.endsWith("_2.mp4") || mp4.endsWith("_3.mp4")) {
				// For example, ".../clip_2.mp4" becomes ".../clip.mp4"; the 6 removed characters
				// are "_2.mp4".
				mp4 = mp4.substring(0, mp4.length() - 6) + ".mp4";
			}
			try {
				url0 = Uri.parse(mp4);
			} catch (Throwable t) {
				ErrorLogger.getInstance().w(t);
				url0 = null;
			}
		} else {
			url0 = null;
		}

		ArrayList<HashMap<String, Object>> playurls = (ArrayList<HashMap<String, Object>>) videoInfo.get("playurls");
		// With no playurls, url0 alone is played.
		if (playurls != null && playurls.size() > 0) {
			for (HashMap<String, Object> parr : playurls) {
				String format = (String) parr.get("format");
				if ("mp4".equals(format)) {
					int type = (Integer) parr.get("type");
					String playUrl = (String) parr.get("url");
					if (playUrl == null || TextUtils.isEmpty(playUrl.trim())) {
						playUrl = null;
					}
					if (!TextUtils.isEmpty(playUrl)) {
						// Type 1 fills url1 and type 2 fills url2, and any other type fills url3,
						// so a later entry of the same type replaces an earlier one.
						if (type == 1) {
							try {
								url1 = Uri.parse(playUrl);
								// A status other than 1 discards the address but keeps the status
								// for setVideoStatus.
								status1 = (Integer) parr.get("status");
								if (status1 != 1) {
									url1 = null;
								}
							} catch (Throwable t) {
								// A parse or cast failure clears both the address and its status
								// for this type.
								ErrorLogger.getInstance().w(t);
								url1 = null;
								status1 = 0;
							}
						} else if (type == 2) {
							try {
								url2 = Uri.parse(playUrl);
								status2 = (Integer) parr.get("status");
								if (status2 != 1) {
									url2 = null;
								}
							} catch (Throwable t) {
								ErrorLogger.getInstance().w(t);
								url2 = null;
								status2 = 0;
							}
						} else {
							try {
								url3 = Uri.parse(playUrl);
								status3 = (Integer) parr.get("status");
								if (status3 != 1) {
									url3 = null;
								}
							} catch (Throwable t) {
								ErrorLogger.getInstance().w(t);
								url3 = null;
								status3 = 0;
							}
						}
					}
				}
			}
		}

		detailsPort.videoView.setVideoUris(url1, url2, url3, url0);
		detailsPort.videoView.setVideoStatus(status1, status2, status3);
		detailsPort.videoView.start();

		MilaLiaApi.onVideoPlaying(videoId, null);
	}

	/**
	 * Sends a like request only when the video is not yet liked. LikeCallback sets liked to true
	 * on success, which stops further requests.
	 */
	final void likeVideo() {
		final boolean liked = "true".equals(String.valueOf(videoInfo.get("liked")).toLowerCase());
		if (!liked) {
			ProgressHandler ph = new LikeCallback(this, activity);
			ph.setErrorKey("srec_operation_failed");
			MilaLiaApi.likeVideo(videoId, ph);
		}
	}

	/**
	 * Opens the share dialog with a fixed title text, the video title, the share url and a poster
	 * image, and gives the same values to ShareCallback for reporting once the share completes.
	 * Any exception is logged and shown as a share failure.
	 */
	final void shareVideo() {
		try {
			OneKeyShare oks = new OneKeyShare();
			final int strId = R.getStringRes(activity, "srec_share_a_video_clip");
			oks.setTitle(activity.getString(strId));
			final String videoTitle = (String) videoInfo.get("title");
			final String shareUrl = (String) videoInfo.get("shareurl");
			oks.setText(videoTitle + " " + shareUrl);
			oks.setTitleUrl(shareUrl);
			oks.setUrl(shareUrl);
			oks.setSiteUrl(shareUrl);
			String imageUrl = String.valueOf(videoInfo.get("poster"));
			// For example, ".../p_3.jpg" becomes ".../p_0_b.jpg" because the last 6 characters,
			// "_3.jpg", are replaced; a missing poster is passed on as the text "null".
			if (imageUrl.endsWith("_1.jpg") || imageUrl.endsWith("_2.jpg") || imageUrl.endsWith("_3.jpg")) {
				imageUrl = imageUrl.substring(0, imageUrl.length() - 6) + "_0_b.jpg";
			}
			oks.setImageUrl(imageUrl);
			oks.setShareCallback(new ShareCallback(this, shareUrl, videoTitle, imageUrl));
			oks.show(activity);
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
			final int resId = R.getStringRes(activity, "srec_share_failed");
			Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Allows at most one attempt every 5 seconds, rejects blank text and then posts the comment;
	 * on success, CommentCallback clears the input and adds the returned comment.
	 */
	final void sendComment() {
		long now = System.currentTimeMillis();
		// For example, a send 3000 ms after the last attempt is refused with a toast, while one at
		// 5000 ms or later goes ahead.
		if (now - lastCommentTime < 5 * 1000) {
			final int resId = R.getStringRes(activity, "srec_min_comment_interval_is_5_sec");
			Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
			return;
		}

		// The time is stored before the blank check, so a blank attempt also starts the 5-second
		// wait.
		lastCommentTime = now;

		String comment = detailsPort.bottomBar.commentInput.getText().toString();
		if (comment == null || comment.trim().length() <= 0) {
			final int resId = R.getStringRes(activity, "srec_comment_can_not_be_empty");
			Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
			return;
		}

		ProgressHandler ph = new CommentCallback(this, activity);
		ph.setErrorKey("srec_operation_failed");
		MilaLiaApi.commentVideo(videoId, comment, ph);
	}

}
