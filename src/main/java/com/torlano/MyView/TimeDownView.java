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
		// Starts a loop that reposts itself every 1000 ms for as long as the handler's looper
		// runs; nothing here stops it.
		runnable.run();
	}

	Handler handler = new Handler();
	Runnable runnable = new Runnable() {

		@Override
		public void run() {

			handler.postDelayed(this, 1000);
		}
	};



}
