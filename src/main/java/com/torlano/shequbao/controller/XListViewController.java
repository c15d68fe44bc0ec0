/*
 * Adds pull-to-refresh and pull-to-load-more to ListViewController for an XListView.
 * onAfterCreateView enables both gestures before the parent's own setup runs. onStopLoad ends both
 * animations and stamps the refresh time.
 */
package com.torlano.shequbao.controller;

import android.content.Context;
import android.view.View;

import com.cu.custom.xListview.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class XListViewController extends ListViewController {
	@Override
	public void onAfterCreateView() {
		// The wrapped list view must be an XListView or the cast throws.
		XListView xlistView=((XListView)listView);
		xlistView.setPullLoadEnable(true);
		xlistView.setPullRefreshEnable(true);
		super.onAfterCreateView();
	}

	public XListViewController(Context context) {
		super(context);
	}

	public XListViewController(Context context, View view,
			List<UIViewController> mController) {
		super(context, view, mController);
	}

	/**
	 * One formatter shared by all instances, showing month, day, hour and minute.
	 */
	public static SimpleDateFormat mDateFormat = new SimpleDateFormat(
			"MM-dd HH:mm");
	public static String getCurrentTime(long time) {
		// A time of 0 yields an empty string instead of a formatted time.
		return 0 == time ? "" : mDateFormat
				.format(new Date(time));
	}

	public void onStopLoad() {
		 XListView xlistView=((XListView)listView);
		xlistView.stopRefresh();
		xlistView.stopLoadMore();
		// Called after data arrives, so the header shows when the last refresh ended.
		xlistView.setRefreshTime(getCurrentTime(System.currentTimeMillis()));
	}
}
