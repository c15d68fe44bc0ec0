/*
 * Marks the presenter as resumed and then starts adding and uploading the presenter's video model,
 * using the view's context.
 */
package cn.milalia.gui.activities.account;

import android.view.View;

/**
 * Runs once the clip is registered on the server ("share" button): starts the upload of the file.
 * From then on closing the page cancels the upload (onRelease).
 */
class DismissLoadingRunnable implements Runnable {
	final ShareVideoPresenter presenter;
	final View view;

	DismissLoadingRunnable(ShareVideoPresenter presenter, View view) {
		this.presenter = presenter;
		this.view = view;
	}

	@Override
	public void run() {
		// resumed is set before the upload starts.
		presenter.resumed = true;
		presenter.model.addAndUpload(view.getContext(), false);
	}
}
