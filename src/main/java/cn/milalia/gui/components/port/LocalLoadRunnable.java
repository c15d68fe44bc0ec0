/*
 * Task that, when run, takes the context of the held view and asks the held ShareVideo to add and
 * upload itself, passing true; whoever schedules it decides the thread.
 */
package cn.milalia.gui.components.port;

import android.content.Context;
import android.view.View;

import cn.milalia.biz.ShareVideo;

/**
 * 执行本地视频加载的任务
 */
class LocalLoadRunnable implements Runnable {

	final LocalVideoAdapter adapter;
	final View view;
	final ShareVideo store;

	LocalLoadRunnable(LocalVideoAdapter adapter, ShareVideo store, View view) {
		this.adapter = adapter;
		this.view = view;
		this.store = store;
	}

	@Override
	public void run() {
		Context context = view.getContext();
		store.addAndUpload(context, true);
	}

}
