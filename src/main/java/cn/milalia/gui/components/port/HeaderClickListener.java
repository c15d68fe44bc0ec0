/*
 * Click listener that hands the clicked view to the host adapter's showFailure.
 */
package cn.milalia.gui.components.port;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {
	final VideoListAdapter host;

	HeaderClickListener(VideoListAdapter host) {
        this.host = host;
    }

	@Override
	public void onClick(View v) {
		host.showFailure(v);
	}

}
