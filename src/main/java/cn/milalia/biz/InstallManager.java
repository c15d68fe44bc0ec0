/*
 * Keeps a single instance bound to the application context. download reports the download through
 * MilaLiaApi, adds the package to a shared set, makes sure one package-added receiver is
 * registered, and then opens the store page. When a package in the set is installed, the receiver
 * removes it and reports the install with its version name. Packages never passed to download are
 * ignored.
 */
package cn.milalia.biz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import cn.milalia.recorder.ErrorLogger;

import java.util.HashSet;

/**
 * 游戏的下载安装：上报下载，打开应用市场中该应用的页面，并在它安装后上报安装、提示已安装。
 */
public class InstallManager {
	private static InstallManager instance;

	final Context context;
	private final HashSet<String> downloading = new HashSet<String>();
	private BroadcastReceiver receiver;

	private InstallManager(Context context) {
		this.context = context;
	}

	public static synchronized InstallManager getInstance(Context context) {
		if (instance == null) {
			Context app = context.getApplicationContext();
			// The application context keeps the shared instance from holding an activity. The
			// given context is used only if getApplicationContext returns null.
			instance = new InstallManager(app != null ? app : context);
		}
		return instance;
	}

	/** 下载安装应用packageName，下载事件的结果交给handler */
	public void download(String packageName, ProgressHandler handler) {
		MilaLiaApi.onDownload(packageName, null, handler);
		synchronized (downloading) {
			// The set is shared with the receiver, so both sides lock it. A package requested
			// twice is stored once and reported once.
			downloading.add(packageName);
		}
		watchInstalls();
		// If the store page cannot be opened, the failure is only logged. The download has already
		// been reported and the package stays watched.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
		}
	}

	private synchronized void watchInstalls() {
		// The receiver is registered once per instance and kept for the instance's lifetime.
		if (receiver != null) {
			return;
		}
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				Uri data = intent.getData();
				String pkg = data == null ? null : data.getSchemeSpecificPart();
				boolean wanted;
				synchronized (downloading) {
					// remove returns true only for a package still in the set, so each requested
					// install is reported once.
					wanted = pkg != null && downloading.remove(pkg);
				}
				if (wanted) {
					MilaLiaApi.onAppInstalled(pkg, getVersionName(pkg), new InstalledToastHandler(InstallManager.this));
				}
			}
		};
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		context.registerReceiver(receiver, filter);
	}

	private String getVersionName(String pkg) {
		try {
			return context.getPackageManager().getPackageInfo(pkg, 0).versionName;
		} catch (Throwable t) {
			return null;
		}
	}
}
