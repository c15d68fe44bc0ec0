/*
 * When a request from SigninActivity succeeds, closes that page and hands back a result map whose
 * status is 200, so the page that opened it can tell the sign-in worked.
 */
package cn.milalia.gui.activities.account;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.gui.activities.KeyEventActivity;

import java.util.HashMap;

class FinishWithStatusCallback extends ProgressHandler {

	final SigninActivity page;

	FinishWithStatusCallback(SigninActivity page, Context c) {
		super(c);
		this.page = page;
	}

	@Override
	public void onSuccess(Object resp) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("status", 200); // state code 200 means success
		((KeyEventActivity) page.activity).setResult(data);
		((KeyEventActivity) page.activity).finish();
	}

}
