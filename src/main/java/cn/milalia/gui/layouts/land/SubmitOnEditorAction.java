/*
 * Saves the profile on any editor action, not only Enter, because actionId and event are ignored;
 * returning false keeps the default handling.
 */
package cn.milalia.gui.layouts.land;

import android.view.KeyEvent;
import android.widget.TextView;

/** 按下回车后，将提交更新的监听 */
class SubmitOnEditorAction implements TextView.OnEditorActionListener {
	
	SrecProfileConfigInfoLand profile;
	
	SubmitOnEditorAction(SrecProfileConfigInfoLand profile) {
		this.profile = profile;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		profile.saveProfile();
		return false;
	}
	
}
