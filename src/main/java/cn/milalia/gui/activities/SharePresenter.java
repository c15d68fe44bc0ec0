package cn.milalia.gui.activities;

import cn.milalia.core.gui.BasePresenter;

/**
 * Holds the share values handed over by ShareActivity. Any of them may be null.
 */
public abstract class SharePresenter extends BasePresenter<ShareActivity> {
	protected String title;
	protected String text;
	protected String url;
	protected String imagePath;
	
	/**
	 * 设置分享信息
	 * @param title 分享标题
	 * @param text 分享文本
	 * @param url 分享链接
	 * @param imagePath 图片路径
	 */
	public void setShareInfo(String title,
			String text,
			String url,
			String imagePath) {
		// The values are only stored here. Nothing in this class checks them.
		this.title = title;
		this.text = text;
		this.url = url;
		this.imagePath = imagePath;
	}
	
	
}
