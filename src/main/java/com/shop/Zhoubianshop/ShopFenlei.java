/*
 * Category record with a numeric id and a display name; FenLieAdapter shows the name, and
 * ZhoubianShopActivity turns the id into its class_id filter.
 */
package com.shop.Zhoubianshop;

public class ShopFenlei {
    private int big_class_id;
    private String big_class_name;

    public int getBig_class_id() {
        return big_class_id;
    }

    public void setBig_class_id(int big_class_id) {
        this.big_class_id = big_class_id;
    }

    public String getBig_class_name() {
        return big_class_name;
    }

    public void setBig_class_name(String big_class_name) {
        this.big_class_name = big_class_name;
    }
}
