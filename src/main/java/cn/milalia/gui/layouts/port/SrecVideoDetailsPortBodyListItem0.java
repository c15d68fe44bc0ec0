/*
 * Builds the first row of the details list in code: a round 40dp author avatar beside a nickname
 * line and an info line, with 10dp padding all round.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.milalia.core.gui.DialogFactory;

import com.mob.tools.gui.AsyncImageView;

/** 详情列表第一行：作者头像、昵称，以及观看次数和视频属性 */
public class SrecVideoDetailsPortBodyListItem0 extends LinearLayout {
	public AsyncImageView avatarView;
	public TextView nicknameView;
	public TextView infoView;

	public SrecVideoDetailsPortBodyListItem0(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(0xffffffff);
		int dp10 = DialogFactory.dipToPx(10);
		setPadding(dp10, dp10, dp10, dp10);

		avatarView = new AsyncImageView(context);
		// A 20dp corner radius on a 40dp square makes the avatar a full circle.
		avatarView.setRound(DialogFactory.dipToPx(20));
		int size = DialogFactory.dipToPx(40);
		addView(avatarView, new LayoutParams(size, size));

		LinearLayout llText = new LinearLayout(context);
		llText.setOrientation(VERTICAL);
		// Zero width with weight 1 lets the two texts take all the width left after the avatar and
		// the 10dp margin.
		LayoutParams tlp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		tlp.leftMargin = dp10;
		addView(llText, tlp);
		nicknameView = new TextView(context);
		nicknameView.setSingleLine();
		nicknameView.setTextColor(0xff333333);
		nicknameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(15));
		llText.addView(nicknameView);
		infoView = new TextView(context);
		infoView.setTextColor(0xff999999);
		infoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(12));
		llText.addView(infoView);
	}
}
