/*
 * Stand-in for the vendor tools library's BitmapHelper (not served by any registry): colour
 * blending and the bitmap load, scale, round and save helpers the SDK calls.
 */
package com.mob.tools.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapHelper {

	/** Blends the ARGB colour over the background colour (treated as opaque). */
	public static int mixAlpha(int color, int bgColor) {
		int a = (color >>> 24) & 0xff;
		int r = mix((color >> 16) & 0xff, (bgColor >> 16) & 0xff, a);
		int g = mix((color >> 8) & 0xff, (bgColor >> 8) & 0xff, a);
		int b = mix(color & 0xff, bgColor & 0xff, a);
		return 0xff000000 | (r << 16) | (g << 8) | b;
	}

	private static int mix(int c, int bg, int a) {
		return (c * a + bg * (255 - a)) / 255;
	}

	public static Bitmap getBitmap(String path) throws Throwable {
		if (path == null || !new File(path).exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	/** The bitmap scaled to width x height with rounded corners (radii: left-top, right-top, right-bottom, left-bottom). */
	public static Bitmap roundBitmap(Bitmap src, int width, int height, float lt, float rt, float rb, float lb)
			throws Throwable {
		Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Path clip = new Path();
		clip.addRoundRect(new RectF(0, 0, width, height), new float[] {lt, lt, rt, rt, rb, rb, lb, lb},
				Path.Direction.CW);
		canvas.drawPath(clip, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, new Rect(0, 0, src.getWidth(), src.getHeight()), new Rect(0, 0, width, height), paint);
		return out;
	}

	/** Saves the bitmap as a JPEG in the cache folder "images" and returns its path. */
	public static String saveBitmap(Context context, Bitmap bitmap) throws Throwable {
		File file = new File(R.getCachePath(context, "images"), System.currentTimeMillis() + "_"
				+ Integer.toHexString(System.identityHashCode(bitmap)) + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
		return file.getAbsolutePath();
	}

	public static Bitmap scaleBitmapByHeight(Context context, int resId, int height) throws Throwable {
		Bitmap src = BitmapFactory.decodeResource(context.getResources(), resId);
		return src == null ? null : scaleBitmapByHeight(src, height);
	}

	public static Bitmap scaleBitmapByHeight(Bitmap src, int height) throws Throwable {
		if (src.getHeight() == height) {
			return src;
		}
		int width = Math.max(1, Math.round((float) src.getWidth() * height / src.getHeight()));
		return Bitmap.createScaledBitmap(src, width, height, true);
	}
}
