/*
 * Passes the video detail page's result to the list adapter, which reloads from page 0 when the
 * result reports a change.
 */
package cn.milalia.gui.components.port;

import com.mob.tools.FakeActivity;

import java.util.HashMap;

class VideoResultCallback extends FakeActivity {

	final GameVideoListAdapter owner;

	VideoResultCallback(GameVideoListAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onResult(HashMap<String, Object> data) {
		owner.refreshIfChanged(data);
	}

}
