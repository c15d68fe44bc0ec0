/*
 * Builds one row of the portrait local-video list entirely in code: a fixed black thumbnail box, a
 * weighted info column (title, size text, and a progress row of a horizontal bar plus a "..."
 * label), then a blue share button and a red "X" delete button. The fields are public so the list
 * adapter can fill the texts, set progress, toggle visibility and attach click listeners after
 * construction. Every size goes through DialogFactory.dipToPx, so the row scales with screen
 * density, and the same 8dp value p serves as row padding and as the gaps between parts.
 */
package cn.milalia.core.gui.videolist;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.milalia.core.gui.DialogFactory;

import com.mob.tools.utils.R;

/** 竖屏本地视频列表的一行：缩略图、标题、大小或合成进度、分享与删除按钮 */
public class SrecLocalVideoItemPort extends LinearLayout {
	public View ivThumb;
	public TextView tvTitle;
	public View btnShare;
	public View btnDelete;
	public TextView tvSize;
	public ProgressBar progressView;
	public View processingView;

	public SrecLocalVideoItemPort(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(0xffffffff);
		int p = DialogFactory.dipToPx(8);
		setPadding(p, p, p, p);

		ivThumb = new View(context);
		ivThumb.setBackgroundColor(0xff000000);
		// The thumbnail has a fixed 105x62 dp size, so rows stay the same height whatever the
		// title or progress state.
		LayoutParams tlp = new LayoutParams(DialogFactory.dipToPx(105), DialogFactory.dipToPx(62));
		addView(ivThumb, tlp);

		LinearLayout llInfo = new LinearLayout(context);
		llInfo.setOrientation(VERTICAL);
		// Width 0 with weight 1 gives the info column all horizontal space left after the
		// thumbnail and the two fixed-width buttons.
		LayoutParams ilp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		ilp.weight = 1;
		ilp.leftMargin = ilp.rightMargin = p;
		addView(llInfo, ilp);

		tvTitle = new TextView(context);
		// Single line keeps long titles from growing the row height.
		tvTitle.setSingleLine();
		tvTitle.setTextColor(0xff333333);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(15));
		llInfo.addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		tvSize = new TextView(context);
		tvSize.setTextColor(0xff999999);
		tvSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(12));
		llInfo.addView(tvSize, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		LinearLayout llProgress = new LinearLayout(context);
		llProgress.setGravity(Gravity.CENTER_VERTICAL);
		llInfo.addView(llProgress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		progressView = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// Max 100 means progress values are whole percents, for example setProgress(40) fills 40%
		// of the bar.
		progressView.setMax(100);
		LayoutParams plp = new LayoutParams(0, DialogFactory.dipToPx(6));
		plp.weight = 1;
		// Weight 1 lets the bar stretch while the "..." label keeps its natural width at the
		// right.
		llProgress.addView(progressView, plp);

		TextView tvProcessing = new TextView(context);
		tvProcessing.setText("...");
		tvProcessing.setTextColor(0xff2378d5);
		tvProcessing.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(12));
		LayoutParams clp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		clp.leftMargin = p;
		llProgress.addView(tvProcessing, clp);
		// The label is exposed only as a plain View, so callers can show or hide it but not change
		// its text through this field.
		processingView = tvProcessing;

		btnShare = newButton(context, "srec_share", 0xff2378d5);
		addView(btnShare, new LayoutParams(DialogFactory.dipToPx(56), DialogFactory.dipToPx(30)));

		// A null text makes newButton skip the resource lookup; the cast below holds because
		// newButton always returns a TextView.
		btnDelete = newButton(context, null, 0xffe04040);
		((TextView) btnDelete).setText("X");
		LayoutParams dlp = new LayoutParams(DialogFactory.dipToPx(30), DialogFactory.dipToPx(30));
		dlp.leftMargin = p;
		addView(btnDelete, dlp);
	}

	private TextView newButton(Context context, String text, int color) {
		TextView tv = new TextView(context);
		if (text != null) {
			// The argument is a resource name; R.getStringRes turns it into a string id, which
			// setText(int) then resolves.
			tv.setText(R.getStringRes(context, text));
		}
		tv.setTextColor(0xffffffff);
		tv.setBackgroundColor(color);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(13));
		return tv;
	}
}
