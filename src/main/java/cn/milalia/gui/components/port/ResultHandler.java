/*
 * Receives the result returned by the video detail page and passes it on to the adapter's
 * onEditResult.
 */
package cn.milalia.gui.components.port;

import com.mob.tools.FakeActivity;

import java.util.HashMap;

class ResultHandler extends FakeActivity {
	final VideoListAdapter2 adapter;

	ResultHandler(VideoListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onResult(HashMap<String, Object> result) {
		adapter.onEditResult(result);
	}

}
