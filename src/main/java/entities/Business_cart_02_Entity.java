/*
 * Groups cart rows under one shop: the shop id and name plus a list of Business_cart_03_Entity.
 */
package entities;

import java.util.List;

public class Business_cart_02_Entity {
	private String shop_id;
	private String shop_name;
	/**
	 * The getter hands back the stored list itself; it is null until setList.
	 */
	private List<Business_cart_03_Entity> list;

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
	public List<Business_cart_03_Entity> getList() {
		return list;
	}
	public void setList(List<Business_cart_03_Entity> list) {
		this.list = list;
	}
}
