/*
 * Collects a background bitmap and share data (title, text, link and image path) for a presenter
 * made by one of two factory methods. onCreate sets the window background from the bitmap or, when
 * there is none, from a mixed fallback color. It then attaches the presenter, hands it the share
 * data and starts it. Both setters must run before onCreate for their values to reach the
 * presenter.
 */
package cn.milalia.gui.activities;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import cn.milalia.core.gui.BaseActivity;
import cn.milalia.gui.activities.account.RefreshableListActivity;
import cn.milalia.gui.activities.main.ProfilePresenter;

import com.mob.tools.utils.BitmapHelper;

public class ShareActivity extends BaseActivity {
	private BitmapDrawable backdrop;
	/**
	 * These four values are only stored here until onCreate passes them to the presenter.
	 */
	private String title;
	private String text;
	private String url;
	private String imagePath;
	private SharePresenter presenter;
	
	///////////////////////////////////////////////////
	//- 操作区方法 Begin ----------------------------//
	
	/**
	 * 设置背景图
	 * @param backdrop 背景图
	 */
	public void setBackdrop(BitmapDrawable backdrop) {
		this.backdrop = backdrop;
	}
	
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
		this.title = title;
		this.text = text;
		this.url = url;
		this.imagePath = imagePath;
	}
	
	//- 操作区方法 End ------------------------------//
	///////////////////////////////////////////////////
	
	@Override
	protected void createAccountPresenter() {
		presenter = new RefreshableListActivity();
	}

	@Override
	protected void createMainPresenter() {
		presenter = new ProfilePresenter();
	}
	
	public BitmapDrawable getBackdrop() {
		return backdrop;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		if (backdrop == null) {
			final int color = 0x7f000000;
			final int bgColor = 0xffffff;
			int c = BitmapHelper.mixAlpha(color, bgColor);
			ColorDrawable d = new ColorDrawable(c);
			activity.getWindow().setBackgroundDrawable(d);
		} else {
			activity.getWindow().setBackgroundDrawable(backdrop);
		}
		
		presenter.attach(this);
		// The share data is passed after attach and before start, so start already sees it; any
		// value never set arrives as null.
		presenter.setShareInfo(title, text, url, imagePath);
		presenter.start();
	}
	
}
