/*
 * Handles the app-info request made in ShareVideoPresenter.onCreate; on success it passes the
 * returned map to bindView, which wires up the whole share page.
 */
package cn.milalia.gui.activities.account;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;

import java.util.HashMap;

class ShareInfoCallback extends ProgressHandler {
	final ShareVideoPresenter presenter;

	ShareInfoCallback(ShareVideoPresenter presenter, Context context) {
		super(context);
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(Object object) {
		presenter.bindView((HashMap<String, Object>) object);
	}
}
