/*
 * Builds one "other videos" row in code: a 120x68dp poster frame with a duration label in its
 * lower-left corner, and beside it a title of at most two lines above a view count.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.milalia.core.gui.DialogFactory;

import com.mob.tools.gui.AsyncImageView;

/** "其他视频"标签的一行：海报（左下角时长）、标题和观看次数 */
public class SrecVideoDetailsPortBodyListItem2 extends LinearLayout {
	public AsyncImageView posterView;
	public TextView lengthView;
	public TextView titleView;
	public TextView viewCountView;

	public SrecVideoDetailsPortBodyListItem2(Context context) {
		super(context);
		setBackgroundColor(0xffffffff);
		int dp8 = DialogFactory.dipToPx(8);
		setPadding(dp8, dp8, dp8, dp8);

		FrameLayout flPoster = new FrameLayout(context);
		// The frame has a fixed size, so every row's poster area is the same 120x68dp box, with
		// the duration label drawn over the poster.
		addView(flPoster, new LayoutParams(DialogFactory.dipToPx(120), DialogFactory.dipToPx(68)));
		posterView = new AsyncImageView(context);
		posterView.setBackgroundColor(0xff000000);
		flPoster.addView(posterView, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		lengthView = newText(context, 11, 0xffffffff);
		lengthView.setBackgroundColor(0x7f000000);
		flPoster.addView(lengthView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM));

		LinearLayout llText = new LinearLayout(context);
		llText.setOrientation(VERTICAL);
		LayoutParams tlp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		tlp.leftMargin = dp8;
		addView(llText, tlp);
		titleView = newText(context, 14, 0xff333333);
		// Only the title is limited, to two lines; the count text has no line limit.
		titleView.setMaxLines(2);
		llText.addView(titleView);
		viewCountView = newText(context, 12, 0xff999999);
		llText.addView(viewCountView);
	}

	/**
	 * Sizes are in pixels from dipToPx, so the system font scale does not change them.
	 */
	private TextView newText(Context context, int sizeDp, int color) {
		TextView tv = new TextView(context);
		tv.setTextColor(color);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(sizeDp));
		return tv;
	}
}
