/*
 * Routes clicks on video cells, posters, like and share buttons to the adapter's handleVideoClick,
 * which decides the action by the clicked view.
 */
package cn.milalia.gui.components.port;

import android.view.View;

/**
 * 视频条目中点击事件的监听器
 */
class VideoClickListener implements View.OnClickListener {

	final MyProfileAdapter adapter;

	VideoClickListener(MyProfileAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.handleVideoClick(v);
	}

}
