/*
 * Receives the sign-in result that MainPresenter.setUp starts when the username or phone is
 * missing. Success resumes MainPresenter.proceed, and failure opens a KeyEventActivity whose
 * result goes back to the presenter's activity.
 */
package cn.milalia.gui.activities.main;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.gui.activities.KeyEventActivity;
import cn.milalia.gui.activities.StatusActivity;

class LoginHandler extends ProgressHandler {
	final MainPresenter presenter;

	LoginHandler(MainPresenter presenter, Context context) {
		super(context);
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(Object t) {
		presenter.proceed();
	}

	@Override
	public void onError(Throwable t) {
		// 登录失败时显示 KeyEventActivity，结果交回当前页面
		KeyEventActivity kea = new KeyEventActivity();
		kea.setBackdrop(presenter.backdrop);
		kea.showForResult(
				((StatusActivity) presenter.activity).getContext(), null,
				presenter.activity);
	}

}
