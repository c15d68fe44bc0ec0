/*
 * Builds and shows a yes/cancel dialog asking whether to re-upload a video when its Handler
 * delivers a message; ShareVideo.handleUploadError posts that message through UIHandler after an
 * UploadOffsetNotFoundException.
 */
package cn.milalia.biz;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mob.tools.utils.R;

class ReuploadPrompt implements Handler.Callback {
	final ShareVideo video;
	final Context context;
	/**
	 * Passed on unchanged to the next checkNetworkAndUpload after a successful re-upload request.
	 */
	final boolean force;
	
	ReuploadPrompt(ShareVideo video, Context context, boolean force) {
		this.video = video;
		this.context = context;
		this.force = force;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// 准备询问用户是否要重传
		ReuploadClickListener listener = new ReuploadClickListener(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		int resId = R.getStringRes(context, "srec_need_to_reupload");
		builder.setMessage(resId);
		
		resId = R.getStringRes(context, "srec_yes");
		builder.setPositiveButton(resId, listener);
		
		resId = R.getStringRes(context, "srec_cancel");
		builder.setNegativeButton(resId, listener);
		
		// Not cancelable, so Back cannot close the dialog and the user has to choose a button.
		builder.setCancelable(false);
		builder.show();
		return false;
	}
}
