/*
 * Overlays a tab bar on a ListView. The list scrolls under the bar, and setTranslationY moves the
 * bar so it rides just below the first row and then sticks at the top. The VideoDetailsPortAdapter
 * feeds the rows and holds the selected tab; tab clicks, video info, new comments and likes are
 * all handed to it. The scroll listener, setHeaderHeight and updateLayout all end in onListScroll,
 * so the bar's position depends on headerHeight being reported by whoever measures the first row.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.activities.FAUser;
import cn.milalia.gui.components.port.VideoDetailsPortAdapter;

import com.mob.tools.FakeActivity;
import com.mob.tools.utils.R;

import java.util.HashMap;

/**
 * 详情列表：列表第一行是作者与观看信息，其下浮着三个标签（其他视频、应用详情、点赞与回复）；
 * 滚动时标签栏随第一行上移，到顶后停在顶部。
 */
public class SrecVideoDetailsPortBodyList extends FrameLayout implements FAUser {
	/** 判断一次触摸是否落在需要横向滑动的行中（点赞用户、图集） */
	VideoDetailsPortAdapter touchHandler;
	private InterceptingBodyListView listView;
	private LinearLayout tabBar;
	private TextView[] tabs;
	private int headerHeight;

	public SrecVideoDetailsPortBodyList(Context context) {
		super(context);
		setBackgroundColor(0xfff2f2f2);

		listView = new InterceptingBodyListView(this, context);
		listView.setCacheColorHint(0);
		listView.setDividerHeight(0);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		tabBar = new LinearLayout(context);
		tabBar.setBackgroundColor(0xffffffff);
		// The bar is added after the list, so it is drawn above the rows and gets taps on its area
		// first.
		addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(44)));
		String[] names = new String[] { "srec_other_videos", "srec_app_detail", "srec_likes_and_replies" };
		tabs = new TextView[names.length];
		for (int i = 0; i < names.length; i++) {
			// The listener captures this copy of i, so each tab passes its own index 0, 1 or 2 as
			// the tab type.
			final int type = i;
			TextView tv = new TextView(context);
			tv.setText(R.getStringRes(context, names[i]));
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(14));
			tv.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					selectTab(type);
				}
			});
			tabBar.addView(tv, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			tabs[i] = tv;
		}

		listView.setOnScrollListener(new BodyListScrollListener(this));
		touchHandler = new VideoDetailsPortAdapter(this);
	}

	@Override
	public void setActivity(FakeActivity activity) {
		touchHandler.setActivity(activity);
	}

	/** 设置视频信息（列表的每一行都要读它，所以此时才接上适配器），显示第一个标签 */
	public void setVideoInfo(HashMap<String, Object> videoInfo) {
		touchHandler.setVideoInfo(videoInfo);
		// The adapter is attached only on the first call. Later calls keep it, give it the new
		// info, and reset to tab 0.
		if (listView.getAdapter() == null) {
			listView.setAdapter(touchHandler);
		}
		selectTab(0);
	}

	/** 新发表的评论加到回复的最前面 */
	public void addComment(HashMap<String, Object> comment) {
		touchHandler.addReply(comment);
	}

	/** 当前用户点了赞，加入点赞用户 */
	public void onLiked() {
		touchHandler.addCurrentUser();
	}

	/** 第一行（作者信息）的高度，标签栏排在它下面 */
	public void setHeaderHeight(int px) {
		headerHeight = px;
		onListScroll();
	}

	/** 数据改变后重新摆放标签栏 */
	public void updateLayout() {
		onListScroll();
	}

	/** 列表滚动：标签栏跟随第一行，到顶后停住 */
	public void onListScroll() {
		// With headerHeight 120, a first-row top of -50 gives y 70, so the bar sits 70 px down. A
		// top of -150 gives -30, which is clamped to 0, so the bar pins to the top. Once row 0 has
		// scrolled away, y stays 0.
		int y = 0;
		if (listView.getFirstVisiblePosition() == 0 && listView.getChildCount() > 0) {
			y = listView.getChildAt(0).getTop() + headerHeight;
		}
		tabBar.setTranslationY(Math.max(0, y));
	}

	private void selectTab(int type) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(i == type ? 0xff2378d5 : 0xff666666);
		}
		touchHandler.setTabType(type);
	}
}
