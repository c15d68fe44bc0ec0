/*
 * Lets horizontal drags pass to child views by refusing to intercept a move once the horizontal
 * travel since the touch went down is greater than the vertical travel. In every other case
 * ScrollView's own interception decides.
 */
package business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 只拦截竖直方向滑动的ScrollView，横向滑动留给里面的ViewPager
 */
public class ScrollViewExtend extends ScrollView {

	/**
	 * Absolute travel on each axis is added up from ACTION_DOWN. For example, moves of (+5, +2)
	 * then (-5, +1) give x 10 and y 3, so the drag counts as horizontal even though it ends back
	 * at its starting x.
	 */
	private float xDistance, yDistance, xLast, yLast;

	public ScrollViewExtend(Context context) {
		super(context);
	}

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewExtend(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xDistance = yDistance = 0f;
			xLast = ev.getX();
			yLast = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();
			xDistance += Math.abs(curX - xLast);
			yDistance += Math.abs(curY - yLast);
			xLast = curX;
			yLast = curY;
			if (xDistance > yDistance) {
				return false;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
