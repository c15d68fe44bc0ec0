package com.torlano.appview.ab.view;

/**
 * @描述 滑动改变监听器
 */
public interface AbOnChangeListener {
    /**
     * 滑动变化时
     *
     * @param which (1，2，3...)
     */
    public void onChange(int which);

}
