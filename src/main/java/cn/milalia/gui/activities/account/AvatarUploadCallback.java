/*
 * Second step of an avatar change. It receives the upload result holding the new avatar address
 * and sends that address to the server through an AvatarRefreshCallback that uses the same
 * progress dialog. If the upload fails, it logs the error, closes the dialog and shows a toast.
 */
package cn.milalia.gui.activities.account;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.gui.activities.DismissAwareActivity;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.R;

import java.util.HashMap;

/** 头像已上传，从服务器拿到了头像地址 */
class AvatarUploadCallback extends ProgressHandler {
	final ProfileConfigActivity activity;
	final Dialog dialog2;
	
	AvatarUploadCallback(ProfileConfigActivity activity, Context context, Dialog dialog2) {
		super(context);
		this.activity = activity;
		this.dialog2 = dialog2;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object res) {
		HashMap<String, Object> result = (HashMap<String, Object>) res;
		String newAvatar = (String) result.get("avatar");
		// 再将新拿到的头像地址传输到服务器
		ProgressHandler handler = new AvatarRefreshCallback(this, ((DismissAwareActivity) activity.activity).getContext());
		// The dialog is handed on, so the second request works with the progress dialog already on
		// screen instead of opening a new one.
		handler.setDialog(dialog2);
		handler.setErrorKey("srec_update_avatar_failed");
		MilaLiaApi.updateAvatar(newAvatar, handler);
	}
	
	@Override
	public void onError(Throwable t) {
		ErrorLogger.getInstance().w(t);
		// The dialog may be null or already closed, so it is dismissed only while it is showing.
		if (dialog2 != null && dialog2.isShowing()) {
			dialog2.dismiss();
		}
		int resid = R.getStringRes(((DismissAwareActivity) activity.activity).getContext(), 
				"srec_upload_avatar_failed");
		Toast.makeText(((DismissAwareActivity) activity.activity).getContext(), 
				resid, Toast.LENGTH_SHORT).show();
	}
	
}
