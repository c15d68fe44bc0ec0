/*
 * Builds the landscape local-video page: a vertical column holding a 56dp title bar and, below it,
 * a MobViewPager that takes all remaining height. The title bar is a RelativeLayout with the back
 * control pinned left and a blue upload button pinned right and centred vertically. The back
 * control is a whole LinearLayout of icon plus text, so a tap on either part hits backButton.
 * Loading the back icon may fail; the failure is logged and the page is still built with the back
 * text alone.
 */
package cn.milalia.core.gui.videolist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.core.gui.DialogFactory;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.gui.MobViewPager;
import com.mob.tools.utils.BitmapHelper;
import com.mob.tools.utils.R;

/** 横屏本地视频页：返回、上传按钮和分页网格 */
public class SrecLocalVideoLand extends RelativeLayout {
	public View backButton;
	public View uploadButton;
	public MobViewPager videoList;

	public SrecLocalVideoLand(Context context) {
		super(context);

		LinearLayout llPage = new LinearLayout(context);
		llPage.setOrientation(LinearLayout.VERTICAL);
		addView(llPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		RelativeLayout rlTitle = new RelativeLayout(context);
		LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(56));
		// The 28dp side margins inset both title controls from the screen edges.
		tlp.leftMargin = tlp.rightMargin = DialogFactory.dipToPx(28);
		llPage.addView(rlTitle, tlp);

		LinearLayout llBack = new LinearLayout(context);
		llBack.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams blp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		blp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlTitle.addView(llBack, blp);
		backButton = llBack;
		// The icon is scaled to 24dp height, and the view below takes the bitmap's own width and
		// height, so its aspect ratio is kept.
		int h = DialogFactory.dipToPx(24);
		try {
			Bitmap bmp = BitmapHelper.scaleBitmapByHeight(context,
					R.getBitmapRes(context, "srec_title_back_base"), h);
			View ivBack = new View(context);
			ivBack.setBackground(new BitmapDrawable(getResources(), bmp));
			LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(bmp.getWidth(), bmp.getHeight());
			ilp.rightMargin = DialogFactory.dipToPx(10);
			llBack.addView(ivBack, ilp);
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
		}
		TextView tvBack = new TextView(context);
		tvBack.setText(R.getStringRes(context, "srec_back"));
		tvBack.setTextColor(0xffffffff);
		tvBack.setTypeface(Typeface.DEFAULT_BOLD);
		tvBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(22));
		llBack.addView(tvBack);

		TextView tvUpload = new TextView(context);
		// The upload button shows the same "srec_share" label as the share button in list rows.
		tvUpload.setText(R.getStringRes(context, "srec_share"));
		tvUpload.setTextColor(0xffffffff);
		tvUpload.setGravity(Gravity.CENTER);
		tvUpload.setBackgroundColor(0xff2378d5);
		tvUpload.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(16));
		int p = DialogFactory.dipToPx(16);
		tvUpload.setPadding(p, 0, p, 0);
		// The button has a fixed 34dp height inside the 56dp bar; its width follows the text plus
		// 16dp padding on each side.
		LayoutParams ulp = new LayoutParams(LayoutParams.WRAP_CONTENT, DialogFactory.dipToPx(34));
		ulp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ulp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlTitle.addView(tvUpload, ulp);
		uploadButton = tvUpload;

		videoList = new MobViewPager(context);
		// Height 0 with weight 1 makes the pager fill whatever the title bar leaves, whatever the
		// screen height.
		LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		vlp.weight = 1;
		vlp.leftMargin = vlp.rightMargin = DialogFactory.dipToPx(20);
		vlp.bottomMargin = DialogFactory.dipToPx(10);
		llPage.addView(videoList, vlp);
	}
}
