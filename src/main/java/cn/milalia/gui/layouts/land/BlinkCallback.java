/*
 * Drives a blinking view: each message flips blinkOn and redraws the view, and while the view
 * stays visible it schedules itself again 500 ms later, so hiding the view ends the loop.
 */
package cn.milalia.gui.layouts.land;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mob.tools.utils.UIHandler;

/** 闪烁效果回调 */
class BlinkCallback implements Handler.Callback {
	
	SrecLocalVideoNarratorLand.BlinkView narrator;
	
	BlinkCallback(SrecLocalVideoNarratorLand.BlinkView narrator) {
		this.narrator = narrator;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		narrator.blinkOn = !narrator.blinkOn;
		narrator.postInvalidate();
		if (narrator.getVisibility() == View.VISIBLE) {
        	// 500毫秒后，继续闪烁
        	UIHandler.sendEmptyMessageDelayed(0, 500, this);
        }
		return false;
	}
	
}
