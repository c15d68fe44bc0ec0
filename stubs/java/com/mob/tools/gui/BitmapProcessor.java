/*
 * Stand-in for the vendor tools library's image loader (not served by any registry): hands the
 * loading and caching of web images on to Picasso; stop() shuts the loader threads down (a new
 * loader starts on the next request).
 */
package com.mob.tools.gui;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class BitmapProcessor {
	private static Picasso picasso;

	static synchronized Picasso get(Context context) {
		if (picasso == null) {
			picasso = new Picasso.Builder(context.getApplicationContext()).build();
		}
		return picasso;
	}

	public static synchronized void stop() {
		if (picasso != null) {
			picasso.shutdown();
			picasso = null;
		}
	}
}
