/*
 * Presenter base for StatusActivity holding the backdrop, the display mode and the video model
 * that the page passes in after attaching. Subclasses must implement reload, which the page's
 * refresh calls, and proceed, which runs when a returned result has status 200.
 */
package cn.milalia.gui.activities;

import android.graphics.drawable.BitmapDrawable;

import cn.milalia.biz.ShareVideo;
import cn.milalia.core.gui.BasePresenter;

public abstract class StatusPresenter extends BasePresenter<StatusActivity> {
	protected int mode;
	public BitmapDrawable backdrop;
	protected ShareVideo model;
	
	/**
	 * 设置展现模式
	 * @param mode 1、2或3
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	/**
	 * 设置背景
	 * @param backdrop
	 */
	public void setBackdrop(BitmapDrawable backdrop) {
		this.backdrop = backdrop;
	}
	
	/**
	 * 设置录屏视频模型对象
	 * @param model
	 */
	public void setModel(ShareVideo model) {
		this.model = model;
	}
	
	public abstract void reload();
	
	/** 在页面返回状态为200时被调用 */
	public abstract void proceed();
}
