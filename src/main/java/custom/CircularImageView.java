/*
 * Clips the ImageView's normal drawing to a circle centred in the view, reusing one Path from
 * frame to frame.
 */
package custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形的ImageView：图片按控件中间的圆裁剪后显示（用于头像、商家logo）
 */
public class CircularImageView extends ImageView {

	private final Path clipPath = new Path();

	public CircularImageView(Context context) {
		super(context);
	}

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Nothing is drawn until layout has given the view a size.
		if (width == 0 || height == 0) {
			return;
		}
		clipPath.reset();
		// The radius is half the shorter side: a 200x120 view gets a circle of radius 60 centred
		// at (100, 60).
		clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
		// Save and restore keep the clip to this draw, so later drawing on the canvas is not
		// clipped.
		int saveCount = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
