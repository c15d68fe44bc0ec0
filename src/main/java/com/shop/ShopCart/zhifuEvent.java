/*
 * Event object carrying one string message, read back through getMsg.
 */
package com.shop.ShopCart;

public class zhifuEvent {
    private String mMsg;


    public zhifuEvent(String msg){
        this.mMsg = msg;
    }

    public String getMsg(){
        return mMsg;
    }
}
