/*
 * Custom seek bar that keeps its position in milliseconds, clamped to 0..duration. It maps touches
 * to positions along a track inset by the thumb radius at each end, and draws the played part plus
 * a circular thumb. While a drag is in progress setPosition is ignored, so playback updates cannot
 * pull the thumb away from the finger.
 */
package cn.milalia.core.gui.layouts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 视频进度条：背景色为轨道，前面画已播放部分和一个圆形滑块。拖动时以fromUser=true
 * 通知监听器，setPosition时以fromUser=false通知。
 */
public class SrecSeekBar extends View implements SrecSeekable {
	private Paint paint;
	private int progressColor = 0xff2378d5;
	private int thumbColor = 0xffffffff;
	/**
	 * Track thickness in pixels; the thumb radius is never less than twice this value.
	 */
	private int barHeight = 4;
	private int duration;
	private int position;
	private boolean tracking;
	private OnSrecSeekBarChangeListener listener;

	public SrecSeekBar(Context context) {
		super(context);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public void setProgressColor(int color) {
		progressColor = color;
		invalidate();
	}

	public void setThumbColor(int color) {
		thumbColor = color;
		invalidate();
	}

	public void setBarHeight(int px) {
		barHeight = px;
		invalidate();
	}

	public void setOnSrecSeekBarChangeListener(OnSrecSeekBarChangeListener l) {
		listener = l;
	}

	@Override
	public int getPosition() {
		return position;
	}

	@Override
	public int getDuration() {
		return duration;
	}

	public void setDuration(int ms) {
		// A negative duration becomes 0. If the position now lies past the end it is pulled back,
		// without notifying the listener.
		duration = ms < 0 ? 0 : ms;
		if (position > duration) {
			position = duration;
		}
		invalidate();
	}

	public void setPosition(int ms) {
		if (tracking) {
			return;
		}
		updatePosition(ms, false);
	}

	private void updatePosition(int ms, boolean fromUser) {
		if (ms < 0) {
			ms = 0;
		}
		if (ms > duration) {
			ms = duration;
		}
		position = ms;
		invalidate();
		if (listener != null) {
			// The listener hears every update, even when the clamped value did not change.
			listener.onProgressChanged(this, position, fromUser);
		}
	}

	private int thumbRadius() {
		// For example, a 40 px tall view with barHeight 4 gives a radius of max(8, 20) = 20.
		return Math.max(barHeight * 2, getHeight() / 2);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int r = thumbRadius();
		int width = getWidth() - 2 * r;
		if (width <= 0 || duration <= 0) {
			return super.onTouchEvent(event);
		}
		// Maps x to a time across the inset track. For example, width 400, radius 20, duration
		// 60,000 ms and x 200 give (200-20)*60000/360 = 30,000. Values beyond either end are
		// clamped in updatePosition.
		int ms = (int) ((event.getX() - r) * duration / width);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				tracking = true;
				if (getParent() != null) {
					// Stops a scrolling parent from taking over the gesture in the middle of a
					// drag.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				if (listener != null) {
					listener.onStartTrackingTouch(this);
				}
				updatePosition(ms, true);
				return true;
			}
			case MotionEvent.ACTION_MOVE: {
				updatePosition(ms, true);
				return true;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				// The release point is applied before tracking ends, so the final position comes
				// from the finger rather than from playback.
				updatePosition(ms, true);
				tracking = false;
				if (listener != null) {
					listener.onStopTrackingTouch(this);
				}
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int r = thumbRadius();
		int width = getWidth() - 2 * r;
		float cy = getHeight() / 2f;
		// With a duration of zero, the thumb stays at the left inset.
		float x = r + (duration > 0 ? (float) width * position / duration : 0);
		paint.setColor(progressColor);
		canvas.drawRect(r, cy - barHeight / 2f, x, cy + barHeight / 2f, paint);
		paint.setColor(thumbColor);
		// The radius is capped at half the view's height so the circle fits vertically.
		canvas.drawCircle(x, cy, Math.min(r, getHeight() / 2f), paint);
	}
}
