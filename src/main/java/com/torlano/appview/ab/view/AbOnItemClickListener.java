package com.torlano.appview.ab.view;

/**
 * @描述 点击监听器
 */
public interface AbOnItemClickListener {
    /**
     * 点击时方法
     *
     * @param which (1，2，3...)
     */
    public void onClick(int which);

}
