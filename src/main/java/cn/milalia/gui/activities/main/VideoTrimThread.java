/*
 * Background thread that trims the owner's video to a range given in milliseconds and replaces the
 * file in place. It then posts TrimFinishedTask to the UI thread. It holds
 * LocalVideoPlayerActivity.lock for the whole run, so other code locking on it waits until the
 * file has been replaced.
 */
package cn.milalia.gui.activities.main;

import android.app.Dialog;

import cn.milalia.gui.activities.ModelHostActivity;
import cn.milalia.recorder.MediaEditor;
import cn.milalia.recorder.RecorderConfig;

import java.io.File;

class VideoTrimThread extends Thread {
	final LocalVideoPlayerActivity owner;

	final int startMs;
	final int endMs;
	final Dialog dialog;

	VideoTrimThread(LocalVideoPlayerActivity owner, int startMs, int endMs,
			Dialog dialog) {
		this.owner = owner;
		this.startMs = startMs;
		this.endMs = endMs;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		synchronized (LocalVideoPlayerActivity.lock) {
			try {
				MediaEditor editor = new MediaEditor();
				editor.init("/data/data/"
						+ ((ModelHostActivity) owner.activity).getContext()
								.getPackageName() + "/lib", ((ModelHostActivity) owner.activity).getContext()
						.getFilesDir().getPath()
						+ File.separator
						+ RecorderConfig.getDataDirName());

				File src = new File(owner.video.getPath());
				if (src.exists()) {
					// 被剪裁影片的路径
					File dest = new File(owner.video.getPath() + ".tmp");
					if (dest.exists()) {
						dest.delete();
					}
					// The bounds reach the editor in whole seconds, so 2500 ms to 9900 ms becomes
					// 2 to 9.
					editor.trimVideo(src.getAbsolutePath(), dest.getAbsolutePath(),
							startMs / 1000, endMs / 1000);

					// 用剪裁后的文件替换原文件
					if (dest.exists()) {
						// The original file is replaced only if the trim produced an output file;
						// otherwise it stays untouched.
						src.delete();
						dest.renameTo(src);
					}

					// 在UI线程启动任务
					((ModelHostActivity) owner.activity).runOnUIThread(new TrimFinishedTask(this));
				}
			} catch (Exception e) {
				// An exception still posts TrimFinishedTask, so the dialog closes and the views
				// are rebuilt.
				e.printStackTrace();
				((ModelHostActivity) owner.activity).runOnUIThread(new TrimFinishedTask(this));
			}
		}
	}
}
