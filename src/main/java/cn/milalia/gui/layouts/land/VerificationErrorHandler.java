/*
 * Shows a short toast from the srec_error_desc_422 string when PhoneVerificationListener's check
 * returns true, running in UIHandler's callback rather than on the checking thread.
 */
package cn.milalia.gui.layouts.land;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mob.tools.utils.R;

class VerificationErrorHandler implements Handler.Callback {
	final PhoneVerificationListener listener;
	
	VerificationErrorHandler(PhoneVerificationListener listener) {
		this.listener = listener;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// 这个号码已经被注册了
		int resId = R.getStringRes(listener.parent.getContext(), "srec_error_desc_422");
		Toast.makeText(listener.parent.getContext(), resId, Toast.LENGTH_SHORT).show();
		return false;
	}
}
