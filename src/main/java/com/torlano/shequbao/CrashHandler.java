/*
 * Does nothing until init runs, since getInstance alone registers nothing. init stores the Context
 * and installs this object as the default handler, remembering the one it replaced.
 * uncaughtException then logs and saves the trace before handing the same exception on, so the
 * earlier crash behaviour still follows the record.
 */
package com.torlano.shequbao;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records uncaught exceptions: the stack trace goes to the log and to a file under the app's
 * cache folder ("crash"), then the previous default handler gets the exception as before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";
	private static CrashHandler instance;

	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler() {
	}

	/**
	 * Lazily creates one shared instance; synchronized so two early callers cannot create two.
	 */
	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		mContext = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// A second init keeps the handler found the first time instead of chaining to itself.
		if (current != this) {
			mDefaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Any failure while saving is caught and logged, so the previous handler is always
		// reached.
		try {
			saveCrashInfo(thread, ex);
		} catch (Throwable e) {
			Log.e(TAG, "保存崩溃信息失败", e);
		}
		// Null when no default handler existed before init; in that case nothing further runs
		// here.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashInfo(Thread thread, Throwable ex) throws Exception {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);
		pw.flush();
		String trace = sw.toString();
		Log.e(TAG, "线程 " + thread.getName() + " 崩溃:\n" + trace);
		if (mContext == null) {
			return;
		}
		File dir = new File(mContext.getCacheDir(), "crash");
		if (!dir.exists() && !dir.mkdirs()) {
			return;
		}
		// Locale.US keeps the digits ASCII on every device. Two crashes in the same second get the
		// same name, and the later FileWriter replaces the earlier file.
		String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
		FileWriter writer = new FileWriter(new File(dir, "crash-" + time + ".log"));
		try {
			writer.write(trace);
		} finally {
			writer.close();
		}
	}
}
