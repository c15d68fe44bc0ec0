/*
 * Pull-to-refresh list for the first portrait tab, whose rows come from a GameVideoListAdapter
 * built on this view; the host activity, category filter and banner start/stop are all forwarded
 * to that adapter.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;

import cn.milalia.gui.activities.FAUser;
import cn.milalia.gui.components.port.GameVideoListAdapter;

import com.mob.tools.FakeActivity;
import com.mob.tools.gui.PullToRefreshView;

/** 竖屏主页第一个标签的视频列表：顶部横幅，下拉刷新，按分类筛选 */
public class GameVideoListPort extends PullToRefreshView implements FAUser {
	private GameVideoListAdapter adapter;

	public GameVideoListPort(Context context) {
		super(context);
		adapter = new GameVideoListAdapter(this);
		setAdapter(adapter);
	}

	@Override
	public void setActivity(FakeActivity activity) {
		adapter.setActivity(activity);
	}

	/** 按分类（1–4）筛选并重新加载 */
	public void setFilter(int category) {
		adapter.setCategoryId(category);
		// The category is stored on the adapter before the pull, so the reload uses it.
		performPulling(true);
	}

	/** 列表显示出来：横幅开始轮播 */
	public void onShow() {
		adapter.startGallery();
	}

	/** 列表被隐藏：横幅停止轮播 */
	public void onHide() {
		adapter.stopGallery();
	}
}
