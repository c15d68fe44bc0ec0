/*
 * Forwards clicks on the load-more row to the adapter, which then requests the next page of
 * videos.
 */
package cn.milalia.gui.components.port;

import android.view.View;
import android.view.View.OnClickListener;

class LoadMoreClickListener implements OnClickListener {
	final VideoListAdapter2 adapter;

	LoadMoreClickListener(VideoListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.onLoadMoreClick(v);
	}

}
