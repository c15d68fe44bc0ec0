/*
 * Presenter base for KeyEventActivity; handleKey returns false by default, and onHide and onShow
 * are empty hooks.
 */
package cn.milalia.gui.activities;

import android.view.KeyEvent;

import cn.milalia.core.gui.BasePresenter;

public abstract class KeyPresenter extends BasePresenter<KeyEventActivity> {
	public void onHide() {}

	public void onShow() {}

	public boolean handleKey(int keyCode, KeyEvent event) { return false; }

}
