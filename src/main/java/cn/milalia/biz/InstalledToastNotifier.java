/*
 * Shows a short "srec_app_installed" toast in the InstallManager's context for any message,
 * ignoring its content, and returns false so the Handler's own handling still runs.
 */
package cn.milalia.biz;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mob.tools.utils.R;

class InstalledToastNotifier implements Handler.Callback {
	final InstallManager manager;
	
	InstalledToastNotifier(InstallManager manager) {
		this.manager = manager;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		int resId = R.getStringRes(manager.context, "srec_app_installed");
		Toast.makeText(manager.context, resId, Toast.LENGTH_SHORT).show();
		return false;
	}
}
