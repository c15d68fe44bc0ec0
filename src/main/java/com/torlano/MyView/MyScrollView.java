/*
 * Forwards every scroll change to at most one listener, after ScrollView has updated its own
 * state. Setting a new listener replaces the old one, and null turns reporting off.
 */
package com.torlano.MyView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 能回报滚动位置的 ScrollView：每次滚动都把当前的 scrollY 交给 OnScrollListener。
 */
public class MyScrollView extends ScrollView {

    private OnScrollListener onScrollListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Calling super first keeps ScrollView's own handling intact before the listener sees the
        // new offset.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Only the vertical offset is reported; horizontal values and the previous position
            // are dropped.
            onScrollListener.onScroll(getScrollY());
        }
    }

    /**
     * 滚动的回调接口
     */
    public interface OnScrollListener {
        /**
         * @param scrollY 当前滚动到的 Y 位置
         */
        public void onScroll(int scrollY);
    }
}
