/*
 * Handles taps on the clear-cache label by starting a CacheClearThread, which reaches the context
 * and size label through this object.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

class CacheClearClickListener implements View.OnClickListener {
	final SrecProfileConfigOtherLand parent;
	final Context context;
	/**
	 * The size label that is refreshed once the clear finishes.
	 */
	final TextView tvCacheSize;
	
	CacheClearClickListener(SrecProfileConfigOtherLand parent, Context context, TextView t) {
		this.parent = parent;
		this.context = context;
		tvCacheSize = t;
	}
	
	@Override
	public void onClick(View view) {
		// 清理缓存
		new CacheClearThread(this).start();
	}
}
