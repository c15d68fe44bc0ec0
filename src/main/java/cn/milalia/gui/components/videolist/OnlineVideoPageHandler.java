/*
 * Applies each loadAppVideos reply to OnlineVideoAdapter's items, pageIndex and total, then
 * recounts pages and redraws.
 */
package cn.milalia.gui.components.videolist;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.core.biz.UserInfoManager;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.R;

import java.util.ArrayList;
import java.util.HashMap;

/** 在线视频的数据请求回调 */
class OnlineVideoPageHandler extends ProgressHandler {
	final OnlineVideoAdapter owner;
	
	OnlineVideoPageHandler(OnlineVideoAdapter owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public void onSuccess(Object res) {
		HashMap<String, Object> result = (HashMap<String, Object>) res;
		ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String,Object>>) result.get("list");
		if (list == null) {
			list = new ArrayList<HashMap<String,Object>>();
		}
		
		// An empty block ends paging: total becomes the loaded count, so onScreenChange stops
		// requesting, and on the first block the list is emptied as well.
		if (list.size() <= 0) {
			if (owner.pageIndex == 0) {
				owner.items.clear();
			}
			owner.total = owner.items.size();
			owner.updatePageCount();
			owner.invalidate();
		} else {
			int p = (Integer) result.get("pageindex");
			// A reply whose pageindex is not the one awaited is dropped, so a late or repeated
			// reply cannot append a block twice.
			if (p == owner.pageIndex) {
				if (p == 0) {
					owner.items.clear();
				}
				
				owner.pageIndex ++;
				
				// The server's total drives onScreenChange's check for more.
				owner.total = (Integer) result.get("total");
				
				//更新视频总的这个数据 方法之一
				try {
					HashMap<String, Object> userInfo = UserInfoManager.getInstance(owner.context).getUserInfo();
					int vs = (Integer) userInfo.get("videos");
					// When the user's stored video count differs from total, the summary shows the
					// stored count; a failure here is logged, and the block is still appended.
					if (vs != owner.total) {
						int id = R.getStringRes(owner.context, "srec_video_sum");
						String text = owner.context.getString(id, String.valueOf(userInfo.get("videos")));
						owner.summaryView.setText(text);
					}
				} catch (Throwable e) { ErrorLogger.getInstance().w(e); }
				
				owner.items.addAll(list);
				owner.updatePageCount();
				owner.invalidate();
			}
		}
	}
}
