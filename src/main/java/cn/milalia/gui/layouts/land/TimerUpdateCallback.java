/*
 * Updates the controller's timer view on each message, using the visible flag and second count
 * fixed at construction. When not visible it hides the view; otherwise it shows the elapsed
 * seconds followed by that count in parentheses.
 */
package cn.milalia.gui.layouts.land;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** 定时更新时间 */
class TimerUpdateCallback implements Handler.Callback {
	
	SrecLocalVideoControllerLand controller;
	boolean visible;
	int seconds;
	
	TimerUpdateCallback(SrecLocalVideoControllerLand controller, 
			boolean visible, int seconds) {
		super();
		this.controller = controller;
		this.visible = visible;
		this.seconds = seconds;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		if (!visible) {
			if (controller.timerView.getVisibility() != View.INVISIBLE) {
				controller.timerView.setVisibility(View.INVISIBLE);
			}
		} else {
			String sec = String.valueOf(controller.elapsedSeconds);
			// For example, elapsedSeconds 12 and seconds 30 give "12( 30 )".
			String text = sec + "( " + seconds + " )";
			controller.timerView.setText(text);

			if (controller.timerView.getVisibility() != View.VISIBLE) {
				controller.timerView.setVisibility(View.VISIBLE);
			}
		}
		return false;
	}
	
}
