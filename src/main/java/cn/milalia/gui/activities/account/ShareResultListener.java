/*
 * Share callback for an uploaded clip: cancel and error show a toast, and error also logs the
 * throwable after the superclass handling. On success it shows a toast, then rebuilds share
 * parameters in the same shape as the original share and reports them through
 * MilaLiaApi.afterShared together with the platform's user id and its numeric platform id. Any
 * failure while reporting is only logged, since the success toast is already shown.
 */
package cn.milalia.gui.activities.account;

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
 * Result of sharing an uploaded clip: toasts the outcome and, on success, reports the share (video
 * id = the text after the last '/' of the clip URL).
 */
class ShareResultListener extends ShareSdk.ShareCallback {
	final ShareVideoPresenter presenter;
	final String url;
	final String text;

	ShareResultListener(ShareVideoPresenter presenter, String url, String text) {
		this.presenter = presenter;
		this.url = url;
		this.text = text;
	}

	private Context context() {
		// Read from the presenter's activity on every call rather than stored.
		return presenter.activity.getContext();
	}

	@Override
	public void onCancel(Platform2 platform, int action) {
		int resId = R.getStringRes(context(), "srec_share_cancel");
		Toast.makeText(context(), resId, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(Platform2 platform, int action, Throwable t) {
		super.onError(platform, action, t);
		ErrorLogger.getInstance().w(t);
		int resId = R.getStringRes(context(), "srec_share_failed");
		Toast.makeText(context(), resId, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Platform2 platform, int action, HashMap<String, Object> res) {
		int resId = R.getStringRes(context(), "srec_share_success");
		Toast.makeText(context(), resId, Toast.LENGTH_SHORT).show();
		try {
			String videoId = null;
			// Example: for a url ending in "/v/abc123" the last '/' is found and videoId becomes
			// "abc123"; a null or empty url gives -1 and leaves videoId null.
			int c = TextUtils.isEmpty(url) ? -1 : url.lastIndexOf('/');
			if (c > -1) {
				videoId = url.substring(c + 1);
			}
			String userId = platform.getDb().getUserId();
			ShareParamsWrapper spw = new ShareParamsWrapper();
			spw.setShareType(6);
			int strId = R.getStringRes(context(), "srec_share_a_video_clip");
			spw.setTitle(context().getString(strId));
			// Text and url joined with a space, e.g. "My clip" becomes "My clip " followed by the
			// url.
			spw.setText(text + " " + url);
			spw.setTitleUrl(url);
			spw.setUrl(url);
			spw.setSiteUrl(url);
			spw.setImagePath(presenter.imagePath);
			int platformId = new ShareSdk(context()).toPlatformId(platform.getName());
			// The parameters travel as the string from spw.toString().
			MilaLiaApi.afterShared(videoId, userId, platformId, spw.toString(), null);
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
		}
	}
}
