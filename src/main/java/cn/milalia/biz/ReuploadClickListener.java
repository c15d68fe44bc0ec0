/*
 * Handles the two buttons of the dialog built by ReuploadPrompt: the positive one asks the server
 * again for upload details, and any other choice ends the upload.
 */
package cn.milalia.biz;

import android.content.DialogInterface;
import android.widget.Toast;

import com.mob.tools.utils.R;

class ReuploadClickListener implements DialogInterface.OnClickListener {
	final ReuploadPrompt prompt;
	
	ReuploadClickListener(ReuploadPrompt prompt) {
		this.prompt = prompt;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// -1 is DialogInterface.BUTTON_POSITIVE; the dialog's negative button lands in the else
		// branch.
		if (which == -1) {
			// 重传，需要重新获取上传地址
			ReuploadUploadCallback callback = new ReuploadUploadCallback(this, prompt.context);
			MilaLiaApi.updateVideo(prompt.video.getLocalPath(), prompt.video.getTitle(), 
					prompt.video.videoId, callback);
		} else {
			// 终止上传，不重传了
			int resId = R.getStringRes(prompt.context, "srec_upload_failed");
			Toast.makeText(prompt.context, resId, Toast.LENGTH_SHORT).show();
			prompt.video.removeFromCacheAndNotify();
		}
	}
	
}
