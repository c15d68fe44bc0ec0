/*
 * Forwards taps on the phone label to SrecProfileConfigPhoneLand.bindPhone, which opens the SMS
 * verification page.
 */
package cn.milalia.gui.layouts.land;

import android.view.View;

class PhoneBindClickListener implements View.OnClickListener {
	final SrecProfileConfigPhoneLand parent;
	
	PhoneBindClickListener(SrecProfileConfigPhoneLand parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		parent.bindPhone();
	}

}
