/*
 * Worker thread that empties the cache folder away from the tapping code and, on success, posts
 * CacheClearedCallback through UIHandler to report and refresh.
 */
package cn.milalia.gui.layouts.land;

import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.R;
import com.mob.tools.utils.UIHandler;

import java.io.File;

class CacheClearThread extends Thread {
	final CacheClearClickListener parent;
	
	CacheClearThread(CacheClearClickListener t) {
		parent = t;
	}
	
	/** 清理缓存 */
	@Override
	public void run() {
		try {
			String destFolder = R.getCachePath(parent.context, null);
			R.deleteFilesInFolder(new File(destFolder));
			UIHandler.sendEmptyMessage(0, new CacheClearedCallback(this));
		} catch(Throwable t) {
			// Any failure is only logged, so no toast appears and the size label keeps its old
			// value.
			ErrorLogger.getInstance().w(t);
		}
	}
}
