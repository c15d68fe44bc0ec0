/*
 * Holds a background bitmap and a ShareVideo model for a presenter made by one of two factory
 * methods. onCreate sets the window background from the bitmap or, when there is none, from a
 * mixed fallback color. It then gives the model to the presenter, attaches it and starts it. When
 * the page is destroyed, the presenter is released before the base class.
 */
package cn.milalia.gui.activities;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import cn.milalia.biz.ShareVideo;
import cn.milalia.core.gui.BaseActivity;
import cn.milalia.gui.activities.account.ShareVideoPresenter;

import com.mob.tools.utils.BitmapHelper;

public class ModelActivity extends BaseActivity {
	private BitmapDrawable backdrop;
	private ShareVideo model;
	private ModelPresenter presenter;
	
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
	 * 设置录屏视频模型对象
	 * @param model
	 */
	public void setModel(ShareVideo model) {
		this.model = model;
	}
	
	//- 操作区方法 End ------------------------------//
	///////////////////////////////////////////////////
	
	@Override
	protected void createAccountPresenter() {
		presenter = new ShareVideoPresenter();
	}

	@Override
	protected void createMainPresenter() {
		presenter = new cn.milalia.gui.activities.main.ShareActivity();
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
		
		// The model is handed over before attach, so the presenter already holds it when attached
		// and started; a model that was never set is passed on as null.
		presenter.setModel(model);
		presenter.attach(this);
		presenter.start();
	}
	
	@Override
	public void onDestroy() {
		// Release runs first so the presenter is freed while the base class has not yet torn down.
		presenter.onRelease();
		super.onDestroy();
	}
}
