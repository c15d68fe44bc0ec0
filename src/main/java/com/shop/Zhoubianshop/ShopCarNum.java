/*
 * Event holding a string and an int, both set once by the constructor; getMsgl returns the int.
 */
package com.shop.Zhoubianshop;

public class ShopCarNum {

    private String mMsg;
    private int i;

    public ShopCarNum(int i,String msg) {
        this.mMsg = msg;
        this.i = i;
    }

    public String getMsg() {
        return mMsg;
    }
    public int getMsgl() {
        return i;
    }

}
