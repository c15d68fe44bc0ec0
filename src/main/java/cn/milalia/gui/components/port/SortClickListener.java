/*
 * Click listener that forwards the clicked view to the host adapter's onItemClick.
 */
package cn.milalia.gui.components.port;

import android.view.View;

class SortClickListener implements View.OnClickListener {
	final VideoListAdapter host;

	SortClickListener(VideoListAdapter host) {
        this.host = host;
    }

	@Override
	public void onClick(View v) {
		host.onItemClick(v);
	}

}
