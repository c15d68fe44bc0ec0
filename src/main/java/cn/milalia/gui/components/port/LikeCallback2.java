/*
 * Finishes a like request for one video row by marking its map liked, raising its like count and
 * redrawing the list.
 */
package cn.milalia.gui.components.port;

import android.content.Context;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.gui.layouts.port.SrecVideoListItemPort;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.R;

import java.util.HashMap;

class LikeCallback2 extends ProgressHandler {
	final VideoListAdapter2 adapter;
	final HashMap map;
	final SrecVideoListItemPort port;

	LikeCallback2(VideoListAdapter2 adapter, Context context,
			HashMap map, SrecVideoListItemPort port) {
		super(context);
		this.adapter = adapter;
		this.map = map;
		this.port = port;
	}

	@Override
	public void onSuccess(Object obj) {
		map.put("liked", true);
		try {
			// The new count is the row's displayed number plus one; if that text does not parse,
			// the error is logged and only the liked flag changes.
			int likes = R.parseInt(port.tvLikes.getText().toString());
			map.put("likes", ++likes);
		} catch(Throwable e) {
			ErrorLogger.getInstance().w(e);
		}
		adapter.notifyDataSetChanged();
	}

}
