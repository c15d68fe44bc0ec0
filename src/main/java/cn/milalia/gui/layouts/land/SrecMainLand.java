/*
 * Builds the landscape main screen in code and exposes its controls as public fields for the
 * caller to wire; no listeners are set here. The page is a horizontal row: a 90dp column of menu
 * buttons, then a content area that stacks the slide gallery, a sort row and the paged video list,
 * with the close button floating at the top right. A sort menu and its dimming mask are added to
 * the root after everything else, so they cover the whole screen. showSortMenu and hideSortMenu
 * always toggle the two together.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.layouts.SrecGallery;

import com.mob.tools.gui.MobViewPager;
import com.mob.tools.utils.R;

/**
 * 横屏主界面：左侧菜单、本地视频、我的三个按钮，右上角关闭；中间是幻灯片，
 * 其下是排序标签和3×3分页的视频网格。点击排序标签弹出其余三个排序选项。
 */
public class SrecMainLand extends RelativeLayout {
	public View menuButton;
	public View videosButton;
	public View userButton;
	public View closeButton;
	public View sortMenuMask;
	public TextView sortLabel;
	public TextView sortOptionTop;
	public TextView sortOptionMiddle;
	public TextView sortOptionBottom;
	public MobViewPager videoList;
	public SrecGallery slideFlipper;
	private LinearLayout sortMenu;

	public SrecMainLand(Context context) {
		super(context);
		int dp10 = DialogFactory.dipToPx(10);

		LinearLayout llPage = new LinearLayout(context);
		addView(llPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// 左侧按钮栏
		LinearLayout llMenu = new LinearLayout(context);
		llMenu.setOrientation(LinearLayout.VERTICAL);
		llMenu.setBackgroundColor(0x7f000000);
		llMenu.setPadding(dp10, dp10, dp10, dp10);
		llPage.addView(llMenu, new LinearLayout.LayoutParams(
				DialogFactory.dipToPx(90), LayoutParams.MATCH_PARENT));
		menuButton = newButton(context, "srec_menu", 0xff2378d5);
		llMenu.addView(menuButton, buttonParams());
		videosButton = newButton(context, "srec_local_videos", 0xff2378d5);
		llMenu.addView(videosButton, buttonParams());
		userButton = newButton(context, "srec_settings", 0xff2378d5);
		llMenu.addView(userButton, buttonParams());

		// 右侧内容
		RelativeLayout rlContent = new RelativeLayout(context);
		// Zero width with weight 1 gives the content area all the width the 90dp column leaves.
		LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		clp.weight = 1;
		llPage.addView(rlContent, clp);

		LinearLayout llContent = new LinearLayout(context);
		llContent.setOrientation(LinearLayout.VERTICAL);
		llContent.setPadding(dp10, dp10, dp10, dp10);
		rlContent.addView(llContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		slideFlipper = new SrecGallery(context);
		slideFlipper.setBackgroundColor(0xff1b1b1b);
		// The gallery (weight 1) and the video list (weight 3) split the height left after the
		// 40dp sort row in a 1:3 ratio; with 440px left, the gallery gets 110 and the list 330.
		LinearLayout.LayoutParams glp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		glp.weight = 1;
		llContent.addView(slideFlipper, glp);

		RelativeLayout rlSort = new RelativeLayout(context);
		llContent.addView(rlSort, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(40)));
		// The initial label is srec_default, which none of the three options uses.
		sortLabel = newText(context, "srec_default");
		sortLabel.setId(11);
		sortLabel.setBackgroundColor(0xff2378d5);
		LayoutParams slp = new LayoutParams(DialogFactory.dipToPx(100), DialogFactory.dipToPx(32));
		slp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		slp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlSort.addView(sortLabel, slp);

		videoList = new MobViewPager(context);
		LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		vlp.weight = 3;
		llContent.addView(videoList, vlp);

		// Added to rlContent after the content column, so it draws over the gallery's top-right
		// corner, 10dp in from both edges.
		closeButton = newButton(context, "srec_close", 0xffe04040);
		LayoutParams xlp = new LayoutParams(DialogFactory.dipToPx(56), DialogFactory.dipToPx(32));
		xlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		xlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		xlp.topMargin = xlp.rightMargin = dp10;
		rlContent.addView(closeButton, xlp);

		// 排序菜单：全屏遮罩上的三个选项
		sortMenuMask = new View(context);
		sortMenuMask.setBackgroundColor(0x3f000000);
		addView(sortMenuMask, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		sortMenu = new LinearLayout(context);
		sortMenu.setOrientation(LinearLayout.VERTICAL);
		sortMenu.setBackgroundColor(0xff1b1b1b);
		LayoutParams mlp = new LayoutParams(DialogFactory.dipToPx(100), LayoutParams.WRAP_CONTENT);
		mlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Centred on the whole screen, not placed under the sort label.
		addView(sortMenu, mlp);
		sortOptionTop = newText(context, "srec_hot");
		sortMenu.addView(sortOptionTop, optionParams());
		sortOptionMiddle = newText(context, "srec_order_by_time");
		sortMenu.addView(sortOptionMiddle, optionParams());
		sortOptionBottom = newText(context, "srec_order_by_likes");
		sortMenu.addView(sortOptionBottom, optionParams());
		// Both the mask and the menu start hidden.
		hideSortMenu();
	}

	/** 显示排序菜单 */
	public void showSortMenu() {
		sortMenuMask.setVisibility(View.VISIBLE);
		sortMenu.setVisibility(View.VISIBLE);
	}

	/** 隐藏排序菜单 */
	public void hideSortMenu() {
		sortMenuMask.setVisibility(View.GONE);
		sortMenu.setVisibility(View.GONE);
	}

	/**
	 * Each menu button is 48dp tall with a 10dp gap below it, and fills the column's width minus
	 * its padding.
	 */
	private LinearLayout.LayoutParams buttonParams() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(48));
		lp.bottomMargin = DialogFactory.dipToPx(10);
		return lp;
	}

	private LinearLayout.LayoutParams optionParams() {
		return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(40));
	}

	/**
	 * Every label here is white, centred and 15dp, converted to pixels so the system font scale
	 * doesn't apply.
	 */
	private TextView newText(Context context, String name) {
		TextView tv = new TextView(context);
		tv.setText(R.getStringRes(context, name));
		tv.setTextColor(0xffffffff);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(15));
		return tv;
	}

	private TextView newButton(Context context, String name, int color) {
		TextView tv = newText(context, name);
		tv.setBackgroundColor(color);
		return tv;
	}
}
