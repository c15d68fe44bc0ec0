/*
 * Shows the local video list with back and upload buttons. setUp builds the layout, attaches a
 * LocalVideoAdapter that is given the activity, and loads the list at once; the upload button asks
 * that adapter to resume uploading.
 */
package cn.milalia.gui.activities.main;

import android.view.View;

import cn.milalia.core.gui.videolist.SrecLocalVideoLand;
import cn.milalia.gui.activities.ListPresenter;
import cn.milalia.gui.components.videolist.LocalVideoAdapter;

/**
 * 本地视频界面的命令控制类
 *
 */
public class LocalVideoPresenter extends ListPresenter implements
		View.OnClickListener {
	private SrecLocalVideoLand layout;
	private LocalVideoAdapter adapter;

	@Override
	public void setUp() {
		layout = new SrecLocalVideoLand(activity.getContext());
		setContentLayout(layout);

		// 顶部菜单
		layout.backButton.setOnClickListener(this);
		layout.uploadButton.setOnClickListener(this);

		// 本地列表
		adapter = new LocalVideoAdapter(activity.getContext());
		adapter.setActivity(activity);
		layout.videoList.setAdapter(adapter);
		adapter.reload();
	}

	@Override
	public void onClick(View v) {
		if (v.equals(layout.backButton)) {
			activity.finish();
		} else if (v.equals(layout.uploadButton)) {
			// Both actions depend on setUp having run, since layout and adapter are null before
			// it.
			adapter.resumeUploading();
		}
	}

}
