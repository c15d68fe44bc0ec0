/*
 * Plain data holder for the order-confirmation screen: login state, member id, address count and
 * flags, the chosen delivery address, free-shipping values and the member's points. Every field is
 * read and written only through its getter and setter, and no method checks or links values to
 * each other. The delivery address is a nested XuanAddressBean with its own string fields.
 */
package com.shop.ShopMyOrder;

/**
 * 确认订单所需Date
 */
public class ShopOrderDate {
    private int login_sucess_mark; //0未登录，1已登录
    private String member_id; //客户ID
    /**
     * A plain int with no checks; this class does not keep it consistent with address_num or with
     * whether xuan_address is set.
     */
    private int address_yes; //用户是否填写了收货地址
    private int address_num; //用户的收货地址总数

    /**
     * Null until setXuan_address is called; the getter returns this same object, so changes made
     * through it show up in this bean.
     */
    private XuanAddressBean xuan_address;  //默认收货地址
    /**
     * Held as a whole int, so any fraction in the source value cannot be kept here.
     */
    private int song_price;//用户满了多少免运费
    private int mianyou;//免运费    (0不免运费，1免运费)

    private int now_score; //客户现有积分

    public int getLogin_sucess_mark() {
        return login_sucess_mark;
    }

    public void setLogin_sucess_mark(int login_sucess_mark) {
        this.login_sucess_mark = login_sucess_mark;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public int getAddress_yes() {
        return address_yes;
    }

    public void setAddress_yes(int address_yes) {
        this.address_yes = address_yes;
    }

    public int getAddress_num() {
        return address_num;
    }

    public void setAddress_num(int address_num) {
        this.address_num = address_num;
    }

    public XuanAddressBean getXuan_address() {
        return xuan_address;
    }

    public void setXuan_address(XuanAddressBean xuan_address) {
        this.xuan_address = xuan_address;
    }

    public int getSong_price() {
        return song_price;
    }

    public void setSong_price(int song_price) {
        this.song_price = song_price;
    }

    public int getMianyou() {
        return mianyou;
    }

    public void setMianyou(int mianyou) {
        this.mianyou = mianyou;
    }

    public int getNow_score() {
        return now_score;
    }

    public void setNow_score(int now_score) {
        this.now_score = now_score;
    }

    /**
     * Static so it can be created without a ShopOrderDate, as a setter caller needs; it holds four
     * strings, each with a plain getter and setter.
     */
    public static class XuanAddressBean{
        private String address_id;//收货的id
        private String address; //收货地址
        private String ren_name; //收件人的姓名
        private String tel_phone; //收货手机

        public String getAddress_id() {
            return address_id;
        }

        public void setAddress_id(String address_id) {
            this.address_id = address_id;
        }

        public String getRen_name() {
            return ren_name;
        }

        public void setRen_name(String ren_name) {
            this.ren_name = ren_name;
        }

        public String getTel_phone() {
            return tel_phone;
        }

        public void setTel_phone(String tel_phone) {
            this.tel_phone = tel_phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
