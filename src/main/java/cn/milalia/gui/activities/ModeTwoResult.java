/*
 * Result listener built by StatusActivity.showPlain; when the shown page returns, it runs the
 * stored callback, if one was given, and ignores the data.
 */
package cn.milalia.gui.activities;

import com.mob.tools.FakeActivity;

import java.util.HashMap;

class ModeTwoResult extends FakeActivity {
	final StatusActivity owner;
	final Runnable callback;
	
	ModeTwoResult(StatusActivity owner, Runnable callback) {
		super();
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onResult(HashMap<String, Object> data) {
		if (callback != null) {
			callback.run();
		}
	}
	
}
