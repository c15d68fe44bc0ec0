/*
 * Forwards the result of the page opened at sign-out to the profile page's handleEditResult,
 * handling it the same way as an edit-page result.
 */
package cn.milalia.gui.activities.account;

import com.mob.tools.FakeActivity;

import java.util.HashMap;

class SignOutResultReceiver extends FakeActivity {
	final SignOutConfirmListener listener;
	
	SignOutResultReceiver(SignOutConfirmListener listener) {
		super();
		this.listener = listener;
	}
	
	@Override
	public void onResult(HashMap<String, Object> result) {
		listener.activity.handleEditResult(result);
	}

}
