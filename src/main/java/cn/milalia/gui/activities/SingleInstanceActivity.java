/*
 * Keeps one open page through a static reference: creating a new page finishes the one recorded
 * before it. It then sets the window background from the given bitmap or, when there is none, a
 * mixed fallback color. Finally it hands the text set through setContent to a presenter made by
 * one of two factory methods, and attaches and starts it.
 */
package cn.milalia.gui.activities;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import cn.milalia.core.gui.BaseActivity;
import cn.milalia.gui.activities.account.ProfileListActivity;
import cn.milalia.gui.activities.main.UserProfileActivity;

import com.mob.tools.utils.BitmapHelper;

/** 单实例的Activity */
public class SingleInstanceActivity extends BaseActivity {
	/**
	 * Latest created page; being static, it outlives the page that set it.
	 */
	private static SingleInstanceActivity instance;
	private BitmapDrawable backdrop;
	private String content;
	private ContentPresenter presenter;
	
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
	 * 设置正文
	 * @param content
	 */
	public void setContent(String content) {
		this.content = content;
	}
	
	//- 操作区方法 End ------------------------------//
	///////////////////////////////////////////////////
	
	@Override
	protected void createAccountPresenter() {
		presenter = new ProfileListActivity();
	}

	@Override
	protected void createMainPresenter() {
		presenter = new UserProfileActivity();
	}
	
	public BitmapDrawable getBackdrop() {
		return backdrop;
	}
	
	@Override
	public void onCreate() {
		// Runs before super.onCreate, so the earlier page is finished before this one sets itself
		// up.
		if (instance != null) {
			instance.finish();
		}
		instance = this;
		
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
		
		// The text is handed over before attach, so the presenter has it when started.
		presenter.setContent(content);
		presenter.attach(this);
		presenter.start();
	}
}
