/* Stand-in for the vendor tools library's ScrollableListView (not served by any registry): the list inside a PullToRefreshView. */
package com.mob.tools.gui;

import android.content.Context;
import android.widget.ListView;

public class ScrollableListView extends ListView {
	public ScrollableListView(Context context) {
		super(context);
		setCacheColorHint(0);
	}

	/** True when the first row is fully shown (or there is none): a pull down may start. */
	public boolean isReadyToPull() {
		if (getChildCount() == 0) {
			return true;
		}
		return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
	}
}
