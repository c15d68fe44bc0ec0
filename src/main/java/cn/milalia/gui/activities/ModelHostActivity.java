/*
 * Hosts a MediaActivity presenter made by one of two factory methods and passes on the page's
 * lifecycle to it. The presenter gets the window background, the ShareVideo model and start on
 * creation, pausePlayback on pause and onStop on destroy. Finishing is decided by its
 * onBackPressed, and refresh shows its controls again.
 */
package cn.milalia.gui.activities;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import cn.milalia.biz.ShareVideo;
import cn.milalia.core.gui.BaseActivity;
import cn.milalia.gui.activities.account.BlankActivity;
import cn.milalia.gui.activities.main.LocalVideoPlayerActivity;

import com.mob.tools.utils.BitmapHelper;

/** Model宿主 */
public class ModelHostActivity extends BaseActivity {
	private BitmapDrawable backdrop;
	private ShareVideo model;
	private MediaActivity presenter;
	
	///////////////////////////////////////////////////
	//- 操作区方法 Begin ----------------------------//
	
	/**
	 * 设置Model对象
	 * @param model 
	 */
	public void setModel(ShareVideo model) {
		this.model = model;
	}
	
	//- 操作区方法 End ------------------------------//
	///////////////////////////////////////////////////
	
	@Override
	protected void createAccountPresenter() {
		presenter = new BlankActivity();
	}

	@Override
	protected void createMainPresenter() {
		presenter = new LocalVideoPlayerActivity();
	}
	
	public void refresh() {
		presenter.showControls();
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
		// Here attach comes before setModel, the reverse of ModelActivity; both still happen
		// before start.
		presenter.setModel(model);
		presenter.start();
	}
	
	@Override
	public void onDestroy() {
		presenter.onStop();
		super.onDestroy();
	}
	
	@Override
	public boolean onFinish() {
		// Finishing is left to the presenter: its onBackPressed result is returned and the base
		// onFinish is not called from here.
		return presenter.onBackPressed();
	}
	
	@Override
	public void onPause() {
		// Playback is paused before the base class handles the pause.
		presenter.pausePlayback();
		super.onPause();
	}

	@Override
	public void setActivity(Activity a) {
		super.setActivity(a);
		// Keeps the soft keyboard hidden when the window gains focus, and pans the window rather
		// than resizing it when the keyboard does appear.
		a.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN 
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}
}
