/*
 * Shows the signed-in user's own profile page: cached user info fills the header, a video grid
 * lists their videos, and a header for local recordings appears when any exist. onCreate sets the
 * window background, builds the layout, fills it from the cache, creates the grid adapter and then
 * asks the server for fresh info. ProfileCallback saves that info and fills the header again.
 * Clicking the local-video header opens FinishAwareActivity, and ProfileResultHandler repeats the
 * loading steps when it returns a refresh request.
 */
package cn.milalia.gui.activities.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.biz.ShareVideo;
import cn.milalia.core.biz.UserInfoManager;
import cn.milalia.core.gui.BaseActivity;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.activities.FinishAwareActivity;
import cn.milalia.gui.components.videolist.VideoGridAdapter;
import cn.milalia.gui.layouts.land.SrecMyProfileLand;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.BitmapHelper;
import com.mob.tools.utils.R;

import java.util.HashMap;

/**
 * 我的主页界面
 * */
public class MyProfileActivity extends BaseActivity implements View.OnClickListener {
	private SrecMyProfileLand layout;
	VideoGridAdapter videoAdapter;
	/**
	 * Optional window background; it must be set through setBackground before onCreate to replace
	 * the default color, and it is also passed on as the backdrop of the local-video screen.
	 */
	private BitmapDrawable background;

	/** 居中绘制图片 */
	private Bitmap centerBitmap(Bitmap bitmap) {
		// 目标图片尺寸和目标view的尺寸一样
		int bg_width = layout.localVideoBackground.getWidth();
		int bg_height = layout.localVideoBackground.getHeight();
		Bitmap result = Bitmap.createBitmap(bg_width, bg_height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// Drawn at x 0 and centred only vertically: with a view 400 high and a bitmap 300 high the
		// top is at 50, and a bitmap 500 high starts at -50, cutting 50 pixels off the top and the
		// bottom.
		canvas.drawBitmap(bitmap, 0,
				(bg_height - bitmap.getHeight()) / 2, paint);
		return result;
	}

	/** 加载个人信息 */
	final void loadProfile() {
		// Called from onCreate, ProfileCallback and ProfileResultHandler, so it repeats on a
		// layout that is already filled.
		layout.back.setOnClickListener(this);
		// 填充用户信息
		HashMap<String, Object> info = UserInfoManager.getInstance(activity)
				.getUserInfo();
		int cornerRadius = DialogFactory.dipToPx(28);
		layout.avatar.setRound(cornerRadius);
		// 个人头像
		int resId = R.getBitmapRes(activity,
				"srec_default_user_icon");
		layout.avatar.execute((String) info.get("avatar"), resId);
		layout.nickname
				.setText((String) info.get("nickname"));

		// 视频总数
		int resId_VideoSum = R.getStringRes(activity, "srec_video_sum");
		String tvVideoSum = activity.getString(resId_VideoSum,
				String.valueOf(info.get("videos")));
		layout.videoSum.setText(tvVideoSum);

		// 背景图片
		int localVideoSum = ShareVideo.listAll().size();
		if (localVideoSum > 0) {
			// The background view is measured only after layout, so the image is loaded once it has a size.
			layout.localVideoBackground.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				public void onLayoutChange(View v, int left, int top, int right, int bottom,
						int oldLeft, int oldTop, int oldRight, int oldBottom) {
					if (v.getWidth() <= 0 || v.getHeight() <= 0) {
						return;
					}
					// Removed at the first measured layout, so the thumbnail is drawn once per
					// loadProfile call; zero-sized passes leave the listener waiting.
					v.removeOnLayoutChangeListener(this);
					try {
						Bitmap bmp = ShareVideo.getLatest().getThumbnail(layout.localVideoBackground.getWidth());
						BitmapDrawable d = new BitmapDrawable(activity.getResources(),
								centerBitmap(bmp));
						layout.localVideoBackground.setBackground(d);
					} catch (Throwable t) {
						ErrorLogger.getInstance().w(t);
						// Any failure getting or drawing the latest thumbnail falls back to a
						// plain opaque white background.
						layout.localVideoBackground.setBackgroundColor(0xffffffff);
					}
				}
			});
			// Requests a layout pass so the listener above gets called once the view has a size.
			layout.localVideoBackground.requestLayout();

			int resId_a = R.getPluralsRes(activity,
					"srec_there_are_x_local_videos");
			// The plural form is picked by the count, and the same count is then formatted into
			// it, so 1 and 5 may select different wordings depending on the locale.
			String fmt = activity.getResources().getQuantityString(resId_a,
					localVideoSum);
			layout.localVideoCount
					.setText(String.format(fmt, localVideoSum));
			layout.defaultHeader.setVisibility(View.GONE);
			layout.localVideoHeader.setVisibility(View.VISIBLE);
			// The header only gets a click listener in this branch, so it opens the local-video
			// screen only when local videos exist.
			layout.localVideoHeader.setOnClickListener(this);
		} else {
			layout.defaultHeader.setVisibility(View.VISIBLE);
			layout.localVideoHeader.setVisibility(View.GONE);
		}
	}

	/** 初始化视频列表 */
	final void initVideoList() {
		// A new adapter replaces any earlier one on each call, and it gets the video-sum view that
		// loadProfile also writes.
		videoAdapter = new VideoGridAdapter(activity);
		videoAdapter.setActivity(this);
		videoAdapter.setSumView(layout.videoSum);
		layout.videoList.setAdapter(videoAdapter);
	}

	/** 请求最新的用户信息 */
	final void loadUserInfo() {
		MilaLiaApi.getProfile(null, new ProfileCallback(this, activity));
	}

	public void setBackground(BitmapDrawable background) {
		this.background = background;
	}

	public BitmapDrawable getBackground() {
		return background;
	}

	@Override
	public void onClick(View v) {
		if (v.equals(layout.back)) {
			// 返回
			finish();
		} else if (v.equals(layout.localVideoHeader)) {
			FinishAwareActivity a = new FinishAwareActivity();
			a.setBackdrop(getBackground());
			a.showForResult(activity, null, new ProfileResultHandler(this));
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// With no background set, the window uses a color built by BitmapHelper.mixAlpha instead.
		if (background == null) {
			int color = BitmapHelper.mixAlpha(0x7f000000, 0xffffff);
			activity.getWindow().setBackgroundDrawable(new ColorDrawable(color));
		} else {
			activity.getWindow().setBackgroundDrawable(background);
		}

		layout = new SrecMyProfileLand(activity);
		activity.setContentView(layout);
		// loadProfile and initVideoList need the layout just set, and refresh needs the adapter
		// that initVideoList creates. loadUserInfo only starts a request, whose reply fills the
		// header again.
		loadProfile();
		initVideoList();
		loadUserInfo();
		videoAdapter.refresh();
	}

}
