/*
 * Sets the window background from the given bitmap or, when there is none, from a color mixed out
 * of two fixed constants, then attaches and starts a presenter made by one of two factory methods.
 * When the page finishes, the presenter is told through onDismiss before the base class runs its
 * own finish logic. getBackdrop lets the presenter read the same bitmap the page was given.
 */
package cn.milalia.gui.activities;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import cn.milalia.core.gui.BaseActivity;
import cn.milalia.gui.activities.account.ProfileConfigActivity;

import com.mob.tools.utils.BitmapHelper;

/** 当Activity关闭时会感知的Activity */
public class DismissAwareActivity extends BaseActivity {
	private BitmapDrawable backdrop;
	private DismissPresenter presenter;
	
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
		presenter = new ProfileConfigActivity();
	}

	@Override
	protected void createMainPresenter() {
		presenter = new cn.milalia.gui.activities.main.ProfileConfigActivity();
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
		presenter.start();
	}
	
	/**
	 * Order matters: the presenter's onDismiss runs first, and the base result is returned
	 * unchanged.
	 */
	@Override
	public boolean onFinish() {
		presenter.onDismiss();
		return super.onFinish();
	}
}
