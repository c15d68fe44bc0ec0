/*
 * Hides the host's rename panel when its cancel button is clicked, leaving the title as it was.
 */
package cn.milalia.gui.components.port;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final LocalVideoAdapter owner;

	DismissClickListener(LocalVideoAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(View v) {
		owner.host.getVideoPort().renameLayout.setVisibility(View.GONE);
	}

}
