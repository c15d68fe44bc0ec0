/*
 * Shows a page in one of three modes through showForResult, each mode with its own listener that
 * runs the caller's Runnable when the page returns. onCreate attaches the presenter and then gives
 * it the backdrop, the mode and a ShareVideo looked up by startTime, before starting it. A result
 * whose status is 200 lets the presenter proceed; any other result finishes the page. refresh asks
 * the presenter to reload.
 */
package cn.milalia.gui.activities;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import cn.milalia.biz.ShareVideo;
import cn.milalia.core.gui.BaseActivity;
import cn.milalia.gui.activities.account.ProfileHomeActivity;
import cn.milalia.gui.activities.main.MainPresenter;

import com.mob.tools.gui.BitmapProcessor;

import java.util.HashMap;

public class StatusActivity extends BaseActivity {
	private int mode;
	private long startTime;
	private BitmapDrawable backdrop;
	private StatusPresenter presenter;
	
	///////////////////////////////////////////////////
	//- 操作区方法 Begin ----------------------------//
	
	/**
	 * 以模式1显示，返回时执行runnable
	 * @param startTime 用于查找视频模型
	 */
	public void showTimed(long startTime, Context context, Runnable runnable) {
		mode = 1;
		// Only mode 1 sets startTime; modes 2 and 3 keep the earlier value, 0 by default, which
		// onCreate still uses for the model lookup.
		this.startTime = startTime;
		showForResult(context, null, new ModeOneResult(this, runnable));
	}
	
	/**
	 * 以模式2显示，返回时执行runnable
	 */
	public void showPlain(Context context, Runnable runnable) {
		mode = 2;
		showForResult(context, null, new ModeTwoResult(this, runnable));
	}
	
	/**
	 * 以模式3显示，返回时执行runnable
	 */
	public void showExtended(Context context, Runnable runnable) {
		mode = 3;
		showForResult(context, null, new ModeThreeResult(this, runnable));
	}
	
	/**
	 * 设置背景图
	 * @param backdrop 背景图
	 */
	public void setBackdrop(BitmapDrawable backdrop) {
		this.backdrop = backdrop;
	}
	
	public void refresh() {
		presenter.reload();
	}
	
	//- 操作区方法 End ------------------------------//
	///////////////////////////////////////////////////
	
	@Override
	protected void createAccountPresenter() {
		presenter = new ProfileHomeActivity();
	}

	@Override
	protected void createMainPresenter() {
		presenter = new MainPresenter();
	}
	
	public BitmapDrawable getBackdrop() {
		return backdrop;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		presenter.attach(this);
		// Unlike the other pages, this one sets no window background itself; the presenter is
		// attached first and then given backdrop, mode and model.
		presenter.setBackdrop(backdrop);
		presenter.setMode(mode);
		presenter.setModel(ShareVideo.findById(startTime));
		presenter.start();
	}
	
	@Override
	public void onDestroy() {
		// BitmapProcessor is stopped before the base class is destroyed.
		BitmapProcessor.stop();
		super.onDestroy();
	}
	
	@Override
	public void onResult(HashMap<String, Object> data) {
		// String.valueOf makes both an Integer 200 and the string "200" match; a missing status
		// becomes "null" and, like a null map, finishes the page.
		if (data != null && "200".equals(String.valueOf(data.get("status")))) {
			presenter.proceed();
		} else {
			finish();
		}
	}
}
