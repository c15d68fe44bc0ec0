/*
 * Sets the window background from the bitmap passed to setBackdrop or, when there is none, from a
 * mixed fallback color, then attaches and starts a presenter made by one of two factory methods.
 * After that, key events reaching onKeyEvent are handed to the presenter.
 */
package cn.milalia.gui.activities;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;

import cn.milalia.core.gui.BaseActivity;
import cn.milalia.gui.activities.account.SigninActivity;

import com.mob.tools.utils.BitmapHelper;

/** 需要监听按键的Activity */
public class KeyEventActivity extends BaseActivity {
	private BitmapDrawable backdrop;
	private KeyPresenter presenter;
	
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
		presenter = new SigninActivity();
	}

	@Override
	protected void createMainPresenter() {
		presenter = new cn.milalia.gui.activities.main.SigninActivity();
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
	
	/**
	 * Handling is delegated fully: the presenter's handleKey result is returned as is. With the
	 * KeyPresenter default, that result is false for every key.
	 */
	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return presenter.handleKey(keyCode, event);
	}

}
