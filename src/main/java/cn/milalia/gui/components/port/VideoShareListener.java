/*
 * Reports the result of sharing a video from the profile list with a toast. After a successful
 * share it also builds a share-parameters wrapper with share type 6 and the same title, text, URLs
 * and poster. It passes the wrapper's string form to MilaLiaApi.afterShared, together with the
 * last path segment of the video URL, the platform's user id and the platform id. A failure in
 * that report is only logged and does not change the success toast.
 */
package cn.milalia.gui.components.port;

import android.text.TextUtils;
import android.widget.Toast;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.biz.ShareSdk;
import cn.milalia.biz.ShareSdk.Platform2;
import cn.milalia.biz.ShareSdk.ShareCallback;
import cn.milalia.biz.ShareSdk.ShareParamsWrapper;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.R;

import java.util.HashMap;

/**
 * 个人空间中分享视频的回调
 */
class VideoShareListener extends ShareCallback {

	final MyProfileAdapter adapter;
	final String videoUrl, posterUrl, shareText;

	VideoShareListener(MyProfileAdapter adapter, String url, String text, String imageUrl) {
		this.adapter = adapter;
		videoUrl = url;
		shareText = text;
		posterUrl = imageUrl;
	}

	@Override
	public void onCancel(Platform2 platform2, int action) {
		int res = R.getStringRes(adapter.context, "srec_share_cancel");
		Toast.makeText(adapter.context, res, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(Platform2 platform2, int action, Throwable t) {
		// The base handler runs first, then the error is logged and a failure toast is shown.
		super.onError(platform2, action, t);
		ErrorLogger.getInstance().w(t);
		int res = R.getStringRes(adapter.context, "srec_share_failed");
		Toast.makeText(adapter.context, res, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Platform2 platform, int action, HashMap<String, Object> hashMap) {
		int res = R.getStringRes(adapter.context, "srec_share_success");
		Toast.makeText(adapter.context, res, Toast.LENGTH_SHORT).show();

		try {
			// 通知接口已通过某平台分享了视频
			String fileName = null;
			// fileName is the text after the last '/', so ".../v/abc.mp4" gives "abc.mp4". An
			// empty URL, or one without '/', leaves it null.
			int index = TextUtils.isEmpty(videoUrl) ? -1 : videoUrl.lastIndexOf('/');
			if (index > -1) {
				fileName = videoUrl.substring(index + 1);
			}
			String userId = platform.getDb().getUserId();
			ShareParamsWrapper wrapper = new ShareParamsWrapper();
			wrapper.setShareType(6);
			int messageRes = R.getStringRes(adapter.context, "srec_share_a_video_clip");
			wrapper.setTitle(adapter.context.getString(messageRes));
			wrapper.setText(shareText);
			wrapper.setTitleUrl(videoUrl);
			wrapper.setUrl(videoUrl);
			wrapper.setSiteUrl(videoUrl);
			wrapper.setImagePath(posterUrl);
			String extra = wrapper.toString();
			// The platform's name is converted to the numeric id that afterShared expects.
			int shareTo = new ShareSdk(adapter.context).toPlatformId(platform.getName());
			MilaLiaApi.afterShared(fileName, userId, shareTo, extra, null);
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
		}
	}

}
