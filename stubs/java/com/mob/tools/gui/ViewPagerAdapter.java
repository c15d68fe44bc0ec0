/*
 * Stand-in for the vendor tools library's ViewPagerAdapter (not served by any registry): the
 * pages of a MobViewPager. invalidate() has the pager build its pages again.
 */
package com.mob.tools.gui;

import android.view.View;
import android.view.ViewGroup;

public abstract class ViewPagerAdapter {
	MobViewPager pager;

	public abstract int getCount();

	public abstract View getView(int index, View convertView, ViewGroup parent);

	/** Called when the pager has moved from lastScreen to currentScreen. */
	public void onScreenChange(int currentScreen, int lastScreen) {
	}

	public void invalidate() {
		if (pager != null) {
			pager.refresh();
		}
	}
}
