/*
 * Forwards every tap on its view to SrecLocalVideoControllerLand.handleClick, with no checks of
 * its own.
 */
package cn.milalia.gui.layouts.land;

import android.view.View;

class LocalVideoClickListener implements View.OnClickListener {
	final SrecLocalVideoControllerLand controller;
	
	LocalVideoClickListener(SrecLocalVideoControllerLand controller) {
		this.controller = controller;
	}
	
	@Override
	public void onClick(View v) {
		controller.handleClick();
	}
}
