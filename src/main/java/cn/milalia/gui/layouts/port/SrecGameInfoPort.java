/*
 * Builds the header row above a game's video list: a 56dp icon, a weighted column with name and
 * video count, and a fixed 72 by 32 dp download label. The views are created empty and exposed as
 * public fields, and callers set the icon, the texts and the download click handler.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.milalia.core.gui.DialogFactory;

import com.mob.tools.gui.AsyncImageView;
import com.mob.tools.utils.R;

/** 游戏视频列表的头部：游戏图标、名称、视频数和下载按钮 */
public class SrecGameInfoPort extends LinearLayout {
	public View downloadButton;
	public AsyncImageView iconView;
	public TextView nameView;
	public TextView videoCountView;

	public SrecGameInfoPort(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(0xffffffff);
		int dp10 = DialogFactory.dipToPx(10);
		setPadding(dp10, dp10, dp10, dp10);

		iconView = new AsyncImageView(context);
		int size = DialogFactory.dipToPx(56);
		addView(iconView, new LayoutParams(size, size));

		LinearLayout llText = new LinearLayout(context);
		llText.setOrientation(VERTICAL);
		// Zero width with weight 1 lets the text column take whatever space the icon and button
		// leave, so a long name is kept to one line instead of pushing the button off the row.
		LayoutParams tlp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		tlp.leftMargin = dp10;
		addView(llText, tlp);
		nameView = newText(context, 17, 0xff333333);
		llText.addView(nameView);
		videoCountView = newText(context, 13, 0xff999999);
		llText.addView(videoCountView);

		TextView tvDownload = newText(context, 15, 0xffffffff);
		tvDownload.setText(R.getStringRes(context, "srec_download"));
		tvDownload.setGravity(Gravity.CENTER);
		tvDownload.setBackgroundColor(0xff2378d5);
		addView(tvDownload, new LayoutParams(DialogFactory.dipToPx(72), DialogFactory.dipToPx(32)));
		// The download label is exposed as a plain View, and the caller attaches its click
		// handling.
		downloadButton = tvDownload;
	}

	private TextView newText(Context context, int sizeDp, int color) {
		TextView tv = new TextView(context);
		tv.setSingleLine();
		tv.setTextColor(color);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(sizeDp));
		return tv;
	}
}
