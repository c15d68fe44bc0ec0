/*
 * Applies one page of videos to the host adapter's items, and ends the pull-to-refresh gesture in
 * onFinish.
 */
package cn.milalia.gui.components.port;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;

import java.util.ArrayList;
import java.util.HashMap;

class PullListPageCallback extends ProgressHandler {

	final VideoListAdapter host;
    
	PullListPageCallback(VideoListAdapter host, Context context) {
        super(context);
        this.host = host;
    }

	@Override
	public void onFinish() {
        // 停止下拉刷新
		host.getParent().stopPulling();
	}

	@Override
	public void onSuccess(Object res) {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> videos = (HashMap<String, Object>) res;
		int pageIndex = (Integer) videos.get("pageindex");

		// 只更新最新的分页数据
		if (pageIndex == host.pageIndex) {
			// Only the page the host expects is applied; page 0 empties items first, so a refresh
			// replaces rather than appends, and totalVideos comes from the response.
			if (pageIndex == 0) {
				host.items.clear();
			}
			host.pageIndex = pageIndex + 1;
			host.totalVideos = (Integer) videos.get("total");

            // 更新视频列表数据
            @SuppressWarnings("unchecked")
            ArrayList<HashMap<String, Object>> list
                    = (ArrayList<HashMap<String, Object>>) videos.get("list");
            // A missing list still advances the page counter and redraws.
            if (list == null) {
                list = new ArrayList<HashMap<String, Object>>();
            }
            host.items.addAll(list);

			host.notifyDataSetChanged();
		}
	}

}
