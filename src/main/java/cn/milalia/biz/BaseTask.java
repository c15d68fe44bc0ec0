/*
 * Catching Throwable sends even runtime errors in a task to the failure hook instead of letting
 * them end the thread unhandled. A subclass that overrides neither hook does nothing and only logs
 * failures. The constructor's name becomes the thread's name.
 */
package cn.milalia.biz;

import cn.milalia.recorder.ErrorLogger;

import java.io.IOException;

/**
 * 后台任务线程。子类实现 execute/onFailure 或 runTask/onError 之一：run() 执行 execute()
 * （默认执行 runTask()），任何异常交给 onFailure()（默认交给 onError()）。
 */
abstract class BaseTask extends Thread {

	BaseTask(String name) {
		super(name);
	}

	@Override
	public void run() {
		try {
			execute();
		} catch (Throwable t) {
			onFailure(t);
		}
	}

	protected void execute() throws IOException {
		runTask();
	}

	protected void runTask() throws IOException {
	}

	protected void onFailure(Throwable t) {
		onError(t);
	}

	protected void onError(Throwable t) {
		ErrorLogger.getInstance().w(t);
	}
}
