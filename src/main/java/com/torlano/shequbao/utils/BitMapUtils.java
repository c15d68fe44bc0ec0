/*
 * Shrinks a picture file for upload in two decodes. A bounds-only pass reads the size, a
 * power-of-two sample size is chosen against MAX_SIDE, and the real decode is optionally
 * JPEG-encoded into the caller's stream.
 */
package com.torlano.shequbao.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers for pictures taken or picked for upload.
 */
public class BitMapUtils {

	/** 解码后图片的最长边上限(像素) */
	private static final int MAX_SIDE = 800;

	/**
	 * Decodes the picture file at path scaled down so its longest side is at most 800 pixels,
	 * writes it as a JPEG of the given quality (0-100) into out and returns the decoded bitmap.
	 * Returns null when the file cannot be decoded.
	 */
	public static Bitmap compressImageNew(String path, int quality, ByteArrayOutputStream out) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		int longest = Math.max(options.outWidth, options.outHeight);
		// The sample doubles until the longest side fits. For example, a 3000-pixel side gives
		// 3000, then 1500, then 750, so the sample is 4 and the result is 750 pixels.
		while (longest / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		// A null stream skips encoding, and the decoded bitmap is still returned.
		if (out != null) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return bitmap;
	}
}
