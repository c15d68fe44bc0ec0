/*
 * A ListView that declines to intercept a touch when owner.touchHandler.isTouchInList(ev) is true,
 * so that child views receive the gesture. With no handler, or a false answer, default
 * interception applies.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

class InterceptingBodyListView extends ListView {
	SrecVideoDetailsPortBodyList owner;
	
	InterceptingBodyListView(SrecVideoDetailsPortBodyList owner, Context c) {
		super(c);
		this.owner = owner;
	}
	
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (owner.touchHandler != null && owner.touchHandler.isTouchInList(ev)) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
	
}
