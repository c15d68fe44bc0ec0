/*
 * Fixed event for a plus or minus tap on a cart row; ShopCartAdapter sends type 1 for plus and 2
 * for minus.
 */
package com.shop.ShopCart;

/**
 * 购物车某一行点了加或减：msg 是行号，mType 为 1 表示加一件，其他值表示减一件。
 */
public class ShopAddEvent {

    private int mMsg;
    private int mType;

    public ShopAddEvent(int msg, int type) {
        this.mMsg = msg;
        this.mType = type;
    }

    public int getMsg() {
        return mMsg;
    }

    public int getmscheck() {
        return mType;
    }
}
