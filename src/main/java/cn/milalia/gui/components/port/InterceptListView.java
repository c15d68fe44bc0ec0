/*
 * Keeps the list from intercepting touches that land on the banner gallery while row 0 is visible,
 * so the gallery gets them; all other touches go to the normal list handling.
 */
package cn.milalia.gui.components.port;

import android.content.Context;
import android.view.MotionEvent;

import com.mob.tools.gui.ScrollableListView;

class InterceptListView extends ScrollableListView {

	final GameVideoListAdapter owner;

	InterceptListView(GameVideoListAdapter adapter, Context context) {
		super(context);
		owner = adapter;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (getFirstVisiblePosition() == 0
				&& owner.gallery != null
				&& ev.getY() < owner.gallery.getBottom()) {
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

}
