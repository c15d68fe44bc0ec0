/*
 * Receives the result map when a launched page finishes and passes it to
 * MyProfileAdapter.onProfileChanged.
 */
package cn.milalia.gui.components.port;

import com.mob.tools.FakeActivity;

import java.util.HashMap;

class CommentResultReceiver extends FakeActivity {
	final MyProfileAdapter owner;

	CommentResultReceiver(MyProfileAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(HashMap<String, Object> data) {
		owner.onProfileChanged(data);
	}

}
