/*
 * Callback handed each raw MotionEvent; its void return cannot consume the event.
 */
package com.torlano.appview.ab.view;

import android.view.MotionEvent;

/**
 * @描述 触摸监听器
 */
public interface AbOnTouchListener {

    public void onTouch(MotionEvent event);

}
