package com.torlano.appview.ab.view;

/**
 * @描述 滚动监听器
 */
public interface AbOnScrollListener {
    /**
     * 滚动时调用
     */
    public void onScroll(int scrollX);

    /**
     * 向左滚动时调用
     */
    public void onScrollToLeft();

    /**
     * 向右滚动时调用
     */
    public void onScrollToRight();

    /**
     * 滚动结束时调用
     */
    public void onScrollStoped();
}
