/*
 * Opens a ModelHostActivity for the clicked local video and passes it a LocalVideoEditCallback,
 * which hands the returned result and this video to the owning adapter's handleResult.
 */
package cn.milalia.gui.components.videolist;

import android.view.View;

import cn.milalia.biz.ShareVideo;
import cn.milalia.gui.activities.ModelHostActivity;

import com.mob.tools.FakeActivity;

class LocalVideoClickListener implements View.OnClickListener {
	final LocalVideoAdapter owner;
	final ShareVideo video;

	LocalVideoClickListener(LocalVideoAdapter owner, ShareVideo video) {
		this.owner = owner;
		this.video = video;
	}

	@Override
	public void onClick(View v) {
		ModelHostActivity activity = new ModelHostActivity();
		activity.setModel(video);
		FakeActivity fa = new LocalVideoEditCallback(this);
		activity.showForResult(v.getContext(), null, fa);
	}
}
