/*
 * Takes the edit screen's result and passes it, with the clicked video, to the adapter's
 * handleResult through the click listener's fields.
 */
package cn.milalia.gui.components.videolist;

import com.mob.tools.FakeActivity;

import java.util.HashMap;

class LocalVideoEditCallback extends FakeActivity {
	final LocalVideoClickListener owner;

	LocalVideoEditCallback(LocalVideoClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(HashMap<String, Object> res) {
		owner.owner.handleResult(res, owner.video);
	}
}
