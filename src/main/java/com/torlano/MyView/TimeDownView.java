package com.torlano.MyView;

import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;

/**
 * 每秒重复执行一次的计时视图
 * 
 */
public class TimeDownView extends LinearLayout {

	public TimeDownView(Context context) {
		super(context);
		// Starts a loop that reposts itself every 1000 ms; it is stopped when the view is
		// detached from its window and started again when it is attached.
		runnable.run();
	}

	Handler handler = new Handler();
	Runnable runnable = new Runnable() {

		@Override
		public void run() {

			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler.removeCallbacks(runnable);
		runnable.run();
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(runnable);
		super.onDetachedFromWindow();
	}



}
