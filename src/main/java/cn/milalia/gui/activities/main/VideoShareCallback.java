/*
 * Reacts to a share made through ShareSdk for LocalVideoPlayerActivity. Cancel and error only show
 * a toast, and error also logs the cause. On success it shows a toast, then reports the share to
 * MilaLiaApi.afterShared with the last segment of the shared path, the platform's user id, the
 * platform id and the serialized share parameters.
 */
package cn.milalia.gui.activities.main;

import android.text.TextUtils;
import android.widget.Toast;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.biz.ShareSdk;
import cn.milalia.gui.activities.ModelHostActivity;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.R;

import java.util.HashMap;

class VideoShareCallback extends ShareSdk.ShareCallback {
	final LocalVideoPlayerActivity owner;
	final String path;
	final String prefix;
	final String imagePath;

	VideoShareCallback(LocalVideoPlayerActivity owner, String path, String prefix,
			String imagePath) {
		this.owner = owner;
		this.path = path;
		this.prefix = prefix;
		this.imagePath = imagePath;
	}

	@Override
	public void onCancel(ShareSdk.Platform2 platform, int action) {
		int resId = R.getStringRes(((ModelHostActivity) owner.activity).getContext(),
				"srec_share_cancel");
		Toast.makeText(((ModelHostActivity) owner.activity).getContext(), resId,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(ShareSdk.Platform2 platform, int action, Throwable t) {
		super.onError(platform, action, t);
		ErrorLogger.getInstance().w(t);

		int resId = R.getStringRes(((ModelHostActivity) owner.activity).getContext(),
				"srec_share_failed");
		Toast.makeText(((ModelHostActivity) owner.activity).getContext(), resId,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(ShareSdk.Platform2 platform, int action,
			HashMap<String, Object> res) {
		int resId = R.getStringRes(((ModelHostActivity) owner.activity).getContext(),
				"srec_share_success");
		Toast.makeText(((ModelHostActivity) owner.activity).getContext(), resId,
				Toast.LENGTH_SHORT).show();

		try {
			// 取分享地址中最后一个“/”之后的部分
			String path = null;
			// Only the part after the last slash is reported, so "a/b/c" gives "c"; an empty path,
			// or one without a slash, leaves the value null.
			int idx = TextUtils.isEmpty(this.path) ? -1
					: this.path.lastIndexOf('/');
			if (idx > -1) {
				path = this.path.substring(idx + 1);
			}

			String userId = platform.getDb().getUserId();

			ShareSdk.ShareParamsWrapper params = new ShareSdk.ShareParamsWrapper();
			params.setShareType(6);
			resId = R.getStringRes(((ModelHostActivity) owner.activity).getContext(),
					"srec_share_a_video_clip");
			params.setTitle(((ModelHostActivity) owner.activity).getContext().getString(
					resId));
			// The parameters carry the full path rather than the trimmed segment, and they are
			// sent only in their toString form.
			params.setText(prefix + " " + this.path);
			params.setTitleUrl(this.path);
			params.setUrl(this.path);
			params.setSiteUrl(this.path);
			params.setImagePath(imagePath);
			String s = params.toString();

			// 调用接口，通知后端数据，视频已经分享
			MilaLiaApi.afterShared(path, userId, new ShareSdk(
					((ModelHostActivity) owner.activity).getContext())
					.toPlatformId(platform.getName()), s, null);

		} catch (Throwable e) {
			// Any failure while reporting is only logged; the success toast has already been shown
			// by then.
			ErrorLogger.getInstance().w(e);
		}
	}
}
