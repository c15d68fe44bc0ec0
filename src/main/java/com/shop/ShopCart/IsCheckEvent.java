/*
 * Fixed event for a change to one cart row's checkbox, carrying the row position and the new
 * checked state.
 */
package com.shop.ShopCart;

/**
 * 购物车某一行的勾选变化：msg 是行号，mIscheck 是是否勾选。
 */
public class IsCheckEvent {

    private int mMsg;
    private boolean mIscheck;

    public IsCheckEvent(int msg, boolean ischeck) {
        this.mMsg = msg;
        this.mIscheck = ischeck;
    }

    public int getMsg() {
        return mMsg;
    }

    public boolean getmscheck() {
        return mIscheck;
    }
}
