/*
 * A media page whose initPage does nothing, so the page gets no content view.
 */
package cn.milalia.gui.activities.account;

import cn.milalia.gui.activities.MediaActivity;

public class BlankActivity extends MediaActivity {

	@Override
	public void initPage() {}

}
