/*
 * Presenter base for DismissAwareActivity; onDismiss is an empty hook that the page calls when it
 * finishes.
 */
package cn.milalia.gui.activities;

import cn.milalia.core.gui.BasePresenter;

public abstract class DismissPresenter extends BasePresenter<DismissAwareActivity> {

	public void onDismiss() {}

}
