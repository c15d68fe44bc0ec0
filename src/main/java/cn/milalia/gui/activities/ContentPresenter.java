/*
 * Presenter base for SingleInstanceActivity that receives the page text through setContent before
 * it is attached.
 */
package cn.milalia.gui.activities;

import cn.milalia.core.gui.BasePresenter;

public abstract class ContentPresenter extends BasePresenter<SingleInstanceActivity> {
	protected String content;
	
	public void setContent(String content) {
		this.content = content;
	}
}
