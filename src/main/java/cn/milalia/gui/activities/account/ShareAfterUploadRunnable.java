/*
 * Marks the presenter resumed, starts adding and uploading its video model, then opens sharing
 * with the given text.
 */
package cn.milalia.gui.activities.account;

import android.view.View;

/**
 * Runs once the clip is registered on the server ("upload and share" button): starts the upload
 * and opens the share sheet with the clip's address.
 */
class ShareAfterUploadRunnable implements Runnable {
	final ShareVideoPresenter presenter;
	final View view;
	final String text;

	ShareAfterUploadRunnable(ShareVideoPresenter presenter, View view, String text) {
		this.presenter = presenter;
		this.view = view;
		this.text = text;
	}

	@Override
	public void run() {
		presenter.resumed = true;
		// The upload is started before sharing opens.
		presenter.model.addAndUpload(view.getContext(), false);
		presenter.shareText(text);
	}
}
