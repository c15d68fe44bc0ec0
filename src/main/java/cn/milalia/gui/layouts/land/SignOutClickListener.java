/*
 * Forwards taps on the sign-out button to SrecProfileConfigOtherLand.signOut, which chooses
 * between prompting for a password and signing out.
 */
package cn.milalia.gui.layouts.land;

import android.view.View;

class SignOutClickListener implements View.OnClickListener {
	final SrecProfileConfigOtherLand parent;
	
	SignOutClickListener(SrecProfileConfigOtherLand parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		parent.signOut();
	}
}
