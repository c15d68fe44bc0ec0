/*
 * Shows a dimmed full-area mask with two centred 220x44dp buttons, one to take a photo and one to
 * choose from the album. It sets no listeners on the buttons itself. They are public fields so the
 * profile page can attach its handlers, and that page also closes the mask when the mask is
 * tapped.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.milalia.core.gui.DialogFactory;

import com.mob.tools.utils.R;

/** 头像来源选择：半透明遮罩上"拍照"和"从相册选择"两个按钮 */
public class SrecPhotoPickerLand extends LinearLayout {
	public View captureButton;
	public View pickButton;

	public SrecPhotoPickerLand(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundColor(0x7f000000);
		// Clickable, so taps on the mask are taken here instead of reaching views below it.
		setClickable(true);

		captureButton = newButton(context, "srec_take_photo");
		addView(captureButton, buttonParams());
		pickButton = newButton(context, "srec_pick_photo");
		addView(pickButton, buttonParams());
	}

	private LayoutParams buttonParams() {
		LayoutParams lp = new LayoutParams(DialogFactory.dipToPx(220), DialogFactory.dipToPx(44));
		lp.bottomMargin = DialogFactory.dipToPx(10);
		return lp;
	}

	private TextView newButton(Context context, String name) {
		TextView tv = new TextView(context);
		tv.setText(R.getStringRes(context, name));
		tv.setTextColor(0xffffffff);
		tv.setBackgroundColor(0xff2378d5);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(16));
		return tv;
	}
}
