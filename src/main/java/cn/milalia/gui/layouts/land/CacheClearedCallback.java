/*
 * Runs after a successful cache clear: it shows a short confirmation toast, then starts a fresh
 * CacheSizeThread that recounts the cache into the same label.
 */
package cn.milalia.gui.layouts.land;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mob.tools.utils.R;

class CacheClearedCallback implements Handler.Callback {
	final CacheClearThread thread;
	
	CacheClearedCallback(CacheClearThread thread) {
		this.thread = thread;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// 显示清理完成的提示
		int resId = R.getStringRes(thread.parent.context, "srec_cache_cleared");
		Toast.makeText(thread.parent.context, resId, Toast.LENGTH_SHORT).show();
		
		// 计算最新的缓存大小
		SrecProfileConfigOtherLand.CacheSizeThread sizeThread = new SrecProfileConfigOtherLand.CacheSizeThread();
		sizeThread.setTextView(thread.parent.tvCacheSize);
		sizeThread.start();
		// Returning false lets the Handler's own handleMessage still run for this message.
		return false;
	}
}
