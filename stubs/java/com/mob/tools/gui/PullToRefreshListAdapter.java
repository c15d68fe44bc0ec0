/*
 * Stand-in for the vendor tools library's PullToRefreshListAdapter (not served by any registry):
 * the list adapter of a PullToRefreshView. It makes its list view at once (onNewListView) and
 * gets told how far the list is pulled (onPullDown, in percent of the header height), when a
 * refresh starts (onRequest) and when the pull is taken back (onReversed).
 */
package com.mob.tools.gui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.BaseAdapter;

public abstract class PullToRefreshListAdapter extends BaseAdapter {
	private final PullToRefreshView parent;
	private final ScrollableListView listView;

	public PullToRefreshListAdapter(PullToRefreshView view) {
		parent = view;
		listView = onNewListView(view.getContext());
	}

	protected ScrollableListView onNewListView(Context context) {
		return new ScrollableListView(context);
	}

	public Context getContext() {
		return parent.getContext();
	}

	public PullToRefreshView getParent() {
		return parent;
	}

	public ScrollableListView getListView() {
		return listView;
	}

	public void setDivider(Drawable divider) {
		listView.setDivider(divider);
	}

	public void setDividerHeight(int height) {
		listView.setDividerHeight(height);
	}

	/** The view shown above the list while it is pulled down. */
	public abstract View getHeaderView();

	public abstract void onPullDown(int percent);

	public abstract void onRequest();

	public void onReversed() {
	}

	/** Whether a pull may start now: by default when the list is scrolled to its top. */
	public boolean isPullReady() {
		return listView.isReadyToPull();
	}
}
