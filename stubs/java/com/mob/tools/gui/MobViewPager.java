/*
 * Stand-in for the vendor tools library's paging view (not served by any registry): shows one
 * page of a ViewPagerAdapter at a time; a horizontal swipe moves to the next or previous page
 * and reports it to adapter.onScreenChange.
 */
package com.mob.tools.gui;

import android.content.Context;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class MobViewPager extends FrameLayout {
	private ViewPagerAdapter adapter;
	private int current;
	private final SparseArray<View> pages = new SparseArray<View>();
	private final GestureDetector detector;

	public MobViewPager(Context context) {
		super(context);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				if (Math.abs(vx) > Math.abs(vy)) {
					scrollToScreen(vx < 0 ? current + 1 : current - 1);
					return true;
				}
				return false;
			}
		});
	}

	public void setAdapter(ViewPagerAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.pager = null;
		}
		this.adapter = adapter;
		current = 0;
		pages.clear();
		if (adapter != null) {
			adapter.pager = this;
		}
		refresh();
	}

	private void scrollToScreen(int screen) {
		if (adapter == null || screen < 0 || screen >= adapter.getCount() || screen == current) {
			return;
		}
		int last = current;
		current = screen;
		refresh();
		adapter.onScreenChange(current, last);
	}

	/** Builds the current page again from the adapter. */
	void refresh() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		if (current >= count) {
			current = Math.max(0, count - 1);
		}
		if (count == 0) {
			return;
		}
		View page = adapter.getView(current, pages.get(current), this);
		pages.put(current, page);
		if (page.getParent() instanceof android.view.ViewGroup) {
			((android.view.ViewGroup) page.getParent()).removeView(page);
		}
		addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		detector.onTouchEvent(ev);
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		detector.onTouchEvent(ev);
		return true;
	}
}
