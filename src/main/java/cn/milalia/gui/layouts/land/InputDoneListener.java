/*
 * On any editor action, switches the controller's comment input to TYPE_NULL and hides the soft
 * keyboard from it; returning false leaves the event to the framework's default handling.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.text.InputType;
import android.view.KeyEvent;
import android.widget.TextView;

import com.mob.tools.utils.DeviceHelper;

/** 输入完成的监听器 */
class InputDoneListener implements TextView.OnEditorActionListener {
	
	SrecLocalVideoControllerLand controller;
	
	InputDoneListener(SrecLocalVideoControllerLand controller) {
		this.controller = controller;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		controller.commentInput.setInputType(InputType.TYPE_NULL);
		Context context = v.getContext();
		DeviceHelper dh = DeviceHelper.getInstance(context);
		dh.hideSoftInput(controller.commentInput);
		return false;
	}
	
}
