/*
 * Saves the name typed in the host's rename field to the held ShareVideo when it is non-blank
 * after trimming, then refreshes the list. The rename layout is hidden whether or not anything was
 * saved, so a blank entry simply closes it.
 */
package cn.milalia.gui.components.port;

import android.text.TextUtils;
import android.view.View;

import cn.milalia.biz.ShareVideo;

/**
 * 保存视频名称按钮的点击事件
 */
class SaveNameClickListener implements View.OnClickListener {

	final LocalVideoAdapter adapter;
	final ShareVideo store;

	SaveNameClickListener(LocalVideoAdapter adapter, ShareVideo store) {
		this.adapter = adapter;
		this.store = store;
	}

	@Override
	public void onClick(View v) {
		String name = adapter.host.getVideoPort().etName.getText().toString().trim();
		if (!TextUtils.isEmpty(name)) {
			store.setName(name);
			store.save();
			adapter.notifyDataSetChanged();
		}

		adapter.host.getVideoPort().renameLayout.setVisibility(View.GONE);
	}

}
