/*
 * Forwards every scroll callback from the body list to the owner's onListScroll. Scroll-state
 * changes are ignored.
 */
package cn.milalia.gui.layouts.port;

import android.widget.AbsListView;

/** 滚动时通知列表 */
class BodyListScrollListener implements AbsListView.OnScrollListener {
	SrecVideoDetailsPortBodyList owner;
	
	BodyListScrollListener(SrecVideoDetailsPortBodyList owner) {
		this.owner = owner;
	}
	
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		owner.onListScroll();
	}
	
}
