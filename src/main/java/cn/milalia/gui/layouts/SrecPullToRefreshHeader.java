/*
 * Pull-to-refresh header with two indicators, only one shown at a time: a 0–100 horizontal bar
 * while pulling and a spinner while refreshing. The caller calls onPullDown or onPull during the
 * drag, onRequest when refreshing starts, and onReversed to return to idle.
 */
package cn.milalia.gui.layouts;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.milalia.core.gui.DialogFactory;

/**
 * 下拉刷新的头部：下拉时横条显示拉动的百分比，刷新时显示转圈的进度，复位后回到空闲状态。
 */
public class SrecPullToRefreshHeader extends LinearLayout {
	private ProgressBar pullBar;
	private ProgressBar refreshing;

	public SrecPullToRefreshHeader(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		int p = DialogFactory.dipToPx(10);
		setPadding(p, p, p, p);
		setMinimumHeight(DialogFactory.dipToPx(48));

		pullBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		pullBar.setMax(100);
		addView(pullBar, new LayoutParams(DialogFactory.dipToPx(120), DialogFactory.dipToPx(4)));

		refreshing = new ProgressBar(context);
		int size = DialogFactory.dipToPx(28);
		addView(refreshing, new LayoutParams(size, size));
		refreshing.setVisibility(View.GONE);
	}

	/** 下拉中，offset为拉动的百分比 */
	public void onPullDown(int offset) {
		refreshing.setVisibility(View.GONE);
		pullBar.setVisibility(View.VISIBLE);
		// Clamps into the bar's 0–100 range: -5 shows 0 and 130 shows 100.
		pullBar.setProgress(offset < 0 ? 0 : Math.min(offset, 100));
	}

	/** 同onPullDown */
	public void onPull(int offset) {
		onPullDown(offset);
	}

	/** 刷新中 */
	public void onRequest() {
		pullBar.setVisibility(View.GONE);
		refreshing.setVisibility(View.VISIBLE);
	}

	/** 复位到空闲状态 */
	public void onReversed() {
		// The idle state looks the same as a pull of 0.
		refreshing.setVisibility(View.GONE);
		pullBar.setVisibility(View.VISIBLE);
		pullBar.setProgress(0);
	}
}
