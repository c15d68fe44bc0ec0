/*
 * Stand-in for the com.mob.tools.utils.R helper of the vendor's tools library (not served by any
 * registry): resolves resources by name in the hosting app's own package, plus the small file,
 * number and text helpers the SDK calls.
 */
package com.mob.tools.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class R {

	private static int getRes(Context context, String type, String name) {
		if (context == null || name == null) {
			return 0;
		}
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getStringRes(Context context, String name) {
		return getRes(context, "string", name);
	}

	public static int getBitmapRes(Context context, String name) {
		int id = getRes(context, "drawable", name);
		return id > 0 ? id : getRes(context, "mipmap", name);
	}

	public static int getPluralsRes(Context context, String name) {
		return getRes(context, "plurals", name);
	}

	public static int parseInt(String s) {
		return Integer.parseInt(s.trim());
	}

	public static long parseLong(String s) {
		return Long.parseLong(s.trim());
	}

	/** Cache folder of the app (category null = the root), created if needed, ending with "/". */
	public static String getCachePath(Context context, String category) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		if (category != null) {
			dir = new File(dir, category);
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath() + "/";
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** Length in "words": a CJK character counts 2, any other character 1. */
	public static int getTextLengthInWord(String text) {
		if (text == null) {
			return 0;
		}
		int len = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			Character.UnicodeBlock b = Character.UnicodeBlock.of(c);
			boolean cjk = b == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
					|| b == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
					|| b == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
					|| b == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
					|| b == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
					|| b == Character.UnicodeBlock.HIRAGANA || b == Character.UnicodeBlock.KATAKANA
					|| b == Character.UnicodeBlock.HANGUL_SYLLABLES;
			len += cjk ? 2 : 1;
		}
		return len;
	}

	/** File path of a file:// or content:// Uri, null when it can't be told. */
	public static String contentUriToPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor c = null;
		try {
			c = context.getContentResolver().query(uri,
					new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
			if (c != null && c.moveToFirst()) {
				return c.getString(0);
			}
		} catch (Throwable t) {
			// not a media uri
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}

	/** Size in bytes of a file or, recursively, of a folder. */
	public static long getFileSize(String path) {
		return path == null ? 0 : sizeOf(new File(path));
	}

	private static long sizeOf(File f) {
		if (f.isDirectory()) {
			long sum = 0;
			File[] list = f.listFiles();
			if (list != null) {
				for (File c : list) {
					sum += sizeOf(c);
				}
			}
			return sum;
		}
		return f.length();
	}

	/** Deletes everything inside the folder (the folder itself stays). */
	public static void deleteFilesInFolder(File folder) {
		File[] list = folder == null ? null : folder.listFiles();
		if (list == null) {
			return;
		}
		for (File f : list) {
			if (f.isDirectory()) {
				deleteFilesInFolder(f);
			}
			f.delete();
		}
	}

	/**
	 * Time since timeMillis as {amount, unit}: unit 0 = under a minute, 1 minutes, 2 hours,
	 * 3 days, 4 months, 5 years.
	 */
	public static int[] covertTimeInYears(long timeMillis) {
		long diff = Math.max(0, System.currentTimeMillis() - timeMillis) / 1000;
		long[] limits = {60, 60, 24, 30, 12};
		long amount = diff;
		int unit = 0;
		while (unit < limits.length && amount >= limits[unit]) {
			amount /= limits[unit];
			unit++;
		}
		if (unit == 0) {
			return new int[] {0, 0};
		}
		return new int[] {(int) amount, unit};
	}
}
