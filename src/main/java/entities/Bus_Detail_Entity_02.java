/*
 * Mutable holder for one order's detail: shop fields, order number and state, the ren_name,
 * tel_phone and all_address fields, song_time and song_date, money values and pay_type, plus two
 * lists of different element types, list of Bus_Detail_Entity_03 and list2 of
 * Bus_Detail_Entity_04. Every scalar here, prices included, is a String, so no arithmetic or
 * format check happens in this class. It is reached through Bus_Detail_Entity_01's entity_02
 * field.
 */
package entities;

import java.util.List;

public class Bus_Detail_Entity_02 {
	private String shop_phone;
	
	public String getShop_phone() {
		return shop_phone;
	}
	public void setShop_phone(String shop_phone) {
		this.shop_phone = shop_phone;
	}
	/**
	 * Kept apart from list, which holds Bus_Detail_Entity_03; the two lists are set independently
	 * and may differ in length or be null.
	 */
	private List<Bus_Detail_Entity_04> list2;//商品
	public List<Bus_Detail_Entity_04> getList2() {
		return list2;
	}
	public void setList2(List<Bus_Detail_Entity_04> list2) {
		this.list2 = list2;
	}
	private String order_id;
	private String order_sn;
	private String shop_id;
	private String shop_name;
	/**
	 * state_id and state_order are separate Strings; neither is derived from the other, so setting
	 * one leaves the other as it was.
	 */
	private String state_id;
	private String state_order;
	private String all_address;
	private String ren_name;
	private String tel_phone;
	
	private String song_time;
	private String song_date;
	/**
	 * Money values are held as text, so a caller doing arithmetic must parse them and handle
	 * values that are not numbers.
	 */
	private String shipping_price;
	private String product_acount;
	private String total_acount;
	private String shang_song;
	private String pay_type;
	
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getOrder_sn() {
		return order_sn;
	}
	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}
	public String getShop_id() {
		return shop_id;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	public String getState_id() {
		return state_id;
	}
	public void setState_id(String state_id) {
		this.state_id = state_id;
	}
	public String getState_order() {
		return state_order;
	}
	public void setState_order(String state_order) {
		this.state_order = state_order;
	}
	public String getAll_address() {
		return all_address;
	}
	public void setAll_address(String all_address) {
		this.all_address = all_address;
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
	public String getSong_time() {
		return song_time;
	}
	public void setSong_time(String song_time) {
		this.song_time = song_time;
	}
	public String getSong_date() {
		return song_date;
	}
	public void setSong_date(String song_date) {
		this.song_date = song_date;
	}
	public String getShipping_price() {
		return shipping_price;
	}
	public void setShipping_price(String shipping_price) {
		this.shipping_price = shipping_price;
	}
	public String getProduct_acount() {
		return product_acount;
	}
	public void setProduct_acount(String product_acount) {
		this.product_acount = product_acount;
	}
	public String getTotal_acount() {
		return total_acount;
	}
	public void setTotal_acount(String total_acount) {
		this.total_acount = total_acount;
	}
	public String getShang_song() {
		return shang_song;
	}
	public void setShang_song(String shang_song) {
		this.shang_song = shang_song;
	}
	public String getPay_type() {
		return pay_type;
	}
	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}
	/**
	 * Returns the stored reference, not a copy; it is null until setList is called.
	 */
	public List<Bus_Detail_Entity_03> getList() {
		return list;
	}
	public void setList(List<Bus_Detail_Entity_03> list) {
		this.list = list;
	}
	private List<Bus_Detail_Entity_03> list;
	
}
