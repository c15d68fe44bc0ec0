/*
 * Holds one top-level product category as plain strings: its id, its name, and the raw JSON array
 * text of its middle categories, which callers must parse themselves.
 */
package com.shop.AllFenlei;

/**
 * 商品大类；type_class_list 是它的中类列表（JSON 数组文本）
 */
public class BigClassification {

    private String class_id;
    private String class_name;
    private String type_class_list;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getType_class_list() {
        return type_class_list;
    }

    public void setType_class_list(String type_class_list) {
        this.type_class_list = type_class_list;
    }
}
