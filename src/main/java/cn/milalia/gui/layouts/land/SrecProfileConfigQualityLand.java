/*
 * Shows four stacked options and stores the choice in UserInfoManager as a video quality value.
 * QUALITIES and NAMES are parallel arrays: option i stores QUALITIES[i], except the last option,
 * default, which stores UserInfoManager's default value. select maps a stored value back to the
 * option to highlight.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.core.biz.UserInfoManager;
import cn.milalia.core.gui.DialogFactory;

import com.mob.tools.utils.R;

/**
 * 设置页的"视频质量"标签：高清、标清、流畅、默认四个选项，选中的一项高亮，
 * 选择保存为UserInfoManager的视频码率。
 */
public class SrecProfileConfigQualityLand extends RelativeLayout implements View.OnClickListener {
	private static final int[] QUALITIES = new int[] { 1572864, 614400, 307200, 0 };
	private static final String[] NAMES = new String[] { "srec_hd", "srec_sd", "srec_fluent",
			"srec_default" };
	private TextView[] options;

	public SrecProfileConfigQualityLand(Context context) {
		super(context);
		LinearLayout llPage = new LinearLayout(context);
		llPage.setOrientation(LinearLayout.VERTICAL);
		int dp10 = DialogFactory.dipToPx(10);
		llPage.setPadding(dp10 * 2, dp10 * 2, dp10 * 2, dp10);
		addView(llPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		options = new TextView[NAMES.length];
		for (int i = 0; i < NAMES.length; i++) {
			TextView tv = new TextView(context);
			tv.setText(R.getStringRes(context, NAMES[i]));
			tv.setTextColor(0xffffffff);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(16));
			tv.setOnClickListener(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(40));
			lp.bottomMargin = dp10;
			llPage.addView(tv, lp);
			options[i] = tv;
		}
		select(UserInfoManager.getInstance(context).getVideoQuality());
	}

	private void select(int quality) {
		int index = NAMES.length - 1;
		// The loop stops before the last entry, so any value other than the first three highlights
		// the default option. Example: 614400 highlights index 1; a value not in the table
		// highlights index 3.
		for (int i = 0; i < QUALITIES.length - 1; i++) {
			if (QUALITIES[i] == quality) {
				index = i;
			}
		}
		for (int i = 0; i < options.length; i++) {
			// Every option is repainted, so exactly one carries the highlight colour.
			options[i].setBackgroundColor(i == index ? 0xff2378d5 : 0x3fffffff);
		}
	}

	@Override
	public void onClick(View v) {
		UserInfoManager uim = UserInfoManager.getInstance(getContext());
		for (int i = 0; i < options.length; i++) {
			if (v.equals(options[i])) {
				// Choosing default stores getDefaultVideoQuality(); if that equals one of the
				// first three values, select highlights that option instead of default.
				int quality = i < QUALITIES.length - 1 ? QUALITIES[i] : uim.getDefaultVideoQuality();
				uim.setVideoQuality(quality);
				select(quality);
			}
		}
	}
}
