/*
 * Pairs a page count with a current page number as plain ints that read 0 until set; no range is
 * enforced between them.
 */
package com.shop.jifen;

/**
 * 分页信息：总页数和当前页
 */
public class JiFenTotalpage {

    private int total_page;
    private int num_page;

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public int getNum_page() {
        return num_page;
    }

    public void setNum_page(int num_page) {
        this.num_page = num_page;
    }
}
