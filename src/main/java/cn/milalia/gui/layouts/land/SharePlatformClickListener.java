/*
 * Click handler installed by ClickHookLayout. It first runs the original listener, then loads the
 * share platforms once and caches them on the controller. With at least one platform, it builds
 * the share menu on first use and shows it together with the overlay; otherwise it shows a toast
 * saying there is no share platform.
 */
package cn.milalia.gui.layouts.land;

import android.view.View;
import android.widget.Toast;

import cn.milalia.biz.ShareSdk;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.R;

/** 显示分享菜单的点击事件 */
class SharePlatformClickListener implements View.OnClickListener {
	
	ClickHookLayout hook;
	
	SharePlatformClickListener(ClickHookLayout hook) {
		this.hook = hook;
	}
	
	@Override
	public void onClick(View v) {
		hook.controller.onClickListener.onClick(v);
		// A failed load leaves the cache null, so the next click tries to load the platforms
		// again.
		if (hook.controller.sharePlatforms == null) {
			try {
				ShareSdk sdk = new ShareSdk(v.getContext());
				hook.controller.sharePlatforms = sdk.getPlatforms();
			} catch (Throwable t) {
				ErrorLogger.getInstance().warn(t);
				hook.controller.sharePlatforms = null;
			}
		}
		
		if (hook.controller.sharePlatforms != null
				&& hook.controller.sharePlatforms.length > 0) {
			if (hook.controller.shareMenu == null) {
				hook.controller.showShareMenu(v.getContext(), 
						hook.controller.sharePlatforms);
			}
			hook.controller.overlay.setVisibility(View.VISIBLE);
			hook.controller.shareMenu.setVisibility(View.VISIBLE);
		} else {
			int res = R.getStringRes(v.getContext(), 
					"srec_there_is_no_share_platform");
			Toast.makeText(v.getContext(), res, Toast.LENGTH_SHORT).show();
		}
	}
	
}
