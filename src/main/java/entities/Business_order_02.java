/*
 * One order in a list: its date, id, state_id and state_order, the shop's name, id and phone, and
 * the order's products as Business_order_03 rows.
 */
package entities;

import java.util.List;

public class Business_order_02 {
	private String order_date;
	private String order_id;
	/**
	 * state_id and state_order are two independent Strings; nothing here keeps them consistent
	 * with each other.
	 */
	private String state_id;
	private String state_order;
	private String shop_name;
	private String shop_id;
	private String shop_phone;
	/**
	 * The getter returns the stored list itself and is null until setList, so callers should check
	 * before iterating.
	 */
	private List<Business_order_03> list;

	public String getOrder_date() {
		return order_date;
	}
	public void setOrder_date(String order_date) {
		this.order_date = order_date;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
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
	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	public String getShop_id() {
		return shop_id;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	public String getShop_phone() {
		return shop_phone;
	}
	public void setShop_phone(String shop_phone) {
		this.shop_phone = shop_phone;
	}
	public List<Business_order_03> getList() {
		return list;
	}
	public void setList(List<Business_order_03> list) {
		this.list = list;
	}
}
