/*
 * Stand-in for the vendor tools library's AsyncImageView (not served by any registry): an
 * ImageView that shows a default image and loads a web image in the background (through
 * BitmapProcessor), optionally clipped to rounded corners.
 */
package com.mob.tools.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

public class AsyncImageView extends ImageView {
	private float[] radii;
	private final Path clip = new Path();

	public AsyncImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_XY);
	}

	/** Shows defaultResId (0 = nothing) and then the image at url. */
	public void execute(String url, int defaultResId) {
		if (TextUtils.isEmpty(url)) {
			BitmapProcessor.get(getContext()).cancelRequest(this);
			if (defaultResId > 0) {
				setImageResource(defaultResId);
			} else {
				setImageDrawable(null);
			}
			return;
		}
		RequestCreator rc = BitmapProcessor.get(getContext()).load(url);
		if (defaultResId > 0) {
			rc.placeholder(defaultResId).error(defaultResId);
		}
		rc.into(this);
	}

	/** Shows defaultBitmap (null = nothing) and then the image at url. */
	public void execute(String url, Bitmap defaultBitmap) {
		BitmapDrawable d = defaultBitmap == null ? null : new BitmapDrawable(getResources(), defaultBitmap);
		if (TextUtils.isEmpty(url)) {
			BitmapProcessor.get(getContext()).cancelRequest(this);
			setImageDrawable(d);
			return;
		}
		RequestCreator rc = BitmapProcessor.get(getContext()).load(url);
		if (d != null) {
			rc.placeholder(d).error(d);
		}
		rc.into(this);
	}

	public void setRound(int radius) {
		setRound(radius, radius, radius, radius);
	}

	/** Corner radii in px: left-top, right-top, right-bottom, left-bottom. */
	public void setRound(float lt, float rt, float rb, float lb) {
		radii = new float[] {lt, lt, rt, rt, rb, rb, lb, lb};
		invalidate();
	}

	public void setScaleToCropCenter(boolean crop) {
		setScaleType(crop ? ScaleType.CENTER_CROP : ScaleType.FIT_XY);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (radii != null) {
			clip.reset();
			clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
			canvas.save();
			canvas.clipPath(clip);
			super.onDraw(canvas);
			canvas.restore();
		} else {
			super.onDraw(canvas);
		}
	}
}
