/*
 * Marks a list item as liked once the like request succeeds, bumps its like count, then redraws
 * the host list.
 */
package cn.milalia.gui.components.port;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.gui.layouts.port.SrecVideoListItemPort;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.R;

import java.util.HashMap;

class LikeCallback3 extends ProgressHandler {
	final SrecVideoListItemPort itemView;
	final VideoListAdapter host;
	final HashMap itemMap;
	
	LikeCallback3(VideoListAdapter host, Context context, HashMap itemMap, SrecVideoListItemPort itemView) {
        super(context);
        this.host = host;
        this.itemMap = itemMap;
        this.itemView = itemView;
    }

	@Override
	public void onSuccess(Object res) {
		itemMap.put("liked", Boolean.TRUE);
		// The new count comes from the text shown in the row, so "12" becomes 13; any failure
		// reading or parsing it is logged and likes stays as it was.
		try {
			String likeCount = itemView.likesView.getText().toString();
			int nCount = R.parseInt(likeCount);
			itemMap.put("likes", ++nCount);
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
		}
		host.notifyDataSetChanged();
	}

}
