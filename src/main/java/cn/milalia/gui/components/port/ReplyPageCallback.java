/*
 * Applies one page of video replies to the adapter's replies list, which tab 2 shows from row 3.
 */
package cn.milalia.gui.components.port;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;

import java.util.ArrayList;
import java.util.HashMap;

class ReplyPageCallback extends ProgressHandler {
	final VideoDetailsPortAdapter owner;

	ReplyPageCallback(VideoDetailsPortAdapter owner, Context context) {
        super(context);
        this.owner = owner;
    }

	@Override
	public void onSuccess(Object res) {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> replies = (HashMap<String, Object>) res;
		int pageIndex = (Integer) replies.get("pageindex");

		// 只更新最新的分页数据
		if (pageIndex == owner.replyPageIndex) {
			// Responses for any page other than replyPageIndex are dropped; page 0 clears the
			// list, and each accepted page advances the counter and refreshes replyTotal, which
			// decides whether the load-more footer shows.
			if (pageIndex == 0) {
				owner.replies.clear();
			}
			owner.replyPageIndex = pageIndex + 1;
			owner.replyTotal = (Integer) replies.get("total");

            // 更新回复列表数据
            @SuppressWarnings("unchecked")
            ArrayList<HashMap<String, Object>> list
                    = (ArrayList<HashMap<String, Object>>) replies.get("list");
            if (list == null) {
                list = new ArrayList<HashMap<String, Object>>();
            }
            owner.replies.addAll(list);

			owner.notifyDataSetChanged();
		}
	}

}
