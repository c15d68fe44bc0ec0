/*
 * Feeds every touch on the item to the owner's gesture detector. Returning true consumes each
 * event, so the view keeps receiving the rest of the gesture.
 */
package cn.milalia.gui.layouts.port;

import android.view.MotionEvent;
import android.view.View;

class ItemTouchListener implements View.OnTouchListener {
	final SrecVideoDetailsPortBodyListItem3 owner;
	
	ItemTouchListener(SrecVideoDetailsPortBodyListItem3 owner) {
		this.owner = owner;
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		// 委托给手势识别
		owner.gestureDetector.onTouchEvent(event);
		return true;
	}
}
