/*
 * Custom view that draws a row of grey stars and fills them in gold from the left, in proportion
 * to progress over max. The setters clamp their inputs and invalidate to redraw.
 */
package cn.milalia.gui.layouts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/** 星级评分条：starCount颗星，按progress/max的比例填充 */
public class SrecStartProgressBar extends View {
	private int starCount = 5;
	private int max = 100;
	private int progress;
	private Paint paint;
	private Path star;

	public SrecStartProgressBar(Context context) {
		super(context);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		star = new Path();
	}

	public void setStarCount(int count) {
		starCount = count < 1 ? 1 : count;
		invalidate();
	}

	public void setMax(int max) {
		this.max = max < 1 ? 1 : max;
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = progress < 0 ? 0 : Math.min(progress, max);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = (float) getWidth() / starCount;
		float r = Math.min(cell, getHeight()) / 2f;
		// Filled width across the whole row. With width 500, 5 stars and progress 70 of 100, it is
		// 350, so stars 0–2 are full and star 3 is filled to its middle.
		float filled = (float) progress / max * getWidth();
		for (int i = 0; i < starCount; i++) {
			buildStar(cell * i + cell / 2, getHeight() / 2f, r);
			paint.setColor(0xff7f7f7f);
			canvas.drawPath(star, paint);
			if (filled > cell * i) {
				canvas.save();
				// Clips the gold pass to the filled part of this cell, which draws partial stars.
				canvas.clipRect(cell * i, 0, Math.min(filled, cell * (i + 1)), getHeight());
				paint.setColor(0xffffc000);
				canvas.drawPath(star, paint);
				canvas.restore();
			}
		}
	}

	private void buildStar(float cx, float cy, float r) {
		star.reset();
		for (int k = 0; k < 10; k++) {
			// Ten points alternate between outer radius r and inner radius 0.4r, 36 degrees apart,
			// starting at the top; y is subtracted because canvas y grows downward.
			double a = Math.PI / 2 + k * Math.PI / 5;
			float rr = k % 2 == 0 ? r : r * 0.4f;
			float x = cx + (float) (rr * Math.cos(a));
			float y = cy - (float) (rr * Math.sin(a));
			if (k == 0) {
				star.moveTo(x, y);
			} else {
				star.lineTo(x, y);
			}
		}
		star.close();
	}
}
