/*
 * Forwards every click on a video row, poster or like button to the adapter's onItemClick.
 */
package cn.milalia.gui.components.port;

import android.view.View;
import android.view.View.OnClickListener;

class ItemClickListener implements OnClickListener {
	final VideoListAdapter2 adapter;

	ItemClickListener(VideoListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.onItemClick(v);
	}

}
