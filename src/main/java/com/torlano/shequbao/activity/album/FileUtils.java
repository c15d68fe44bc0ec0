/*
 * Deletes the app's saved-picture folder with everything in it, but only when the path exists and
 * is a directory.
 */
package com.torlano.shequbao.activity.album;

import com.torlano.shequbao.AidApplication;

import java.io.File;

/**
 * Files of the picture folder the app writes (camera shots and compressed copies).
 */
public class FileUtils {

	/**
	 * Deletes the app's temporary picture folder AidApplication.SAVED_IMAGE_DIR_PATH with
	 * everything in it.
	 */
	public static void deleteDir() {
		File dir = new File(AidApplication.SAVED_IMAGE_DIR_PATH);
		if (dir.exists() && dir.isDirectory()) {
			deleteFile(dir);
		}
	}

	/**
	 * Works depth first, because File.delete fails on a directory that is not empty, so the
	 * children must go before the folder.
	 */
	private static void deleteFile(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					deleteFile(f);
				} else {
					f.delete();
				}
			}
		}
		file.delete();
	}
}
