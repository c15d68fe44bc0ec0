/*
 * Holds one middle product category: its name and the unparsed JSON array text of its small
 * categories, kept as a string for later parsing.
 */
package com.shop.AllFenlei;

/**
 * 商品中类；sun_class_list 是它的小类列表（JSON 数组文本）
 */
public class Classification {

    private String type_name;
    private String sun_class_list;

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getSun_class_list() {
        return sun_class_list;
    }

    public void setSun_class_list(String sun_class_list) {
        this.sun_class_list = sun_class_list;
    }
}
