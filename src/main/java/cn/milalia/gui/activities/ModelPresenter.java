/*
 * Presenter base for ModelActivity holding the ShareVideo model set before attach; onRelease is an
 * empty hook called from the page's onDestroy.
 */
package cn.milalia.gui.activities;

import cn.milalia.biz.ShareVideo;
import cn.milalia.core.gui.BasePresenter;

public abstract class ModelPresenter extends BasePresenter<ModelActivity> {
	public ShareVideo model;
	
	/**
	 * 设置录屏视频模型对象
	 * @param model
	 */
	public void setModel(ShareVideo model) {
		this.model = model;
	}
	
	public void onRelease() {}
}
