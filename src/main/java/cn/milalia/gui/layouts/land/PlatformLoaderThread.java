/*
 * Background thread that fetches the share platforms, wraps them in a ShareTargetAdapter and sets
 * that adapter on the platforms layout; any throwable along the way is only logged.
 */
package cn.milalia.gui.layouts.land;

import cn.milalia.biz.ShareSdk;
import cn.milalia.gui.components.videolist.ShareTargetAdapter;
import cn.milalia.recorder.ErrorLogger;

/** 加载社会化平台 */
class PlatformLoaderThread extends Thread {
	
	SrecProfileConfigPlatformsLand layout;
	
	PlatformLoaderThread(SrecProfileConfigPlatformsLand layout) {
		super();
		this.layout = layout;
	}
	
	@Override
	public void run() {
		try {
			ShareSdk sdk = new ShareSdk(layout.getContext());
			ShareSdk.Platform2[] platforms = sdk.getPlatforms();
			ShareTargetAdapter adapter = new ShareTargetAdapter();
			adapter.setShareTargets(platforms);
			layout.setAdapter(adapter);
		} catch (Throwable t) {
			ErrorLogger.getInstance().warn(t);
		}
	}
	
}
