/*
 * Builds the landscape settings screen: a title row with a back image, then a two-column area with
 * five tab labels on the left and the selected tab's page on the right. All five pages are created
 * up front and kept in the tabs' tags, and a hidden photo picker is layered over everything for
 * the info page. The only outside wiring is setActivity, which reaches the other-settings page
 * alone.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.activities.FAUser;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.FakeActivity;
import com.mob.tools.utils.BitmapHelper;
import com.mob.tools.utils.R;

public class SrecProfileConfigLand extends RelativeLayout implements FAUser {
	/**
	 * Tab containers in display order; tab i holds its page in its tag, so the order must match
	 * lnames and the page assignments.
	 */
	private RelativeLayout[] vs;
	private SrecProfileConfigInfoLand vInfo;
	private SrecProfileConfigPhoneLand vPhone;
	private SrecProfileConfigQualityLand vQuality;
	private SrecProfileConfigPlatformsLand vPlatforms;
	private SrecProfileConfigOtherLand vOther;
	public LinearLayout llTitle;
	
	public SrecProfileConfigLand(Context context) {
		super(context);
		init(context);
	}

	public SrecProfileConfigLand(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public SrecProfileConfigLand(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/** 初始化视图 */
	private void init(Context context) {
		LinearLayout llPage = new LinearLayout(context);
		llPage.setOrientation(LinearLayout.VERTICAL);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(llPage, lp);
		
		// Order matters: buildTabContent creates vInfo, which addPhotoPicker uses, and the picker
		// is added after llPage so it sits above it.
		buildTitle(context, llPage);
		buildTabContent(context, llPage);
		
		addPhotoPicker(context);
	}
	
	/** 构建标题 */
	private void buildTitle(Context context, LinearLayout llPage) {
		llTitle = new LinearLayout(context);
		llTitle.setId(1);
		LinearLayout.LayoutParams alp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The back image is scaled to this same top-margin value as its height, so changing the
		// margin also resizes the icon.
		alp.topMargin = DialogFactory.dipToPx(28);
		alp.leftMargin = DialogFactory.dipToPx(43);
		llPage.addView(llTitle, alp);
		
		View ivBack = new View(context);
		// If the image cannot be loaded or scaled, the error is logged and the title shows text
		// only.
		try {
			Bitmap bmp = BitmapHelper.scaleBitmapByHeight(context,
					R.getBitmapRes(context, "srec_title_back_base"), alp.topMargin);
			ivBack.setBackground(new BitmapDrawable(this.getResources(), bmp));
			LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(bmp.getWidth(), bmp.getHeight());
			blp.gravity = Gravity.CENTER_VERTICAL;
			blp.rightMargin = DialogFactory.dipToPx(10);
			llTitle.addView(ivBack, blp);
		} catch(Throwable t) {
			ErrorLogger.getInstance().w(t);
		}
		
		TextView tvDesc = new TextView(context);
		LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dlp.gravity = Gravity.CENTER_VERTICAL;
		// The size is already converted from dp to pixels, hence COMPLEX_UNIT_PX.
		tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(28));
		tvDesc.setTypeface(Typeface.DEFAULT_BOLD);
		tvDesc.setText(R.getStringRes(context, "srec_settings"));
		tvDesc.setTextColor(0xffffffff);
		llTitle.addView(tvDesc, dlp);
	}
	
	/** 构建Tab切换页面 */
	private void buildTabContent(Context context, LinearLayout llPage) {
		LinearLayout llContent = new LinearLayout(context);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llp.leftMargin = llp.rightMargin = DialogFactory.dipToPx(28);
		llp.bottomMargin = DialogFactory.dipToPx(11);
		// Weight 1 with a WRAP_CONTENT height lets the content area take all the height left under
		// the title.
		llp.weight = 1;
		llPage.addView(llContent, llp);
		
		LinearLayout llLeft = new LinearLayout(context);
		llLeft.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams leftLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		leftLp.weight = 0.7514f;
		llContent.addView(llLeft, leftLp);
		
		View vSplit = new View(context);
		vSplit.setBackgroundColor(0xff2378d5);
		LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(
				DialogFactory.dipToPx(2), LayoutParams.MATCH_PARENT);
		llContent.addView(vSplit, slp);
		
		LinearLayout llRight = new LinearLayout(context);
		LinearLayout.LayoutParams rightLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rightLp.weight = 0.2467f;
		llContent.addView(llRight, rightLp);
		
		buildTabs(context, llLeft, llRight);
	}
	
	/**
	 * 下面是"资料"、"手机"、"视频质量"、"平台设置"、"其他"五个Tab项，每个Tab项都具有一个
	 * 对应的页面。本方法构建出这五个Tab，被选择的Tab的对应的页面会被放入右边的版。
	 * 默认选择是资料这个Tab
	 */
	private void buildTabs(Context context, LinearLayout llLeft, LinearLayout llRight) {
		String[] lnames = new String[] { "srec_info", "srec_bine_phone", "srec_video_quality",
				"srec_binded_platforms", "srec_other_setting" };
		// There is one tab per resource name; the loop uses the array length, but the five page
		// assignments below index vs directly.
		vs = new RelativeLayout[lnames.length];
		
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Weight 1 on every tab gives the labels equal height, and the same params are reused as
		// each page's layout.
		llp.weight = 1;
		
		// Shared by every label: it fills its tab minus 23dp side margins and 11dp top and bottom
		// margins.
		LayoutParams dlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		dlp.leftMargin = dlp.rightMargin = DialogFactory.dipToPx(23);
		dlp.topMargin = dlp.bottomMargin = DialogFactory.dipToPx(11);
		for (int i = 0; i < vs.length; i++) {
			vs[i] = new RelativeLayout(context);
			// Each tab gets its own listener holding both columns; llLeft's tag and each tab's tag
			// are the state it is given.
			vs[i].setOnClickListener(new TabSelectListener(this, llLeft, llRight));
			llLeft.addView(vs[i], llp);
			
			TextView tvLeft = new TextView(context);
			tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(18));
			tvLeft.setText(R.getStringRes(context, lnames[i]));
			tvLeft.setTextColor(0xffffffff);
			tvLeft.setGravity(Gravity.CENTER);
			tvLeft.setSingleLine();
			vs[i].addView(tvLeft, dlp);
		}
		
		vInfo = new SrecProfileConfigInfoLand(context);
		vInfo.setLayoutParams(llp);
		vs[0].setTag(vInfo);
		
		vPhone = new SrecProfileConfigPhoneLand(context);
		vPhone.setLayoutParams(llp);
		vs[1].setTag(vPhone);
		
		vQuality = new SrecProfileConfigQualityLand(context);
		vQuality.setLayoutParams(llp);
		vs[2].setTag(vQuality);
		
		vPlatforms = new SrecProfileConfigPlatformsLand(context);
		vPlatforms.setLayoutParams(llp);
		vs[3].setTag(vPlatforms);
		
		vOther = new SrecProfileConfigOtherLand(context);
		vOther.setLayoutParams(llp);
		vs[4].setTag(vOther);
		
		// Start state: the info tab is recorded in llLeft's tag, its label gets the highlight
		// background, and its page is placed in the right column.
		llLeft.setTag(vs[0]);
		View iv = vs[0].getChildAt(0);
		iv.setBackgroundResource(R.getBitmapRes(context, "srec_add_comment_back_land"));
		llRight.addView(vInfo);
	}
	
	/** 为个人信息添加头像选择列表 */
	private void addPhotoPicker(Context context) {
		SrecPhotoPickerLand vPicker = new SrecPhotoPickerLand(context);
		LayoutParams plp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Added last to this RelativeLayout, so when shown it covers the whole settings page.
		addView(vPicker, plp);
		// The info page holds the only reference to the picker, which starts hidden.
		vInfo.setPhotoPicker(vPicker);
		vPicker.setVisibility(View.GONE);
	}
	
	@Override
	public void setActivity(FakeActivity activity) {
		// Only the other-settings page receives the activity; it must be set before sign-out or
		// password change is used.
		vOther.setActivity(activity);
	}
}
