/*
 * Hosts a presenter chosen by one of two factory methods and, on creation, sets the window
 * background to the bitmap given through setBackdrop or, when none was given, to a ColorDrawable
 * mixed by BitmapHelper.mixAlpha from two fixed constants. The presenter is attached and started
 * only after the background is in place. setBackdrop therefore has to be called before onCreate to
 * have any effect.
 */
package cn.milalia.gui.activities;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import cn.milalia.core.gui.BaseActivity;
import cn.milalia.gui.activities.account.ChangePasswordActivity;
import cn.milalia.gui.activities.main.ChangePasswordPresenter;

import com.mob.tools.utils.BitmapHelper;

/** 需要Backdrop背景的Activity */
public class BackdropActivity extends BaseActivity {
	/**
	 * Null until setBackdrop is called; null selects the mixed-color fallback in onCreate.
	 */
	private BitmapDrawable backdrop;
	private BackdropPresenter presenter;
	
	///////////////////////////////////////////////////
	//- 操作区方法 Begin ----------------------------//
	
	/**
	 * 设置背景图
	 * @param backdrop 背景图
	 */
	public void setBackdrop(BitmapDrawable backdrop) {
		this.backdrop = backdrop;
	}
	
	//- 操作区方法 End ------------------------------//
	///////////////////////////////////////////////////
	
	@Override
	protected void createAccountPresenter() {
		presenter = new ChangePasswordActivity();
	}

	@Override
	protected void createMainPresenter() {
		presenter = new ChangePasswordPresenter();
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
		presenter.start();
	}
	
}
