/*
 * Builds the portrait player's control layer in code on a RelativeLayout. It has a top bar, a
 * quality list that opens under the bar at the right, a centred spinner and message, and a bottom
 * bar with play, times, seek bar and fullscreen. The four icons are static bitmaps drawn once by
 * loadIcons and shared by every instance. The constructor loads them first because the play and
 * fullscreen buttons take them right away. All views are public fields for the controlling class;
 * nothing here reacts to input.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.milalia.core.gui.DialogFactory;

import com.mob.tools.utils.R;

/**
 * 竖屏播放器的控制层（由SrecVideoPlayerPortController驱动）：顶部退出、标题和清晰度按钮，
 * 清晰度列表（流畅、标清、高清、原画），中间的加载进度和提示文字，底部播放/暂停、
 * 当前时间、进度条、总时长和全屏按钮。四个图标由代码画成（白色的实心图形）。
 */
public class SrecVideoPlayerControllerPort extends RelativeLayout {
	/**
	 * Static, so they are filled once for the whole process at the density of the first call and
	 * shared by all instances.
	 */
	public static Bitmap pauseBitmap;
	public static Bitmap playBitmap;
	public static Bitmap fullscreenBitmap;
	public static Bitmap exitFullscreenBitmap;

	public View exitButton;
	public View actionButton;
	public View fluentButton;
	public View sdButton;
	public View hdButton;
	public View originalButton;
	public View loadingView;
	public View topBar;
	public View bottomBar;
	public View qualityDivider;
	public TextView qualityButton;
	public ViewGroup qualityList;
	public SeekBar seekBar;
	public ImageView fullscreenButton;
	public ImageView playButton;
	public TextView durationText;
	public TextView currentTimeText;
	public TextView titleText;
	public TextView messageText;

	public SrecVideoPlayerControllerPort(Context context) {
		super(context);
		// Must run before playButton and fullscreenButton get their images, or they would be given
		// null bitmaps.
		loadIcons();
		int dp8 = DialogFactory.dipToPx(8);
		int bar = DialogFactory.dipToPx(40);

		// 顶部栏
		LinearLayout llTop = new LinearLayout(context);
		// The bar needs an id so the quality list can be placed BELOW it; the id only has to be
		// unique among this layout's children.
		llTop.setId(101);
		llTop.setGravity(Gravity.CENTER_VERTICAL);
		llTop.setBackgroundColor(0x82000000);
		llTop.setPadding(dp8, 0, dp8, 0);
		LayoutParams tlp = new LayoutParams(LayoutParams.MATCH_PARENT, bar);
		tlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(llTop, tlp);
		topBar = llTop;
		TextView tvExit = newText(context, 15);
		tvExit.setText(R.getStringRes(context, "srec_back"));
		tvExit.setPadding(0, 0, dp8, 0);
		llTop.addView(tvExit, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT));
		exitButton = tvExit;
		titleText = newText(context, 15);
		titleText.setGravity(Gravity.CENTER_VERTICAL);
		llTop.addView(titleText, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		qualityDivider = new View(context);
		qualityDivider.setBackgroundColor(0x7fffffff);
		// One px wide and half the 40dp bar high, standing between the title and the quality
		// button.
		llTop.addView(qualityDivider, new LinearLayout.LayoutParams(1, bar / 2));
		qualityButton = newText(context, 14);
		qualityButton.setText(R.getStringRes(context, "srec_fluent"));
		qualityButton.setPadding(dp8, 0, 0, 0);
		llTop.addView(qualityButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT));

		// 清晰度列表：0流畅 1标清 2高清 3原画
		LinearLayout llQuality = new LinearLayout(context);
		llQuality.setOrientation(LinearLayout.VERTICAL);
		llQuality.setBackgroundColor(0xc8000000);
		// 80dp wide and right-aligned under the top bar. INVISIBLE keeps it laid out but not drawn
		// until it is shown.
		LayoutParams qlp = new LayoutParams(DialogFactory.dipToPx(80), LayoutParams.WRAP_CONTENT);
		qlp.addRule(RelativeLayout.BELOW, llTop.getId());
		qlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(llQuality, qlp);
		qualityList = llQuality;
		fluentButton = addQuality(context, llQuality, "srec_fluent");
		sdButton = addQuality(context, llQuality, "srec_sd");
		hdButton = addQuality(context, llQuality, "srec_hd");
		originalButton = addQuality(context, llQuality, "srec_original_quality");
		llQuality.setVisibility(View.INVISIBLE);

		// 加载进度与提示
		ProgressBar pb = new ProgressBar(context);
		int size = DialogFactory.dipToPx(40);
		LayoutParams plp = new LayoutParams(size, size);
		// The spinner and the message share the centre; the message starts hidden, so only the
		// spinner shows at first.
		plp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(pb, plp);
		loadingView = pb;
		messageText = newText(context, 14);
		LayoutParams mlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(messageText, mlp);
		messageText.setVisibility(View.INVISIBLE);

		// 底部栏
		LinearLayout llBottom = new LinearLayout(context);
		llBottom.setGravity(Gravity.CENTER_VERTICAL);
		llBottom.setBackgroundColor(0x82000000);
		llBottom.setPadding(dp8, 0, dp8, 0);
		LayoutParams blp = new LayoutParams(LayoutParams.MATCH_PARENT, bar);
		blp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(llBottom, blp);
		bottomBar = llBottom;
		int icon = DialogFactory.dipToPx(24);
		playButton = new ImageView(context);
		playButton.setImageBitmap(playBitmap);
		llBottom.addView(playButton, new LinearLayout.LayoutParams(icon, icon));
		actionButton = playButton;
		currentTimeText = newText(context, 12);
		currentTimeText.setText("0:00");
		currentTimeText.setPadding(dp8, 0, dp8, 0);
		llBottom.addView(currentTimeText);
		seekBar = new SeekBar(context);
		// Weight 1 gives the seek bar all the width left after the icons and time labels.
		llBottom.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		durationText = newText(context, 12);
		durationText.setText("0:00");
		durationText.setPadding(dp8, 0, dp8, 0);
		llBottom.addView(durationText);
		fullscreenButton = new ImageView(context);
		fullscreenButton.setImageBitmap(fullscreenBitmap);
		llBottom.addView(fullscreenButton, new LinearLayout.LayoutParams(icon, icon));
	}

	private View addQuality(Context context, LinearLayout list, String name) {
		TextView tv = newText(context, 14);
		tv.setText(R.getStringRes(context, name));
		tv.setBackgroundResource(R.getBitmapRes(context, "srec_crop_sb_item_back_nor"));
		list.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DialogFactory.dipToPx(36)));
		return tv;
	}

	private TextView newText(Context context, int sizeDp) {
		TextView tv = new TextView(context);
		tv.setSingleLine();
		tv.setTextColor(0xffffffff);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(sizeDp));
		return tv;
	}

	/** 画出播放、暂停、全屏、退出全屏四个图标（白色实心图形） */
	private static synchronized void loadIcons() {
		// playBitmap is the first icon drawn, so it marks the set as done. synchronized stops two
		// threads from drawing the set at once.
		if (playBitmap != null) {
			return;
		}
		// s is 24dp, so at a density of 2, s = 48 px, which the examples below use.
		int s = DialogFactory.dipToPx(24);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(0xffffffff);

		playBitmap = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);
		Path tri = new Path();
		// A right-pointing triangle whose corners, with s 48, are (12, 7.2), (40.8, 24) and (12,
		// 40.8).
		tri.moveTo(s * 0.25f, s * 0.15f);
		tri.lineTo(s * 0.85f, s * 0.5f);
		tri.lineTo(s * 0.25f, s * 0.85f);
		tri.close();
		new Canvas(playBitmap).drawPath(tri, p);

		pauseBitmap = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(pauseBitmap);
		// Two bars, each 20% of s wide (9.6 px at s 48) and 70% high, with 16% of s between them.
		c.drawRect(s * 0.22f, s * 0.15f, s * 0.42f, s * 0.85f, p);
		c.drawRect(s * 0.58f, s * 0.15f, s * 0.78f, s * 0.85f, p);

		fullscreenBitmap = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);
		c = new Canvas(fullscreenBitmap);
		// The fullscreen icon is two L-shaped corners, top-left and bottom-right, each arm 40% of
		// s long and 12% thick (19.2 by 5.76 px at s 48).
		float t = s * 0.12f;
		float l = s * 0.4f;
		c.drawRect(0, 0, l, t, p);
		c.drawRect(0, 0, t, l, p);
		c.drawRect(s - l, s - t, s, s, p);
		c.drawRect(s - t, s - l, s, s, p);

		exitFullscreenBitmap = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);
		c = new Canvas(exitFullscreenBitmap);
		// The exit icon is a filled square over the middle 40% of each side.
		c.drawRect(s * 0.3f, s * 0.3f, s * 0.7f, s * 0.7f, p);
	}
}
