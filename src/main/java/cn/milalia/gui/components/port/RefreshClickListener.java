/*
 * Click listener that forwards the clicked view to the host adapter's onFooterClick.
 */
package cn.milalia.gui.components.port;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final VideoListAdapter host;

	RefreshClickListener(VideoListAdapter host) {
        this.host = host;
    }

	@Override
	public void onClick(View v) {
		host.onFooterClick(v);
	}
}
