/*
 * Sets the window background from the bitmap passed to setBackdrop or, when there is none, from a
 * color mixed out of two fixed constants. It then attaches and starts a presenter made by one of
 * two factory methods. When the page finishes, the presenter's own onFinish runs before the base
 * class finishes.
 */
package cn.milalia.gui.activities;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import cn.milalia.core.gui.BaseActivity;
import cn.milalia.gui.activities.account.LocalVideoListActivity;
import cn.milalia.gui.activities.main.LocalVideoPresenter;

import com.mob.tools.utils.BitmapHelper;

/** 当Activity finish时感知的Activity */
public class FinishAwareActivity extends BaseActivity {
	private BitmapDrawable backdrop;
	private FinishAwarePresenter presenter;
	
	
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
		presenter = new LocalVideoListActivity();
	}

	@Override
	protected void createMainPresenter() {
		presenter = new LocalVideoPresenter();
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
	
	@Override
	public boolean onFinish() {
		// The presenter is notified first; the boolean returned to the caller comes only from the
		// base class.
		presenter.onFinish();
		return super.onFinish();
	}
}
