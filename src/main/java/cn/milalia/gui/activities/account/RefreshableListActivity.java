/*
 * Shows a pull-to-refresh video list. Its adapter receives the activity and the inherited title,
 * text, url and image path, and a pull is triggered at once so the first load needs no user
 * gesture.
 */
package cn.milalia.gui.activities.account;

import com.mob.tools.gui.PullToRefreshView;

import cn.milalia.gui.activities.SharePresenter;
import cn.milalia.gui.components.port.VideoListAdapter;

public class RefreshableListActivity extends SharePresenter {

	@Override
	public void initPage() {
		PullToRefreshView listView = new PullToRefreshView(activity.getContext());
		setPageView(listView);

		VideoListAdapter adapter = new VideoListAdapter(listView);
		adapter.setActivity(activity);
		adapter.setGameInfo(title, text, url, imagePath);
		listView.setAdapter(adapter);
		listView.performPulling(true);
	}

}
