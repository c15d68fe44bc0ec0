/*
 * Callback receiving only the clicked item's position, with no view or data.
 */
package com.torlano.listener;

/**
 * 子项点击监听
 */
public interface MyItemClickListener {
    public void onMyItemClickListener(int position); // 监听函数
}
