/*
 * Lists the locally stored share videos and keeps a count that also serves as the page's exit
 * result. initPage builds the view, fills the adapter from ShareVideo.listAll and shows the count
 * in the title. updateTitle records each count it is given and closes the page once the count
 * drops to zero. beforeFinish returns the last recorded count to the caller under the key
 * "videos".
 */
package cn.milalia.gui.activities.account;

import android.view.View;

import cn.milalia.biz.ShareVideo;
import cn.milalia.core.gui.videolist.SrecLocalVideoPort;
import cn.milalia.gui.activities.FinishAwareActivity;
import cn.milalia.gui.activities.ResultPresenter;
import cn.milalia.gui.components.port.LocalVideoAdapter;

import com.mob.tools.utils.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LocalVideoListActivity extends ResultPresenter implements View.OnClickListener {

	private SrecLocalVideoPort videoPort;
	/**
	 * Last count passed to updateTitle; beforeFinish reports it to the caller.
	 */
	private int videoCount;

	@Override
	public void initPage() {
		videoPort = new SrecLocalVideoPort(activity.getContext());
		setPageView(videoPort);

		ArrayList<ShareVideo> videos = ShareVideo.listAll();
		videoPort.backButton.setOnClickListener(this);

		// This runs before the adapter is created, so with no stored videos the page finishes at
		// once.
		updateTitle(videos.size());

		LocalVideoAdapter adapter = new LocalVideoAdapter(this);
		adapter.setVideos(videos);
		videoPort.videoList.setAdapter(adapter);
		videoPort.hintView.setOnClickListener(this);
	}

	public void updateTitle(int count) {
		videoCount = count;
		// A count of zero or less leaves nothing to show, so the page closes and beforeFinish
		// still reports that count.
		if (count > 0) {
			int resId = R.getStringRes(activity.getContext(), "srec_local_video_title");
			// The count fills the format argument of the title string; for example, 3 videos give
			// a title that shows 3.
			String title = activity.getContext().getString(resId, count);
			videoPort.titleView.setText(title);
		} else {
			activity.finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(videoPort.backButton)) {
			activity.finish();
		} else if (v.equals(videoPort.hintView)) {
			videoPort.hintView.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeFinish() {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("videos", videoCount);
		((FinishAwareActivity) activity).setResult(data);
	}

	public SrecLocalVideoPort getVideoPort() {
		return videoPort;
	}

}
