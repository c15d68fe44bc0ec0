/*
 * Drives the screen where a recorded clip is given a title and shared. onCreate builds the layout
 * and, when a ShareVideo model exists, requests app info; only that request's success callback
 * calls bindView. bindView attaches the click handlers and fills in the avatar, thumbnail,
 * duration, size and a suggested title. Clicks go through onClick to close the page, open the
 * profile, play the clip or share it. Upload progress arrives through onUpdate and is posted on
 * through UIHandler. The thumbnail path that bindView saves in imagePath is reused by shareText.
 */
package cn.milalia.gui.activities.account;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.biz.ShareSdk;
import cn.milalia.biz.ShareVideo;
import cn.milalia.core.biz.UserInfoManager;
import cn.milalia.core.biz.VideoInfoBase;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.activities.ModelPresenter;
import cn.milalia.gui.activities.StatusActivity;
import cn.milalia.gui.layouts.port.SrecMainSharePort;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.BitmapHelper;
import com.mob.tools.utils.R;
import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import lombok.SneakyThrows;

public class ShareVideoPresenter extends ModelPresenter
		implements View.OnClickListener, VideoInfoBase.OnUpdateListener {
	/**
	 * When false, onRelease leaves the model running.
	 */
	boolean resumed;
	String imagePath;
	SrecMainSharePort port;

	/**
	 * Opens the one-key share sheet with the clip URL appended to the text and used for every link
	 * field. imagePath is only set by bindView, so calling this earlier passes a null image path.
	 * Any failure is logged and shown as a share-failed toast.
	 */
	void shareText(String text) {
		try {
			ShareSdk.OneKeyShare oks = new ShareSdk.OneKeyShare();
			int res = R.getStringRes(activity.getContext(), "srec_share_a_video_clip");
			oks.setTitle(activity.getContext().getString(res));
			String url = ((ShareVideo) model).getUrl();
			String myText = text + " " + url;
			oks.setText(myText);
			oks.setTitleUrl(url);
			oks.setUrl(url);
			oks.setSiteUrl(url);
			oks.setImagePath(imagePath);
			oks.setShareCallback(new ShareResultListener(this, url, text));
			oks.show(activity.getContext());
		} catch (Throwable e) {
			ErrorLogger.getInstance().w(e);
			int resId = R.getStringRes(activity.getContext(), "srec_share_failed");
			Toast.makeText(activity.getContext(), resId, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Runs once the app info arrives; each section sits in its own try, so one bad field cannot
	 * stop the rest from binding.
	 */
	void bindView(HashMap<String, Object> secInfo) {
		port.closeButton.setOnClickListener(this);
		port.avatarView.setOnClickListener(this);
		port.thumbnailView.setOnClickListener(this);
		port.shareButton.setOnClickListener(this);
		port.uploadShareButton.setOnClickListener(this);
		// avatar
		HashMap<String, Object> userInfo = UserInfoManager.getInstance(this.activity.getContext()).getUserInfo();
		int uiccResId = R.getBitmapRes(activity.getContext(), "srec_default_user_icon");
		// With no cached avatar, the profile is fetched behind a loading dialog and
		// UserInfoCallback redraws the avatar later; the call below still runs at once with the
		// empty value and the default icon id.
		if (TextUtils.isEmpty((String) userInfo.get("avatar"))) {
			Dialog dialog = DialogFactory.createLoadingDialog(activity.getContext());
			dialog.show();
			ProgressHandler cb = new UserInfoCallback(this, activity.getContext());
			cb.setDialog(dialog);
			MilaLiaApi.getProfile(null, cb);
		}
		port.avatarView.execute((String) userInfo.get("avatar"), uiccResId);
		// thumbnail
		try {
			// The thumbnail is requested at the view's current width; before layout that width can
			// be 0, and the exception Bitmap.createBitmap then throws in roundCorners is only
			// logged here.
			int width = port.thumbnailView.getWidth();
			imagePath = ((ShareVideo) model).getThumbnailPath(activity.getContext(), width);
			Bitmap bm = BitmapHelper.getBitmap(imagePath);
			bm = roundCorners(bm);
			BitmapDrawable drawableBg = new BitmapDrawable(this.activity.getContext().getResources(), bm);
			port.thumbnailView.setBackground(drawableBg);
		} catch (Throwable e) {
			ErrorLogger.getInstance().w(e);
		}
		// duration
		try {
			// Whole seconds, clamped so short clips show at least 1; for example 400 becomes 0 and
			// then 1.
			int duration = (int) (((ShareVideo) model).getDuration() / 1000);
			if (duration < 1) {
				duration = 1;
			}
			port.durationView.setText(MilaLiaApi.formatDuration(duration));
		} catch (Throwable e) {
			ErrorLogger.getInstance().w(e);
		}
		// size
		try {
			// Kilobytes by integer division; sizes of 1024 KB and up are shown in megabytes with
			// one truncated decimal.
			int videoSize = (int) (((ShareVideo) model).getFileSize() / 1024);
			if (videoSize < 1) {
				port.sizeView.setText("1 KB");
			} else if (videoSize < 1024) {
				port.sizeView.setText(videoSize + " " + "KB");
			} else {
				// Tenths of a megabyte, truncated: 1536 KB gives 512 * 10 / 1024 = 5, shown as 1.5
				// MB.
				int decimal = videoSize % 1024 * 10 / 1024;
				port.sizeView.setText(videoSize / 1024 + "." + decimal + " " + "MB");
			}
		} catch (Throwable e) {
			ErrorLogger.getInstance().w(e);
		}
		// title
		try {
			String title = null;
			ArrayList<HashMap<String,Object>> spotlights = (ArrayList<HashMap<String,Object>>) secInfo.get(
					"titles");
			if (spotlights != null && spotlights.size() > 0) {
				// Picks one server-supplied title template at random, seeded with the clock.
				int index = new Random(System.currentTimeMillis()).nextInt(spotlights.size());
				title = (String) spotlights.get(index).get("title");
				// Each {key} placeholder is replaced by the model's matching title parameter, so
				// "Watch my {game} run" with game mapped to Chess becomes "Watch my Chess run";
				// with no parameters the template is dropped and the existing title stays.
				if (((ShareVideo) model) != null && ((ShareVideo) model).getTitleParams() != null) {
					for (Map.Entry<String, String> entry : ((ShareVideo) model).getTitleParams().entrySet()) {
						title = title.replace("{" + entry.getKey() + "}", entry.getValue());
					}
				} else {
					title = null;
				}
			}
			if (!TextUtils.isEmpty(title)) {
				((ShareVideo) model).setTitle(title);
			}
		} catch (Throwable e) {
			ErrorLogger.getInstance().w(e);
		}
		// The watcher is attached only after the title is set, so this initial fill does not
		// trigger it.
		port.titleInput.setText(((ShareVideo) model).getTitle(null));
		port.titleInput.addTextChangedListener(new AutoFillTextWatcher(this));
		// Stays 0 if ShareSdk throws, which hides the upload-and-share button the same way as
		// having no platforms.
		int platforms = 0;
		try {
			ShareSdk ss = new ShareSdk(this.activity.getContext());
			ShareSdk.Platform2[] onekeyShares = ss.getPlatforms();
			platforms = onekeyShares == null ? 0 : onekeyShares.length;
		} catch (Throwable e) {
			ErrorLogger.getInstance().w(e);
		}
		port.uploadShareButton.setVisibility(platforms <= 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * Lombok rethrows checked exceptions without declaring them. Builds a bitmap sized to the
	 * thumbnail view, fills it black, draws src at the left edge centred vertically, then passes
	 * the result and 5 dp in pixels to BitmapHelper.roundBitmap.
	 */
	@SneakyThrows
	public Bitmap roundCorners(Bitmap src) {
		int width = port.thumbnailView.getWidth();
		int height = port.thumbnailView.getHeight();
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		canvas.drawColor(0xFF000000);
		// draw the image vertically centered on a black background
		Paint srcPaint = new Paint();
		srcPaint.setAntiAlias(true);
		// The top offset is half the height difference: a 200 px image in a 300 px view starts at
		// 50, while a taller image gets a negative offset and is cropped equally at top and
		// bottom.
		canvas.drawBitmap(src, 0, (height - src.getHeight()) / 2, srcPaint);
		int offset = DialogFactory.dipToPx(5);
		src = BitmapHelper.roundBitmap(output, width, height, offset, offset, 0, 0);
		return src;
	}

	@Override
	public void onCreate() {
		// The port must exist before bindView or onClick run, since both read its views.
		port = new SrecMainSharePort(this.activity.getContext());
		setContentView(port);
		// Without a model only the toast shows; app info is never requested, so bindView never
		// runs and no button gets a listener.
		if (model == null) {
			int res = R.getStringRes(activity.getContext(), "srec_load_video_failed");
			Toast.makeText(activity.getContext(), res, Toast.LENGTH_SHORT).show();
		} else {
			((ShareVideo) this.model).setOnUpdateListener(this);
			Dialog dialog = DialogFactory.createLoadingDialog(activity.getContext());
			dialog.show();
			ProgressHandler cb = new ShareInfoCallback(this, activity.getContext());
			cb.setDialog(dialog);
			MilaLiaApi.loadAppInfo(null, cb);
		}
	}

	@Override
	public void onRelease() {
		// Stops the model only if the resumed flag is set.
		if (model != null && resumed) {
			((ShareVideo) model).stop();
		}
	}

	public void onClick(View v) {
		// Views are matched against the port's fields; clicks on any other view are ignored.
		if (v.equals(port.closeButton)) {
			activity.finish();
		} else if (v.equals(port.avatarView)) {
			StatusActivity user = new StatusActivity();
			user.setBackdrop(activity.getBackdrop());
			user.showExtended(MilaLiaApi.context, null);
		} else if (v.equals(port.thumbnailView)) {
			// Plays the clip full screen; the URI must be set before show because the dialog's
			// onCreate hands it to the player.
			VideoShareDialog dialog = new VideoShareDialog();
			dialog.setVideoUri(Uri.parse(((ShareVideo) model).getPath()));
			dialog.show(this.activity.getContext(), null);
		} else if (v.equals(port.shareButton)) {
			// Both share buttons pass the current text of the title field and differ only in the
			// completion callback given to share.
			String text = port.titleInput.getText().toString();
			((ShareVideo) model).share(v.getContext(), text, new DismissLoadingRunnable(this, v));
		} else if (v.equals(port.uploadShareButton)) {
			final String text = port.titleInput.getText().toString();
			((ShareVideo) model).share(v.getContext(), text,
					new ShareAfterUploadRunnable(this, v, text));
		}
	}

	public void onRemove(VideoInfoBase info) {
	}

	/**
	 * Reads progress and cached state on the calling thread, then posts both through UIHandler
	 * with message code 1.
	 */
	public void onUpdate(VideoInfoBase info) {
		final int upprog = info.getUploadProgress();
		final boolean done = ((ShareVideo) info).isCached();
		UIHandler.sendEmptyMessage(1, new UploadProgressHandler(this, upprog, done));
	}
}
