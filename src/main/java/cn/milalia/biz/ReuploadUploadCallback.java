/*
 * Receives the result of the re-upload request started by ReuploadClickListener; on success it
 * stores the new upload URL and vid on the video, saves it, and runs the network check and upload
 * again with the original force flag.
 */
package cn.milalia.biz;

import android.content.Context;
import android.widget.Toast;

import com.mob.tools.utils.R;

import java.util.HashMap;

class ReuploadUploadCallback extends ProgressHandler {
	final ReuploadClickListener clickListener;
	/**
	 * Set in onSuccess and read by onFinish to skip the failure toast and uncaching.
	 */
	private boolean succeeded;
	
	ReuploadUploadCallback(ReuploadClickListener clickListener, Context context) {
		super(context);
		this.clickListener = clickListener;
	}
	
	@Override
	public void onSuccess(Object res) {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> map = (HashMap<String, Object>) res;
		// A key missing from the response map stores null in the field.
		clickListener.prompt.video.uploadUrl = (String) map.get("uploadUrl");
		clickListener.prompt.video.vid = (String) map.get("vid");
		clickListener.prompt.video.save();
		succeeded = true;
		clickListener.prompt.video.checkNetworkAndUpload(clickListener.prompt.context, clickListener.prompt.force);
	}
	
	/**
	 * Shows the failure toast and uncaches the video, unless onSuccess started a new
	 * upload.
	 */
	@Override
	public void onFinish() {
		if (succeeded) return;
		int resId = R.getStringRes(clickListener.prompt.context, "srec_upload_failed");
		Toast.makeText(clickListener.prompt.context, resId, Toast.LENGTH_SHORT).show();
		clickListener.prompt.video.removeFromCacheAndNotify();
	}
	
}
