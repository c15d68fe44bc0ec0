/*
 * Runs on the UI thread after VideoTrimThread. It closes the thread's progress dialog if it is
 * still showing and rebuilds the owner's views.
 */
package cn.milalia.gui.activities.main;

class TrimFinishedTask implements Runnable {
	final VideoTrimThread thread;

	TrimFinishedTask(VideoTrimThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		if (thread.dialog != null && thread.dialog.isShowing()) {
			thread.dialog.dismiss();
		}

		// 重新初始化界面元素
		thread.owner.initViews();
	}
}
