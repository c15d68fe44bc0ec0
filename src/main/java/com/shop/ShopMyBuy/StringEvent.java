/*
 * Event object carrying one string, set once; MyBuyAdapter posts it with a product id.
 */
package com.shop.ShopMyBuy;

public class StringEvent {

    private String mMsg;

    public StringEvent(String msg) {
        this.mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
