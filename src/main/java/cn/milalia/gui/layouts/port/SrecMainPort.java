/*
 * Builds the portrait home screen: a blue bar with two tabs and a close label, and below it a
 * frame holding two stacked full-size pages. Both pages start GONE, so the caller decides which
 * tab is shown by toggling visibility and the tabs' selected state, which drives their text
 * colour. setActivity hands the host to the video list inside the first page and to the profile
 * list on the second. FirstPage adds a filter bar and a filter overlay, and exposes its four
 * option views and cancel view for the caller to wire.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.activities.FAUser;

import com.mob.tools.FakeActivity;
import com.mob.tools.utils.R;

/**
 * 竖屏主页：顶部两个标签（视频、我的）和关闭按钮，下面是两个标签页。
 * 第一页是可筛选的视频列表（筛选按钮打开一个四个分类的浮层），第二页是"我的"。
 */
public class SrecMainPort extends LinearLayout implements FAUser {
	public View firstTab;
	public View secondTab;
	public View closeButton;
	public FirstPage firstPage;
	public SrecMyProfileViewPort secondPage;

	public SrecMainPort(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(0xfff2f2f2);

		LinearLayout llTabs = new LinearLayout(context);
		llTabs.setBackgroundColor(0xff2378d5);
		addView(llTabs, new LayoutParams(LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(48)));
		firstTab = newTab(context, "srec_hot");
		llTabs.addView(firstTab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		secondTab = newTab(context, "srec_me");
		llTabs.addView(secondTab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		TextView tvClose = newText(context, "srec_close", 15, 0xffffffff);
		tvClose.setPadding(DialogFactory.dipToPx(12), 0, DialogFactory.dipToPx(12), 0);
		llTabs.addView(tvClose, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		closeButton = tvClose;

		FrameLayout flPages = new FrameLayout(context);
		// Height 0 with weight 1 gives the pages all the space below the 48dp tab bar.
		addView(flPages, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		firstPage = new FirstPage(context);
		flPages.addView(firstPage, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		secondPage = new SrecMyProfileViewPort(context);
		flPages.addView(secondPage, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Both pages are hidden here, and nothing in this class shows either one.
		firstPage.setVisibility(View.GONE);
		secondPage.setVisibility(View.GONE);
	}

	/** 把宿主界面交给两个列表 */
	@Override
	public void setActivity(FakeActivity activity) {
		// Reaches into FirstPage for its list, because FirstPage itself does not implement FAUser.
		firstPage.contentList.setActivity(activity);
		secondPage.setActivity(activity);
	}

	/** 标签：选中时文字为白色，否则为浅蓝 */
	private TextView newTab(Context context, String name) {
		TextView tv = newText(context, name, 16, 0xffffffff);
		tv.setTextColor(new android.content.res.ColorStateList(
				new int[][] { new int[] { android.R.attr.state_selected }, new int[0] },
				new int[] { 0xffffffff, 0xff9cc6f2 }));
		return tv;
	}

	/**
	 * Static so that the nested static FirstPage can reuse it. The name is a string resource name
	 * looked up at runtime, and the size is converted from dp to pixels.
	 */
	static TextView newText(Context context, String name, int sizeDp, int color) {
		TextView tv = new TextView(context);
		tv.setText(R.getStringRes(context, name));
		tv.setTextColor(color);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(sizeDp));
		return tv;
	}

	/** 第一个标签页：筛选栏、视频列表和筛选浮层 */
	public static class FirstPage extends RelativeLayout {
		public View filterButton;
		public View filterLayer;
		public View filterCloseButton;
		public View filterFirst;
		public View filterSecond;
		public View filterThird;
		public View filterFourth;
		public GameVideoListPort contentList;

		public FirstPage(Context context) {
			super(context);
			LinearLayout llPage = new LinearLayout(context);
			llPage.setOrientation(VERTICAL);
			addView(llPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			LinearLayout llBar = new LinearLayout(context);
			// Right gravity pushes the single filter label to the right end of the bar.
			llBar.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			llBar.setBackgroundColor(0xffffffff);
			llPage.addView(llBar, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(36)));
			TextView tvFilter = newText(context, "srec_filter", 14, 0xff2378d5);
			tvFilter.setPadding(DialogFactory.dipToPx(12), 0, DialogFactory.dipToPx(12), 0);
			llBar.addView(tvFilter, new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			filterButton = tvFilter;

			contentList = new GameVideoListPort(context);
			llPage.addView(contentList, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 1));

			// 筛选浮层
			LinearLayout llLayer = new LinearLayout(context);
			llLayer.setOrientation(VERTICAL);
			llLayer.setGravity(Gravity.CENTER);
			llLayer.setBackgroundColor(0x7f000000);
			// The layer is added to the RelativeLayout after the page, so when visible it covers
			// the bar and list, and its translucent background dims them.
			addView(llLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			filterLayer = llLayer;
			// 分类：1 按时间，2 热门，3 按赞数，4 默认
			filterFirst = addOption(context, llLayer, "srec_order_by_time");
			filterSecond = addOption(context, llLayer, "srec_hot");
			filterThird = addOption(context, llLayer, "srec_order_by_likes");
			filterFourth = addOption(context, llLayer, "srec_default");
			filterCloseButton = addOption(context, llLayer, "srec_cancel");
			// The cancel entry is built like an option and only recoloured grey.
			filterCloseButton.setBackgroundColor(0xff999999);
			// The overlay starts hidden; the filter button is exposed so the caller can show it.
			llLayer.setVisibility(View.GONE);
		}

		/**
		 * Each option is a 200 by 40 dp label with an 8dp gap below it, stacked and centred by the
		 * layer's gravity.
		 */
		private View addOption(Context context, LinearLayout layer, String name) {
			TextView tv = newText(context, name, 15, 0xffffffff);
			tv.setBackgroundColor(0xff2378d5);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					DialogFactory.dipToPx(200), DialogFactory.dipToPx(40));
			lp.bottomMargin = DialogFactory.dipToPx(8);
			layer.addView(tv, lp);
			return tv;
		}
	}
}
