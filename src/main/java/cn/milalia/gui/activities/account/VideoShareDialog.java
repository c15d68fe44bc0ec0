/*
 * Full-screen player page that ShareVideoPresenter opens for the thumbnail. setVideoUri must be
 * called before show, since onCreate passes the URI to the player and starts playback. Once the
 * media is prepared, PlayerViewPort calls adjustOrientation to rotate the screen toward the
 * video's shape, and onConfigurationChanged resizes the player when the orientation differs from
 * the one recorded there. Playback errors raise a single prompt, offering another app when one can
 * open the file and otherwise only closing the page.
 */
package cn.milalia.gui.activities.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.DisplayMetrics;

import cn.milalia.core.gui.BaseActivity;
import cn.milalia.gui.components.port.OnCloseListener;
import cn.milalia.gui.layouts.port.SimpleVideoViewPort;

import com.mob.tools.utils.R;

import java.util.List;

public class VideoShareDialog extends BaseActivity implements MediaPlayer.OnErrorListener,
		OnCloseListener {
	private Uri videoUri;
	/**
	 * Orientation recorded in adjustOrientation, before any rotation it requests.
	 */
	private int orientation;
	/**
	 * Keeps onError from stacking prompts when several errors arrive.
	 */
	private boolean errorShown;
	private SimpleVideoViewPort videoPort;

	/**
	 * Only a clear mismatch rotates the screen: a 1280x720 video in portrait asks for landscape,
	 * while a square video keeps the current orientation.
	 */
	public void adjustOrientation(MediaPlayer mp) {
		int[] size = new int[] {
			mp.getVideoWidth(),
			mp.getVideoHeight()
		};
		orientation = getOrientation();
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (size[0] > size[1]) {
				requestLandscapeOrientation();
			}
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (size[0] < size[1]) {
				requestPortraitOrientation();
			}
		}
	}

	public void setVideoUri(Uri videoUri) {
		this.videoUri = videoUri;
	}

	public void onClose(SimpleVideoViewPort port) {
		finish();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Resizes the player to the new screen size only when the orientation differs from the
		// recorded one.
		if (orientation != newConfig.orientation) {
			DisplayMetrics dm = this.activity.getResources().getDisplayMetrics();
			videoPort.resize(dm.widthPixels, dm.heightPixels);
		}
	}

	public void onCreate() {
		super.onCreate();
		videoPort = new PlayerViewPort(this, activity);
		// Controls are hidden, and this page is the port's close and error listener, so both
		// closing and failures come back here.
		videoPort.setShowControls(false);
		videoPort.init();
		videoPort.setOnCloseListener((OnCloseListener) this);
		videoPort.setOnErrorListener((MediaPlayer.OnErrorListener) this);
		this.activity.setContentView(videoPort);
		videoPort.setVideoUri(videoUri);
		videoPort.setMode(1);
		videoPort.play();
	}

	public void onDestroy() {
		// The player is released before the base class tears down the page.
		videoPort.release();
		super.onDestroy();
	}

	/**
	 * Returning true tells MediaPlayer the error is handled, so its completion listener is not
	 * called.
	 */
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (!errorShown) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(videoPort.getVideoUri(), "video/mp4");
			List<ResolveInfo> ris = activity.getPackageManager().
					queryIntentActivities(intent, 1);
			if (ris != null && ris.size() > 0) {
				// this video could be played by other app, try to skip
				DialogInterface.OnClickListener l = new SkipClickListener(this, intent);
				AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
				builder.setMessage(R.getStringRes(activity, "srec_faile_to_play_try_skip_out"));
				builder.setPositiveButton(R.getStringRes(activity, "srec_yes"), l);
				builder.setNegativeButton(R.getStringRes(activity, "srec_cancel"), l);
				builder.setCancelable(false);
				builder.show();
			} else {
				// this kind of video file couldn't be supported
				DialogInterface.OnClickListener l = new FinishClickListener(this);
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(R.getStringRes(activity, "srec_faile_to_play"));
				builder.setPositiveButton(R.getStringRes(activity, "srec_ok"), l);
				builder.setCancelable(false);
				builder.show();
			}
			errorShown = true;
		}
		return true;
	}

	public void onPause() {
		if (videoPort.isPlaying()) {
			videoPort.pause();
		}
		super.onPause();
	}

}
