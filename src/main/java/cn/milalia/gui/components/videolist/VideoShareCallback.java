/*
 * Each instance is created for one video share and holds the video's path, title and description
 * for reporting. On completion it derives the video id from the path and takes the user id from
 * the platform's stored account. It then builds a ShareParamsWrapper, maps the platform name to a
 * numeric id and passes all of these to MilaLiaApi.afterShared. Toasts and string lookups use the
 * owning view's context.
 */
package cn.milalia.gui.components.videolist;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.biz.ShareSdk;
import cn.milalia.biz.ShareSdk.Platform2;
import cn.milalia.biz.ShareSdk.ShareParamsWrapper;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.R;

import java.util.HashMap;

/**
 * Share listener for one video item. It shows the outcome as a toast and, on completion, reports
 * the share to the MilaLia backend.
 */
class VideoShareCallback extends ShareSdk.ShareCallback {

	/**
	 * Only the owner's context is used, for toasts and string resources.
	 */
	final VideoItemView owner;
	final String videoPath;
	final String shareTitle;
	final String shareDesc;

	VideoShareCallback(VideoItemView controller, String videoPath,
			String shareTitle, String shareDesc) {
		super();
		this.owner = controller;
		this.videoPath = videoPath;
		this.shareTitle = shareTitle;
		this.shareDesc = shareDesc;
	}

	@Override
	public void onCancel(Platform2 platform, int action) {
		Context context = owner.context;
		int resId = R.getStringRes(context, "srec_share_cancel");
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(Platform2 platform, int action, Throwable t) {
		super.onError(platform, action, t);
		ErrorLogger.getInstance().w(t);
		Context context = owner.context;
		int resId = R.getStringRes(context, "srec_share_failed");
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Platform2 platform, int action,
			HashMap<String, Object> res) {
		Context context = owner.context;
		int resId = R.getStringRes(context, "srec_share_success");
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();

		try {
			// the video id is the last path segment of the video url
			int index = TextUtils.isEmpty(videoPath) ? -1 : videoPath
					.lastIndexOf('/');
			String videoId = index > -1 ? videoPath.substring(index + 1)
					: null;
			String userId = platform.getDb().getUserId();
			ShareParamsWrapper spw = new ShareParamsWrapper();
			spw.setShareType(6);
			resId = R.getStringRes(owner.context, "srec_share_a_video_clip");
			spw.setTitle(owner.context.getString(resId));
			// The text joins the title and the path, and the path also fills the title URL, URL
			// and site URL.
			spw.setText(shareTitle + " " + videoPath);
			spw.setTitleUrl(videoPath);
			spw.setUrl(videoPath);
			spw.setSiteUrl(videoPath);
			spw.setImageUrl(shareDesc);
			// The wrapper is sent to afterShared in its string form.
			String strSpw = spw.toString();
			// A new ShareSdk built on the owner's context maps the platform name to a numeric id.
			int recId = new ShareSdk(owner.context).toPlatformId(platform
					.getName());
			MilaLiaApi.afterShared(videoId, userId, recId, strSpw, null);
		} catch (Throwable t) {
			// A failure while reporting is only logged; the success toast has already been shown.
			ErrorLogger.getInstance().w(t);
		}
	}

}
