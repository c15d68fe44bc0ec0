/*
 * Video list page. It builds a pull-to-refresh view whose adapter is given the user id held in
 * content, then starts a first pull at once.
 */
package cn.milalia.gui.activities.account;

import com.mob.tools.gui.PullToRefreshView;

import cn.milalia.gui.activities.ContentPresenter;
import cn.milalia.gui.components.port.VideoListAdapter2;

/**
 * 显示视频列表界面
 */
public class ProfileListActivity extends ContentPresenter {
	private VideoListAdapter2 listAdapter;

	/** 实现父类逻辑 */
	@Override
	public void onCreate() {
		PullToRefreshView ptv = new PullToRefreshView(activity.getContext());
		setContentView(ptv);

		listAdapter = new VideoListAdapter2(ptv);
		listAdapter.setActivity(activity);
		listAdapter.setUserId(content);
		ptv.setAdapter(listAdapter);
		ptv.performPulling(true);

	}

}
