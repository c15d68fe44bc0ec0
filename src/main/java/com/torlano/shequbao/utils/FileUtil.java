/*
 * Copies an InputStream into a file path, making the parent folders first. The input is closed on
 * every exit, including a failed folder creation.
 */
package com.torlano.shequbao.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the app, e.g. copying the bundled default share picture out of the assets.
 */
public class FileUtil {
	private Context context;

	public FileUtil(Context context) {
		this.context = context;
	}

	/**
	 * Copies the stream to destPath, creating the missing parent folders; the stream is closed
	 * afterwards.
	 */
	public void copyFile(InputStream in, String destPath) throws IOException {
		File dest = new File(destPath);
		File parent = dest.getParentFile();
		// mkdirs runs only when the parent is absent. On failure the input is closed here, because
		// the finally block below is not reached yet.
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			in.close();
			throw new IOException("无法创建目录: " + parent.getAbsolutePath());
		}
		OutputStream out = new FileOutputStream(dest);
		try {
			// Copies in 8 KB chunks until read returns -1 at the end of the stream.
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
		} finally {
			out.close();
			in.close();
		}
	}
}
