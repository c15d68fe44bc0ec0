/*
 * Shows the signed-in user's profile. setUp creates the layout and starts MilaLiaApi.loadAppInfo
 * with the inherited imagePath value; ProfileHandler then calls bindProfile and initVideoList,
 * both of which rely on that layout. The same imagePath value becomes the keyword of the
 * OnlineVideoAdapter, which also receives the video sum view.
 */
package cn.milalia.gui.activities.main;

import android.app.Dialog;
import android.view.View;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.activities.SharePresenter;
import cn.milalia.gui.components.videolist.OnlineVideoAdapter;
import cn.milalia.gui.layouts.land.SrecMyProfileLand;

import com.mob.tools.utils.R;

/**
 * 当前登录用户的命令控制类
 *
 */
public class ProfilePresenter extends SharePresenter implements View.OnClickListener {
	private SrecMyProfileLand layout;
	OnlineVideoAdapter videoAdapter;

	/**
	 * Fills the header from inherited values: the avatar loads from text with a default icon, the
	 * nickname comes from title, and the video count goes into a formatted string. The back button
	 * gets its listener here, so it only responds once the profile result has arrived.
	 */
	void bindProfile(int videoNum) {
		// 顶部菜单
		layout.backButton.setOnClickListener(this);
		layout.backLabel.setText(R.getStringRes(activity.getContext(), "srec_back"));

		// 用户图标
		int dp28 = DialogFactory.dipToPx(28);
		layout.avatarView.setRound(dp28);
		int defRes = R.getBitmapRes(activity.getContext(),
				"srec_default_user_icon");
		layout.avatarView.execute(text, defRes);

		// 显示用户昵称
		layout.nicknameView.setText(title);

		// 显示视频数
		int videoSumRes = R.getStringRes(activity.getContext(),
				"srec_video_sum");
		String videoSum = activity.getContext().getString(videoSumRes,
				videoNum);
		layout.videoSumView.setText(videoSum);

		// 切换菜单
		layout.ownerMenu.setVisibility(View.VISIBLE);
		layout.visitorMenu.setVisibility(View.GONE);
	}

	final void initVideoList() {
		// 视频列表
		videoAdapter = new OnlineVideoAdapter(activity.getContext());
		videoAdapter.setActivity(activity);
		videoAdapter.setKeyword(imagePath);
		videoAdapter.setSummaryView(layout.videoSumView);
		layout.videoList.setAdapter(videoAdapter);
	}

	@Override
	public void setUp() {
		layout = new SrecMyProfileLand(activity.getContext());
		setContentLayout(layout);

		// 加载用户信息
		Dialog pd = DialogFactory.createProgressDialog(activity.getContext());
		pd.show();
		ProgressHandler handler = new ProfileHandler(this, activity.getContext());
		handler.setDialog(pd);
		MilaLiaApi.loadAppInfo(imagePath, handler);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(layout.backButton)) {
			activity.finish();
		}
	}

}
