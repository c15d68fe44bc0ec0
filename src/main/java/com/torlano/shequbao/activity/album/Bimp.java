/*
 * Static lists live as long as the process and are shared by every screen that touches them, so
 * they keep their contents until some caller clears them. Nothing here synchronizes access.
 */
package com.torlano.shequbao.activity.album;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Pictures picked for the post being written, shared by the form and the album screen.
 * imageItem holds the bitmaps shown in the form's grid (the form keeps an "add" placeholder as
 * the last one), imageDir the files that are uploaded. act_bool tells the form that pictures
 * were added while it was in the background.
 */
public class Bimp {
	public static ArrayList<Bitmap> imageItem = new ArrayList<Bitmap>();
	public static ArrayList<String> imageDir = new ArrayList<String>();
	public static boolean act_bool = false;
}
