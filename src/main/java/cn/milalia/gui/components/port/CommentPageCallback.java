/*
 * Applies one page of the recommended-video response to the adapter's comments list, which tab 0
 * shows from row 2. It drops any response whose pageindex differs from the page the adapter
 * expects. An accepted page advances the adapter's page counter, takes the total, and then redraws
 * the rows.
 */
package cn.milalia.gui.components.port;

import android.content.Context;
import android.text.TextUtils;

import cn.milalia.biz.ProgressHandler;

import java.util.ArrayList;
import java.util.HashMap;

class CommentPageCallback extends ProgressHandler {
	final VideoDetailsPortAdapter owner;

	CommentPageCallback(VideoDetailsPortAdapter owner, Context context) {
        super(context);
        this.owner = owner;
    }

	@Override
	public void onSuccess(Object res) {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> comments = (HashMap<String, Object>) res;
		// pageindex and total must be Integer values; a missing key throws when unboxed.
		int pageIndex = (Integer) comments.get("pageindex");

		// 只更新最新的分页数据
		if (pageIndex == owner.commentPageIndex) {
			// Stale or duplicate replies change nothing: with commentPageIndex at 2, a late page 1
			// is ignored, while page 0 empties the list so a reload replaces it.
			if (pageIndex == 0) {
				owner.comments.clear();
			}
			owner.commentPageIndex = pageIndex + 1;
			owner.commentTotal = (Integer) comments.get("total");

            // 更新视频列表数据
            @SuppressWarnings("unchecked")
            ArrayList<HashMap<String, Object>> list
                    = (ArrayList<HashMap<String, Object>>) comments.get("list");
            if (list == null) {
                list = new ArrayList<HashMap<String, Object>>();
            }

            // 过滤掉当前视频
            String id = (String) owner.videoInfo.get("id");
            if (!TextUtils.isEmpty(id)) {
                for (HashMap<String, Object> item : list) {
                    // Only the row whose id equals the current video's id is skipped.
                    if (!id.equals(item.get("id"))) {
                        owner.comments.add(item);
                    }
                }
            }

			owner.notifyDataSetChanged();
		}
	}

}
