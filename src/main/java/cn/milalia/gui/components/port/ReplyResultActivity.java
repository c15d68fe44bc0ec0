/*
 * Result receiver that passes the map given to onResult straight to the host adapter's
 * refreshIfChanged.
 */
package cn.milalia.gui.components.port;

import com.mob.tools.FakeActivity;

import java.util.HashMap;

class ReplyResultActivity extends FakeActivity {

	final VideoListAdapter host;
	
	ReplyResultActivity(VideoListAdapter host) {
        this.host = host;
    }

	@Override
	public void onResult(HashMap<String, Object> data) {
		host.refreshIfChanged(data);
	}

}
