/*
 * Receives the result map when a launched page finishes and forwards it to
 * MyProfileAdapter.onProfileChanged.
 */
package cn.milalia.gui.components.port;

import com.mob.tools.FakeActivity;

import java.util.HashMap;

class ProfileResultReceiver extends FakeActivity {
	final MyProfileAdapter owner;

	ProfileResultReceiver(MyProfileAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(HashMap<String, Object> data) {
		owner.onProfileChanged(data);
	}

}
