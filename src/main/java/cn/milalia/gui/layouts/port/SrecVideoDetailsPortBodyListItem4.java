/*
 * Builds one reply row in code: a 40dp avatar on the left, and on the right a header line with the
 * nickname and time above the reply text.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.milalia.core.gui.DialogFactory;

import com.mob.tools.gui.AsyncImageView;

/** 回复一行：头像、昵称与时间、回复内容 */
public class SrecVideoDetailsPortBodyListItem4 extends LinearLayout {
	public AsyncImageView avatarView;
	public TextView nicknameView;
	public TextView timeView;
	public TextView contentView;

	public SrecVideoDetailsPortBodyListItem4(Context context) {
		super(context);
		setBackgroundColor(0xffffffff);
		int dp10 = DialogFactory.dipToPx(10);
		setPadding(dp10, dp10, dp10, dp10);

		avatarView = new AsyncImageView(context);
		int size = DialogFactory.dipToPx(40);
		addView(avatarView, new LayoutParams(size, size));

		LinearLayout llText = new LinearLayout(context);
		llText.setOrientation(VERTICAL);
		LayoutParams tlp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		tlp.leftMargin = dp10;
		addView(llText, tlp);
		LinearLayout llHead = new LinearLayout(context);
		llText.addView(llHead, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		nicknameView = newText(context, 14, 0xff2378d5);
		nicknameView.setSingleLine();
		// Weight 1 gives the nickname all the width the time leaves, so the time stays at the
		// right end and a long nickname is cut to one line before it.
		llHead.addView(nicknameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		timeView = newText(context, 12, 0xff999999);
		llHead.addView(timeView);
		// The content has no line limit, so long replies make the row taller.
		contentView = newText(context, 14, 0xff333333);
		llText.addView(contentView);
	}

	private TextView newText(Context context, int sizeDp, int color) {
		TextView tv = new TextView(context);
		tv.setTextColor(color);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(sizeDp));
		return tv;
	}
}
