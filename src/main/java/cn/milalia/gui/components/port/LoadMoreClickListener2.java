/*
 * Load-more footer handler: tab 0 fetches the next video page, and any other tab reloads likes,
 * which then fetch the next reply page.
 */
package cn.milalia.gui.components.port;

import android.view.View;

class LoadMoreClickListener2 implements View.OnClickListener {
	final VideoDetailsPortAdapter owner;

	LoadMoreClickListener2(VideoDetailsPortAdapter owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(View v) {
		if (owner.tabType == 0) {
			owner.loadCommentPage();
		} else {
			owner.loadUserList();
		}
	}

}
