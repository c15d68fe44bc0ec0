/*
 * Event object holding one string message, set once by the constructor.
 */
package com.shop.Zhoubianshop;

public class AddCartSuEvent {

    private String mMsg;

    public AddCartSuEvent(String msg) {
        this.mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
