/*
 * Receives the result of the screen MainPresenter opens from its user button. When the signout
 * entry reads "true", it opens KeyEventActivity and returns results to the main activity.
 */
package cn.milalia.gui.activities.main;

import com.mob.tools.FakeActivity;

import cn.milalia.gui.activities.KeyEventActivity;
import cn.milalia.gui.activities.StatusActivity;

import java.util.HashMap;

class SignOutHandler extends FakeActivity {
	final MainPresenter presenter;

	SignOutHandler(MainPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onResult(HashMap<String, Object> data) {
		// A null result, a missing key or any other value leaves the main screen unchanged.
		if (data != null && "true".equals(String.valueOf(data.get("signout")))) {
			// 已注销，重新显示 KeyEventActivity
			KeyEventActivity kea = new KeyEventActivity();
			kea.setBackdrop(presenter.backdrop);
			kea.showForResult(
					((StatusActivity) presenter.activity).getContext(), null,
					presenter.activity);
		}
	}

}
