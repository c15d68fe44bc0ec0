package cn.milalia.gui.activities.main;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.gui.activities.KeyEventActivity;

import java.util.HashMap;

/**
 * On a successful sign-in or sign-up, hands status 200 back to the caller as the page result and
 * then closes the page.
 */
class ResultFinishCallback extends ProgressHandler {

	/**
	 * Holds the page so the callback can reach its host activity.
	 */
	final SigninActivity page;

	ResultFinishCallback(SigninActivity page, Context c) {
		super(c);
		this.page = page;
	}

	@Override
	public void onSuccess(Object resp) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		// The result is set before finish so the map is attached to the host when the page closes.
		data.put("status", 200);
		((KeyEventActivity) page.activity).setResult(data);
		((KeyEventActivity) page.activity).finish();
	}

}
