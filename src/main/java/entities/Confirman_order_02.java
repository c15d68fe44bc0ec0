/*
 * Pairs a list of Confirman_order_03 objects with four String fields: shop_id, shop_name,
 * yun_price and pro_price. Each setter stores its argument as given and each getter returns it, so
 * every field reads null until set.
 */
package entities;

import java.util.List;

public class Confirman_order_02 {
	private List<Confirman_order_03> list2;
	private String shop_id;
	private String shop_name;
	/**
	 * Both price values are kept as text; nothing here parses, checks or adds them.
	 */
	private String yun_price;
	private String pro_price;
	/**
	 * Returns the stored list itself, so changes a caller makes to it are seen through this object
	 * too.
	 */
	public List<Confirman_order_03> getList2() {
		return list2;
	}
	public void setList2(List<Confirman_order_03> list2) {
		this.list2 = list2;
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
	public String getYun_price() {
		return yun_price;
	}
	public void setYun_price(String yun_price) {
		this.yun_price = yun_price;
	}
	public String getPro_price() {
		return pro_price;
	}
	public void setPro_price(String pro_price) {
		this.pro_price = pro_price;
	}
	
}
