/*
 * Shows the profile settings layout, gives it the hosting activity, and closes the screen when its
 * title bar is clicked.
 */
package cn.milalia.gui.activities.main;

import android.view.View;

import cn.milalia.gui.activities.SimplePresenter;
import cn.milalia.gui.layouts.land.SrecProfileConfigLand;

/**
 * 配置我的信息主页
 * */
public class ProfileConfigActivity extends SimplePresenter implements
		View.OnClickListener {
	private SrecProfileConfigLand layout;

	@Override
	public void loadData() {
		layout = new SrecProfileConfigLand(activity.getContext());
		layout.setActivity(activity);
		setContentView(layout);

		// The title bar is the only control wired here.
		layout.llTitle.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(layout.llTitle)) {
			// 完成或者后退
			activity.finish();
		}
	}

}
