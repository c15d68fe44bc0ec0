/*
 * Reacts to the outcome of a share started by VideoDetailPage.shareVideo. Cancel and error each
 * show a toast, and errors are also logged. On completion it shows a success toast, rebuilds the
 * share parameters and reports the share through MilaLiaApi.afterShared with the video id, the
 * platform account id and the platform id.
 */
package cn.milalia.gui.activities.account;

import android.text.TextUtils;
import android.widget.Toast;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.biz.ShareSdk;
import cn.milalia.biz.ShareSdk.Platform2;
import cn.milalia.biz.ShareSdk.ShareListener;
import cn.milalia.biz.ShareSdk.ShareParamsWrapper;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.R;

import java.util.HashMap;

class ShareCallback extends ShareListener {

	final VideoDetailPage page;
	final String shareUrl;
	final String title;
	final String poster;

	ShareCallback(VideoDetailPage page, String shareUrl, String title, String poster) {
		this.page = page;
		this.shareUrl = shareUrl;
		this.title = title;
		this.poster = poster;
	}

	@Override
	public void onCancel(Platform2 platform, int action) {
		final int resId = R.getStringRes(page.activity, "srec_share_cancel");
		Toast.makeText(page.activity, resId, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(Platform2 platform, int action, Throwable t) {
		// The base class handles the error first; this callback then adds logging and a toast.
		super.onError(platform, action, t);
		ErrorLogger.getInstance().w(t);

		final int resId = R.getStringRes(page.activity, "srec_share_failed");
		Toast.makeText(page.activity, resId, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Platform2 platform, int action, HashMap<String, Object> res) {
		final int resId = R.getStringRes(page.activity, "srec_share_success");
		Toast.makeText(page.activity, resId, Toast.LENGTH_SHORT).show();

		try {
			// the video id is the last path segment of the share url
			String videoId = null;
			// For example, a share url ending in "/v/123" gives the id "123"; an empty url gives
			// -1 here and leaves the id null.
			int c = TextUtils.isEmpty(shareUrl) ? -1 : shareUrl.lastIndexOf('/');
			if (c > -1) {
				videoId = shareUrl.substring(c + 1);
			}
			String accountId = platform.getDb().getUserId();
			ShareParamsWrapper spw = new ShareParamsWrapper();
			spw.setShareType(6);
			final int strId = R.getStringRes(page.activity, "srec_share_a_video_clip");
			spw.setTitle(page.activity.getString(strId));
			spw.setText(title + " " + shareUrl);
			spw.setTitleUrl(shareUrl);
			spw.setUrl(shareUrl);
			spw.setSiteUrl(shareUrl);
			spw.setImageUrl(poster);
			// These parameters copy what shareVideo set on the share dialog, and they are sent in
			// string form.
			String params = spw.toString();
			// The platform name is converted to the numeric id that afterShared expects.
			int platformId = new ShareSdk(page.activity).toPlatformId(platform.getName());
			MilaLiaApi.afterShared(videoId, accountId, platformId, params, null);
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
		}
	}

}
