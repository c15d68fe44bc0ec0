/*
 * Tracks one upload started by ShareVideo.uploadToServer: it records progress on the video, passes
 * a stop request into the shared upload parameters, marks the video uploaded on success, and sends
 * errors to handleUploadError.
 */
package cn.milalia.biz;

import android.content.Context;
import android.widget.Toast;

import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.R;

import java.util.HashMap;

class VideoUploadCallback extends ProgressHandler {
	final ShareVideo video;
	final boolean forceUpload;
	final Context context2;
	final HashMap uploadParams;
	
	VideoUploadCallback(ShareVideo video, Context context, boolean forceUpload, 
			Context context2, HashMap<String, Object> uploadParams) {
		super(context);
		this.video = video;
		this.forceUpload = forceUpload;
		this.context2 = context2;
		this.uploadParams = uploadParams;
	}
	
	@Override
	public void setProgress(int progress) {
		// Progress only moves forward: after 40, a report of 30 changes nothing and triggers no
		// save or notification.
		if (video.progress < progress) {
			video.progress = progress;
			video.save();
			if (video.updateListener != null) {
				video.updateListener.onUpdate(video);
			}
		}
		// The flag is cleared as soon as "stop" goes into the map, so one stop request adds the
		// entry once.
		if (video.stopRequested) {
			video.stopRequested = false;
			uploadParams.put("stop", true);
		}
	}
	
	@Override
	public void onSuccess(Object res) {
		// With forceUpload the video is deleted altogether; otherwise it only leaves the cache.
		if (forceUpload) {
			video.delete();
		} else {
			ShareVideo.instances.remove(video.getLocalId());
		}
		video.uploaded = true;
		int resId = R.getStringRes(context2, "srec_video_uploaded");
		Toast.makeText(context2, resId, Toast.LENGTH_SHORT).show();
		if (video.updateListener != null) {
			video.updateListener.onUpdate(video);
		}
	}
	
	@Override
	public void onError(Throwable t) {
		ErrorLogger.getInstance().w(t);
		video.handleUploadError(context2, t, forceUpload);
	}
	
}
