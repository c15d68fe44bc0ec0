/*
 * Base presenter for ModelHostActivity pages: setModel stores the ShareVideo in the protected
 * model field, and the host lifecycle hooks default to doing nothing until a subclass overrides
 * them.
 */
package cn.milalia.gui.activities;

import cn.milalia.biz.ShareVideo;
import cn.milalia.core.gui.BasePresenter;

/** ModelHostActivity的界面控制类：持有一个录屏视频并随宿主暂停、停止 */
public abstract class MediaActivity extends BasePresenter<ModelHostActivity> {
	protected ShareVideo model;

	/** 设置录屏视频模型，在attach之后、start之前调用 */
	public void setModel(ShareVideo model) {
		this.model = model;
	}

	/** 显示控制面板，默认不做任何事 */
	public void showControls() {}

	/** 宿主销毁时停止播放，默认不做任何事 */
	public void onStop() {}

	/** 宿主暂停时暂停播放，默认不做任何事 */
	public void pausePlayback() {}

	/**
	 * 宿主将要关闭
	 * @return true 表示取消关闭（同FakeActivity.onFinish）
	 */
	public boolean onBackPressed() {
		// Returning false by default lets the host close.
		return false;
	}
}
