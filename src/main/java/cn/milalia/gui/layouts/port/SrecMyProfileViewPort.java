/*
 * Pull-to-refresh list for the second portrait tab. Its rows come from a MyProfileAdapter built on
 * this view, and setActivity only forwards the host to that adapter.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;

import cn.milalia.gui.activities.FAUser;
import cn.milalia.gui.components.port.MyProfileAdapter;

import com.mob.tools.FakeActivity;
import com.mob.tools.gui.PullToRefreshView;

/** 竖屏主页第二个标签"我的"：个人信息头部与自己的视频，下拉刷新 */
public class SrecMyProfileViewPort extends PullToRefreshView implements FAUser {
	private MyProfileAdapter adapter;

	public SrecMyProfileViewPort(Context context) {
		super(context);
		adapter = new MyProfileAdapter(this);
		setAdapter(adapter);
	}

	@Override
	public void setActivity(FakeActivity activity) {
		adapter.setActivity(activity);
	}
}
