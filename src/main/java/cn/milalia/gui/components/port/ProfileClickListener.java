/*
 * Forwards clicks on the profile header's user and local-video areas to the adapter's
 * handleProfileClick, which tells the two apart by view identity.
 */
package cn.milalia.gui.components.port;

import android.view.View;

/**
 * 处理我的空间界面上点击事件的监听器
 */
class ProfileClickListener implements View.OnClickListener {

	final MyProfileAdapter adapter;

	ProfileClickListener(MyProfileAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.handleProfileClick(v);
	}

}
