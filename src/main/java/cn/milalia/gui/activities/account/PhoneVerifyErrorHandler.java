/*
 * UI-thread callback posted by PhoneVerifyHandler when the entered number is found registered; it
 * only shows a toast using the profile page's context.
 */
package cn.milalia.gui.activities.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.milalia.gui.activities.DismissAwareActivity;

import com.mob.tools.utils.R;

/* package */ class PhoneVerifyErrorHandler implements Handler.Callback {
	final PhoneVerifyHandler verifyHandler;
	
	PhoneVerifyErrorHandler(PhoneVerifyHandler verifyHandler) {
		this.verifyHandler = verifyHandler;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// 提示此手机号码已绑定过账户
		int resid = R.getStringRes(((DismissAwareActivity) verifyHandler.activity.activity).getContext(), 
				"srec_error_desc_422");
		Toast.makeText(((DismissAwareActivity) verifyHandler.activity.activity).getContext(), 
				resid, Toast.LENGTH_SHORT).show();
		// Returning false reports the message as not consumed.
		return false;
	}
	
}
