/*
 * Stand-in for the vendor tools library's PullToRefreshView (not served by any registry): a list
 * with a header above it that shows when the list is pulled down; pulled past the header's
 * height and let go, it starts a refresh (adapter.onRequest) until stopPulling().
 */
package com.mob.tools.gui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class PullToRefreshView extends RelativeLayout {
	private PullToRefreshListAdapter adapter;
	private LinearLayout body;
	private View header;
	private int headerHeight;
	private int offset;
	private float downY;
	private boolean dragging;
	private boolean refreshing;
	private final int touchSlop;

	public PullToRefreshView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(PullToRefreshListAdapter adapter) {
		this.adapter = adapter;
		removeAllViews();
		body = new LinearLayout(getContext());
		body.setOrientation(LinearLayout.VERTICAL);
		header = adapter.getHeaderView();
		if (header != null) {
			body.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			header.measure(0, 0);
			headerHeight = header.getMeasuredHeight();
		}
		body.addView(adapter.getListView(), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		adapter.getListView().setAdapter(adapter);
		setOffset(0);
	}

	private void setOffset(int px) {
		offset = Math.max(0, px);
		body.setPadding(0, offset - headerHeight, 0, 0);
	}

	private int percent() {
		return headerHeight <= 0 ? 100 : offset * 100 / headerHeight;
	}

	/**
	 * Shows the header fully and, when request is true, starts the refresh once the view is on
	 * screen (posted: a view not yet attached runs it after its first layout, so the list's rows
	 * exist when the reply comes).
	 */
	public void performPulling(boolean request) {
		if (adapter == null) {
			return;
		}
		refreshing = true;
		setOffset(headerHeight);
		adapter.onPullDown(100);
		if (request) {
			post(new Runnable() {
				@Override
				public void run() {
					adapter.onRequest();
				}
			});
		}
	}

	/** Ends a refresh and hides the header. */
	public void stopPulling() {
		refreshing = false;
		dragging = false;
		if (adapter != null) {
			setOffset(0);
			adapter.onReversed();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (adapter == null || refreshing) {
			return false;
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (ev.getY() - downY > touchSlop && adapter.isPullReady()) {
					dragging = true;
				}
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging || adapter == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				setOffset((int) ((ev.getY() - downY) / 2));
				adapter.onPullDown(percent());
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				if (percent() >= 100) {
					performPulling(true);
				} else {
					setOffset(0);
					adapter.onReversed();
				}
				return true;
		}
		return true;
	}
}
