/*
 * Builds one cell of the landscape local-video grid as stacked layers in a RelativeLayout. A black
 * thumbnail fills the cell and is added first so every later child draws over it; white, shadowed
 * texts sit in the top corners (size left, duration right), a 10dp green square marks the
 * bottom-right corner, and a 4dp blue bar plus a centred progress text start invisible. The
 * adapter fills the texts and switches between the idle square and the progress views.
 */
package cn.milalia.core.gui.videolist;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.core.gui.DialogFactory;

/**
 * 横屏本地视频网格的一格：缩略图上叠加大小、时长、空闲图标和上传进度条。
 * 缩略图和进度条的LayoutParams由适配器设置。
 */
public class SrecLocalVideosItemLand extends RelativeLayout {
	public View ivThumbnail;
	public TextView tvSize;
	public TextView tvDuration;
	public View idleIcon;
	public View progressBar;
	public TextView tvProgress;

	public SrecLocalVideosItemLand(Context context) {
		super(context);
		// One 4dp value is reused as the margin for every corner overlay.
		int p = DialogFactory.dipToPx(4);

		ivThumbnail = new View(context);
		ivThumbnail.setBackgroundColor(0xff000000);
		addView(ivThumbnail, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		tvDuration = newText(context);
		LayoutParams dlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		dlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		dlp.topMargin = dlp.rightMargin = p;
		addView(tvDuration, dlp);

		tvSize = newText(context);
		LayoutParams slp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		slp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		slp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		slp.topMargin = slp.leftMargin = p;
		addView(tvSize, slp);

		// 空闲（未上传）图标：右下角的绿色圆点
		idleIcon = new View(context);
		idleIcon.setBackgroundColor(0xff3cb371);
		int icon = DialogFactory.dipToPx(10);
		LayoutParams ilp = new LayoutParams(icon, icon);
		ilp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ilp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		ilp.bottomMargin = ilp.rightMargin = p;
		addView(idleIcon, ilp);

		progressBar = new View(context);
		progressBar.setBackgroundColor(0xff2378d5);
		// Zero width means the bar shows nothing until its width is set for the current progress.
		LayoutParams plp = new LayoutParams(0, DialogFactory.dipToPx(4));
		plp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		plp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(progressBar, plp);
		// INVISIBLE rather than GONE, so the bar keeps its place in the RelativeLayout when
		// toggled.
		progressBar.setVisibility(View.INVISIBLE);

		tvProgress = newText(context);
		tvProgress.setGravity(Gravity.CENTER);
		LayoutParams tlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(tvProgress, tlp);
		tvProgress.setVisibility(View.INVISIBLE);
	}

	private TextView newText(Context context) {
		TextView tv = new TextView(context);
		tv.setTextColor(0xffffffff);
		// The dark shadow keeps white text readable over light thumbnails.
		tv.setShadowLayer(2, 1, 1, 0xff000000);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(12));
		return tv;
	}
}
