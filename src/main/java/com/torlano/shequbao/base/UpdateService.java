/*
 * Background service that fetches an update package over HTTP and hands it to the package
 * installer. onStartCommand reads the URL, sets up a progress notification and starts a worker
 * thread. The thread runs download, which writes the file to the cache folder and reports
 * progress, and then onDownloadEnd posts the outcome to the main thread. There the failure notice
 * or the install intent is shown, and the service stops itself. isDownloading is read and written
 * only on the main thread and keeps to one download at a time.
 */
package com.torlano.shequbao.base;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.torlano.shequbao.AidApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new APK named by AidApplication.getApkUrl() (set by the version check) with a
 * progress notification, then opens the system installer on it and stops.
 * The installer gets the file through a FileProvider with the authority
 * "&lt;package&gt;.fileprovider" (paths in res/xml/shequbao_core_update_paths.xml).
 */
public class UpdateService extends Service {

	private static final String TAG = "UpdateService";
	private static final String CHANNEL_ID = "shequbao_update";
	/**
	 * The id is fixed, so every progress update and the final failure notice replace the same
	 * notification.
	 */
	private static final int NOTIFY_ID = 0x5151;

	private NotificationManager notificationManager;
	private NotificationCompat.Builder builder;
	private Handler mainHandler;
	private boolean isDownloading = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String apkUrl = AidApplication.getApkUrl();
		if (apkUrl == null || apkUrl.equals("")) {
			stopSelf();
			// Not sticky: the system does not restart the service with a null intent after killing
			// it.
			return START_NOT_STICKY;
		}
		// A second start while a download runs is ignored.
		if (isDownloading) {
			return START_NOT_STICKY;
		}
		isDownloading = true;
		// Notification changes and the Toast in onDownloadEnd run through this handler on the main
		// thread, while updateProgress is called straight from the worker.
		mainHandler = new Handler(Looper.getMainLooper());
		initNotification();
		new Thread(new Runnable() {
			@Override
			public void run() {
				File apk = download(apkUrl);
				onDownloadEnd(apk);
			}
		}).start();
		return START_NOT_STICKY;
	}

	private void initNotification() {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Channels exist from API 26 on; older versions ignore the channel id passed to the
		// builder.
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "版本更新",
					NotificationManager.IMPORTANCE_LOW);
			notificationManager.createNotificationChannel(channel);
		}
		builder = new NotificationCompat.Builder(this, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle("社区宝")
				.setContentText("正在下载新版本 0%")
				.setOngoing(true)
				.setProgress(100, 0, false);
		notificationManager.notify(NOTIFY_ID, builder.build());
	}

	private void updateProgress(int percent) {
		builder.setContentText("正在下载新版本 " + percent + "%").setProgress(100, percent, false);
		notificationManager.notify(NOTIFY_ID, builder.build());
	}

	/**
	 * Fetches the file into the cache folder "update"; returns it, or null when the download
	 * failed.
	 */
	private File download(String apkUrl) {
		HttpURLConnection conn = null;
		try {
			File dir = new File(getCacheDir(), "update");
			if (!dir.exists() && !dir.mkdirs()) {
				return null;
			}
			File apk = new File(dir, "shequbao.apk");
			conn = (HttpURLConnection) new URL(apkUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Any status outside 200-299 counts as a failure; for example, 404 / 100 gives 4.
			if (conn.getResponseCode() / 100 != 2) {
				return null;
			}
			// getContentLength returns -1 when the server sends no length. Then no progress is
			// reported and the bar stays at 0 percent.
			long total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(apk);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int lastPercent = 0;
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					done += len;
					if (total > 0) {
						// done is multiplied before dividing, as a long, so the percent does not
						// round down to 0. For example, 3,000,000 of 10,000,000 bytes gives 30.
						int percent = (int) (done * 100 / total);
						// The notification is refreshed every 5 percent only.
						if (percent >= lastPercent + 5) {
							lastPercent = percent;
							updateProgress(percent);
						}
					}
				}
				out.flush();
			} finally {
				// Closing in finally also runs when read or write throws. The exception then
				// reaches the outer catch, and null is returned.
				out.close();
				in.close();
			}
			return apk;
		} catch (Exception e) {
			Log.e(TAG, "下载失败", e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void onDownloadEnd(final File apk) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				isDownloading = false;
				if (apk == null) {
					// Ongoing is turned off so the user can swipe the failure notice away.
					builder.setContentText("下载失败").setOngoing(false).setProgress(0, 0, false)
							.setSmallIcon(android.R.drawable.stat_sys_warning);
					notificationManager.notify(NOTIFY_ID, builder.build());
					Toast.makeText(UpdateService.this, "新版本下载失败", Toast.LENGTH_SHORT).show();
				} else {
					notificationManager.cancel(NOTIFY_ID);
					install(apk);
				}
				stopSelf();
			}
		});
	}

	private void install(File apk) {
		try {
			// The authority must match the provider the app declares, or getUriForFile throws an
			// IllegalArgumentException, which the catch below handles.
			Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(intent);
		} catch (RuntimeException e) {
			Log.e(TAG, "无法打开安装程序", e);
			Toast.makeText(this, "无法打开安装程序", Toast.LENGTH_SHORT).show();
		}
	}
}
