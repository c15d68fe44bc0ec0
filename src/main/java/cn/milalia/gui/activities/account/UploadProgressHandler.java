/*
 * Handler callback that carries one snapshot of upload state, a percent and a cached flag, and
 * applies it to the presenter's share and upload-share buttons on the handler's thread. cached
 * true means an upload is in progress: the share button shows a formatted percent and both buttons
 * are disabled. Otherwise the share label returns and both buttons are enabled again.
 */
package cn.milalia.gui.activities.account;

import android.os.Handler;
import android.os.Message;

import com.mob.tools.utils.R;

/**
 * Shows the upload state on the share button (UI thread): while the clip is uploading the button
 * shows the percentage and is disabled, otherwise it shows its label again.
 */
class UploadProgressHandler implements Handler.Callback {
	final ShareVideoPresenter presenter;
	final int uploadPercent;
	final boolean cached;

	UploadProgressHandler(ShareVideoPresenter presenter, int uploadPercent, boolean cached) {
		this.presenter = presenter;
		this.uploadPercent = uploadPercent;
		this.cached = cached;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (presenter.port == null) {
			// With no port layout there is nothing to update.
			return false;
		}
		android.content.Context context = presenter.port.getContext();
		if (cached) {
			int resId = R.getStringRes(context, "srec_uploading_x");
			// The percent is formatted into the "srec_uploading_x" string, e.g. 42 is passed as
			// "42%".
			presenter.port.shareButton.setText(context.getString(resId, uploadPercent + "%"));
			presenter.port.shareButton.setEnabled(false);
			presenter.port.uploadShareButton.setEnabled(false);
		} else {
			presenter.port.shareButton.setText(R.getStringRes(context, "srec_share"));
			presenter.port.shareButton.setEnabled(true);
			presenter.port.uploadShareButton.setEnabled(true);
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
