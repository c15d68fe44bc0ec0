/*
 * Shows another user's profile on the same layout as the own-profile screen. loadData builds the
 * layout and requests the profile for content behind a progress dialog. UserLoadCallback then
 * stores the reply, fills the header and builds a video grid that gets the same content value as
 * its keyword.
 */
package cn.milalia.gui.activities.main;

import android.app.Dialog;
import android.view.View;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.activities.ContentPresenter;
import cn.milalia.gui.components.videolist.VideoGridAdapter;
import cn.milalia.gui.layouts.land.SrecMyProfileLand;

import com.mob.tools.utils.R;

import java.util.HashMap;

/**
 * 其他用户主页界面
 * */
public class UserProfileActivity extends ContentPresenter implements
		View.OnClickListener {
	private SrecMyProfileLand layout;
	/**
	 * Server reply map; the video count is read from its "videonum" key directly, not from a
	 * cached "videos" key.
	 */
	HashMap<String, Object> userInfo;
	VideoGridAdapter videoAdapter;

	/** 填充用户信息 */
	final void fillUserInfo() {
		layout.back.setOnClickListener(this);
		layout.backText.setText(R.getStringRes(activity.getContext(),
				"srec_back"));
		// 填充用户信息
		int cornerRadius = DialogFactory.dipToPx(28);
		layout.avatar.setRound(cornerRadius);
		layout.avatar.execute((String) userInfo.get("avatar"),
				R.getBitmapRes(activity.getContext(),
						"srec_default_user_icon"));
		layout.nickname.setText((String) userInfo.get("nickname"));
		layout.videoSum.setText(activity.getContext().getString(R.getStringRes(activity.getContext(),
				"srec_video_sum"), String.valueOf(userInfo.get("videonum"))));
		// The local-video header is always hidden on this screen.
		layout.defaultHeader.setVisibility(View.VISIBLE);
		layout.localVideoHeader.setVisibility(View.GONE);
	}

	/** 初始化视频列表 */
	final void initVideoList() {
		videoAdapter = new VideoGridAdapter(activity.getContext());
		videoAdapter.setActivity(activity);
		// content is both the profile key sent to getProfile and the adapter's keyword.
		videoAdapter.setKeyword(content);
		videoAdapter.setSumView(layout.videoSum);
		layout.videoList.setAdapter(videoAdapter);
	}

	@Override
	public void loadData() {
		layout = new SrecMyProfileLand(activity.getContext());
		setContentView(layout);

		Dialog dialog = DialogFactory.createProgressDialog(activity.getContext());
		dialog.show();
		ProgressHandler callback = new UserLoadCallback(this, activity.getContext());
		callback.setDialog(dialog);
		MilaLiaApi.getProfile(content, callback);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(layout.back)) {
			// 返回
			activity.finish();
		}
	}

}
