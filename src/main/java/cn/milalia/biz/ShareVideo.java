/*
 * Tracks a recorded video through upload and sharing. A static map keyed by local id holds the
 * videos with an upload in progress: addAndUpload puts a video in it, and removeFromCacheAndNotify
 * takes it out on failure, cancel or stop, notifying updateListener each time. Uploading runs
 * checkNetworkAndUpload, an optional mobile-network dialog handled by WifiConfirmListener,
 * uploadToServer and then VideoUploadCallback, whose errors return to handleUploadError and may
 * open the re-upload dialog. share sends the text to the server only when no mp4Url exists yet.
 */
package cn.milalia.biz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.milalia.core.biz.UploadOffsetNotFoundException;
import cn.milalia.core.biz.VideoInfoBase;
import cn.milalia.core.gui.DialogFactory;

import com.mob.tools.utils.DeviceHelper;
import com.mob.tools.utils.R;
import com.mob.tools.utils.UIHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/** 待分享的视频 */
public class ShareVideo extends VideoInfoBase {
	/**
	 * Videos with an active upload, keyed by local id; lookups prefer these objects so callers see
	 * the progress and flags the upload callback updates.
	 */
	final static HashMap<Long, ShareVideo> instances = new HashMap<Long, ShareVideo>();
	
	/**
	 * Set only by VideoUploadCallback.onSuccess; addAndUpload does nothing once it is true.
	 */
	boolean uploaded;
	/**
	 * Set by stop and cleared by VideoUploadCallback.setProgress, which then puts "stop" into the
	 * upload parameters.
	 */
	boolean stopRequested;
	
	public static ShareVideo findById(long id) {
		ArrayList<VideoInfoBase> infoes = loadAll();
		
		// A cached instance wins; otherwise a new, uncached ShareVideo is filled from the stored
		// record, and null is returned when no record matches.
		if (instances.containsKey(id)) {
			return instances.get(id);
		} else {
			for (VideoInfoBase info : infoes) {
				if (info.getLocalId() == id) {
					ShareVideo video = new ShareVideo();
					info.loadInto(video);
					return video;
				}
			}
		}
		return null;
	}
	
	public static ArrayList<ShareVideo> listAll() {
		ArrayList<VideoInfoBase> infoes = loadAll();
		ArrayList<ShareVideo> list = new ArrayList<ShareVideo>();
		for (VideoInfoBase info : infoes) {
			ShareVideo video = new ShareVideo();
			info.loadInto(video);
			
			// Substitutes the cached object for the freshly loaded copy so in-progress uploads
			// keep their state.
			if (instances.containsKey(video.getLocalId())) {
				list.add(instances.get(video.getLocalId()));
			} else {
				list.add(video);
			}
		}
		return list;
	}
	
	/** 取最近制作的一个视频 */
	public static ShareVideo getLatest() {
		ArrayList<ShareVideo> list = listAll();
		if (list.size() <= 0) {
			return null;
		}
		ShareVideo vi = list.get(0);
		for (ShareVideo video : list) {
			// Strict > keeps the earliest-listed video among equal create times; e.g. times 5, 9,
			// 9 pick the first 9.
			if (video.getCreateTime() > vi.getCreateTime()) {
				vi = video;
			}
		}
		return vi;
	}
	
	/** 处理上传视频的异常 */
	void handleUploadError(final Context context, Throwable t, final boolean forceUpload) {
		if (t instanceof UploadOffsetNotFoundException) {
			// Posted through UIHandler instead of shown here; ReuploadPrompt builds the dialog
			// when message 1 is handled.
			UIHandler.sendEmptyMessage(1, new ReuploadPrompt(this, context, forceUpload));
		} else {
			// An error whose message is exactly "network is stopped" gets no toast and the video
			// stays in the cache.
			if (!"network is stopped".equals(t.getMessage())) {
				int resId = R.getStringRes(context, "srec_upload_failed");
				Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
				removeFromCacheAndNotify();
			}
		}
	}
	
	final void checkNetworkAndUpload(final Context context, final boolean forceUpload) {
		DeviceHelper dh = DeviceHelper.getInstance(context);
		String networkName = dh.getNetworkType();
		// A null or "none" network type ends the attempt at once and drops the video from the
		// cache.
		if (networkName == null || "none".equals(networkName)) {
			// 无网络
			int resId = R.getStringRes(context, "srec_network_disconnected");
			Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
			removeFromCacheAndNotify();
			return;
		}
		
		// 移动网络下先询问用户是否继续上传
		if (!MilaLiaApi.isDebugMode() 
				&& (networkName.startsWith("4G") 
				|| networkName.startsWith("3G") 
				|| networkName.startsWith("2G"))) {
			// Network names starting with 4G, 3G or 2G prompt unless debug mode is on; the
			// listener then uploads or uncaches, and this method returns without uploading.
			WifiConfirmListener listener = new WifiConfirmListener(this, context, forceUpload);
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			int resId = R.getStringRes(context, "srec_you_are_not_in_wifi_envi");
			builder.setMessage(resId);
			
			resId = R.getStringRes(context, "srec_yes");
			builder.setPositiveButton(resId, listener);
			
			resId = R.getStringRes(context, "srec_cancel");
			builder.setNegativeButton(resId, listener);
			
			builder.show();
			return;
		}
		
		uploadToServer(context, forceUpload);
	}
	
	final void uploadToServer(final Context context, final boolean forceUpload) {
		// 把文件移到上传缓存目录，并以videoId命名
		File videoFile = new File(getLocalPath());
		// The file is moved only when it is not already at this path; if renameTo fails, the old
		// path is kept and nothing is saved.
		File vvFile = new File(R.getCachePath(context, "uploadings"), videoId + ".mp4");
		if (!vvFile.getAbsolutePath().equals(getLocalPath())) {
			if (videoFile.renameTo(vvFile)) {
				setLocalPath(vvFile.getAbsolutePath());
				save();
			}
		}
		
		// 上传
		HashMap<String, Object> res = new HashMap<String, Object>();
		// The same map object goes to uploadVideo and to the callback, whose setProgress adds a
		// "stop" entry when stop was requested.
		final HashMap<String, Object> uploadParams = res;
		ProgressHandler callback = new VideoUploadCallback(this, context, 
				forceUpload, context, uploadParams);
		MilaLiaApi.uploadVideo(getLocalPath(), uploadUrl, uploadParams, callback);
	}
	
	final void removeFromCacheAndNotify() {
		instances.remove(getLocalId());
		if (updateListener != null) {
			// The listener runs after removal, so isCached already reports false inside onUpdate.
			updateListener.onUpdate(ShareVideo.this);
		}
	}
	
	/**
	 * Trims the given text and returns it if non-empty; otherwise falls back to the title, then
	 * the description, then the "srec_share_a_video_clip" string, then "". E.g. "  hi " gives
	 * "hi", while "   " with a blank title uses the description. Fallback values are returned
	 * untrimmed.
	 */
	public String resolveShareText(final String shareText) {
		String allText = shareText;
		if (allText != null) {
			allText = allText.trim();
		}
		if (TextUtils.isEmpty(allText)) {
			allText = getTitle();
			if (allText == null || TextUtils.isEmpty(allText.trim())) {
				allText = getDescription();
			}
			if (allText == null || TextUtils.isEmpty(allText.trim())) {
				int resId = R.getStringRes(appContext, "srec_share_a_video_clip");
				allText = appContext.getString(resId);
			}
			
			if (allText == null || TextUtils.isEmpty(allText.trim())) {
				allText = "";
			}
		}
		return allText;
	}
	
	public void share(final Context context, 
			final String shareText, final Runnable afterShare) {
		String mp4Url = getMp4Url();
		// Only a video without an mp4Url is sent to the server; one that has it just runs
		// afterShare.
		if (TextUtils.isEmpty(mp4Url)) {
			String allText = resolveShareText(shareText);
			if (TextUtils.isEmpty(allText)) {
				int resId = R.getStringRes(context, "srec_share_a_video_clip");
				Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The progress dialog is shown before the request and handed to the callback through
			// setDialog.
			Dialog dialog = DialogFactory.create(context);
			dialog.show();
			
			ProgressHandler callback = new ShareAfterUploadCallback(
					this, context, allText, afterShare);
			callback.setDialog(dialog);
			// Uses getVideoKey as the id here, while ReuploadClickListener passes the videoId
			// field.
			MilaLiaApi.updateVideo(getLocalPath(), allText, getVideoKey(), callback);
		} else if (afterShare != null) {
			afterShare.run();
		}
	}
	
	public void addAndUpload(final Context context, final boolean forceUpload) {
		if (!uploaded) {
			// 添加到缓存
			instances.put(getLocalId(), this);
			if (updateListener != null) {
				updateListener.onUpdate(ShareVideo.this);
			}
			
			checkNetworkAndUpload(context, forceUpload);
		}
	}
	
	@Override
	public void delete() {
		// Uncaches before the base delete so no cached reference to the deleted video remains.
		instances.remove(getLocalId());
		super.delete();
	}
	
	public boolean isCached() {
		return instances.containsKey(getLocalId());
	}
	
	public boolean isUploaded() {
		return uploaded;
	}
	
	public String getMp4Url() {
		return mp4Url;
	}
	
	public void stop() {
		// Uncaching and notifying happen at once; the running upload sees stopRequested on its
		// next setProgress call.
		removeFromCacheAndNotify();
		stopRequested = true;
	}
}
