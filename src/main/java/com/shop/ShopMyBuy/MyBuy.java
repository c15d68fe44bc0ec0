/*
 * Carries one product row as five independent Strings that read null until a setter runs. It has
 * no count, stock or order fields and does no parsing or checking.
 */
package com.shop.ShopMyBuy;

/**
 * 商品列表的一项（我买过的、收藏的、分类/搜索结果）
 */
public class MyBuy {

    private String product_id;
    private String product_image;
    private String product_name;
    /**
     * Prices stay text, so sorting or summing them requires parsing, and a missing price is null
     * rather than zero.
     */
    private String product_hot_price;
    private String product_market_price;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_hot_price() {
        return product_hot_price;
    }

    public void setProduct_hot_price(String product_hot_price) {
        this.product_hot_price = product_hot_price;
    }

    public String getProduct_market_price() {
        return product_market_price;
    }

    public void setProduct_market_price(String product_market_price) {
        this.product_market_price = product_market_price;
    }
}
