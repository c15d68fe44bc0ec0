/*
 * Handles the profile load started by ProfilePresenter.setUp: it binds the header with the parsed
 * video count, then creates the video list and loads it.
 */
package cn.milalia.gui.activities.main;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.R;

import java.util.HashMap;

@SuppressWarnings("unchecked")
class ProfileHandler extends ProgressHandler {
	final ProfilePresenter presenter;

	ProfileHandler(ProfilePresenter presenter, Context context) {
		super(context);
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(Object res) {
		HashMap<String, String> user = (HashMap<String, String>) res;

		// 显示用户信息
		try {
			// Any failure while reading or parsing videonum is logged, and the header then shows a
			// count of 0.
			int videoNum = R.parseInt(String.valueOf(user
					.get("videonum")));
			presenter.bindProfile(videoNum);
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
			presenter.bindProfile(0);
		}

		// 显示视频列表
		presenter.initVideoList();
		// videoAdapter exists only after the initVideoList call just above.
		presenter.videoAdapter.reload();
	}
}
