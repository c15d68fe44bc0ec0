/*
 * Click listener that forwards each click on the footer row to the adapter's onLoadMoreClick,
 * which requests the next page of videos.
 */
package cn.milalia.gui.components.port;

import android.view.View;

class LoadMoreClickListener3 implements View.OnClickListener {

	final MyProfileAdapter adapter;

	LoadMoreClickListener3(MyProfileAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.onLoadMoreClick(v);
	}

}
