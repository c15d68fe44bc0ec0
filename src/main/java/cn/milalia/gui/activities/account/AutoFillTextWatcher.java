/*
 * Copies the edited text into the presenter's video model as its title after every change; only
 * afterTextChanged acts, the other callbacks are empty.
 */
package cn.milalia.gui.activities.account;

import android.text.Editable;
import android.text.TextWatcher;

/** 把输入的标题同步到录屏视频模型 */
class AutoFillTextWatcher implements TextWatcher {
	final ShareVideoPresenter presenter;

	AutoFillTextWatcher(ShareVideoPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		// While the model is null, edits are not saved to any title.
		if (presenter.model != null) {
			presenter.model.setTitle(s.toString());
		}
	}
}
