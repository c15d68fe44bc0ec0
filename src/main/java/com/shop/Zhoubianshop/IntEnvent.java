/*
 * Event object carrying one int; ZhoubianShopActivity uses it as a category index.
 */
package com.shop.Zhoubianshop;

public class IntEnvent {

    private int mMsg;

    public IntEnvent(int msg) {
        this.mMsg = msg;
    }

    public int  getMsg() {
        return mMsg;
    }
}
