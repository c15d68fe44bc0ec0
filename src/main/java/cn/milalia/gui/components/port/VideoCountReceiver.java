/*
 * Receives a result map and rebinds the owner's profile only when its "videos" count differs from
 * owner.localCount.
 */
package cn.milalia.gui.components.port;

import com.mob.tools.FakeActivity;

import java.util.HashMap;

class VideoCountReceiver extends FakeActivity {
	final MyProfileAdapter owner;

	VideoCountReceiver(MyProfileAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(HashMap<String, Object> data) {
		int currentCount = (Integer) data.get("videos");
		if (owner.localCount != currentCount) {
			owner.bindProfile();
		}
	}

}
