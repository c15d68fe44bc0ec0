/*
 * Summarizes one order with seven scalar fields and a list of nested ProductListEntity items,
 * using plain setters and getters. The order-level product_num is an int, while each item's
 * product_num is a String, so totals across items need parsing.
 */
package entities;

import java.util.List;

public class Ding_Entity {
	private String order_id;
	private String state_id;
	private String state_order;
	private String product_supply;
	/**
	 * Reads 0 until set, and nothing keeps it equal to product_list's size or to the sum of the
	 * items' counts.
	 */
	private int product_num;
	private String shipping_price;
	private String total_acount;
	/**
	 * Stored by reference and null until setProduct_list is called; the getter hands back this
	 * same list.
	 */
	private List<ProductListEntity> product_list;
	
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public void setState_id(String state_id) {
		this.state_id = state_id;
	}
	public void setState_order(String state_order) {
		this.state_order = state_order;
	}
	public void setProduct_supply(String product_supply) {
		this.product_supply = product_supply;
	}
	public void setProduct_num(int product_num) {
		this.product_num = product_num;
	}
	/**
	 * Both money values are Strings; nothing here checks that total_acount includes
	 * shipping_price.
	 */
	public void setShipping_price(String shipping_price) {
		this.shipping_price = shipping_price;
	}
	public void setTotal_acount(String total_acount) {
		this.total_acount = total_acount;
	}
	public void setProduct_list(List<ProductListEntity> product_list) {
		this.product_list = product_list;
	}
	public String getOrder_id() {
		return order_id;
	}
	public String getState_id() {
		return state_id;
	}
	public String getState_order() {
		return state_order;
	}
	public String getProduct_supply() {
		return product_supply;
	}
	public int getProduct_num() {
		return product_num;
	}
	public String getShipping_price() {
		return shipping_price;
	}
	public String getTotal_acount() {
		return total_acount;
	}
	public List<ProductListEntity> getProduct_list() {
		return product_list;
	}
	
	/**
	 * A separate type from Detail_Entity.ProductListEntity even though its fields match, so lists
	 * of one cannot be assigned to the other.
	 */
	public static class ProductListEntity {
		private String product_id;
		private String product_hot_price;
		private String product_num;
		private String product_name;
		private String product_image;
		public void setProduct_id(String product_id) {
			this.product_id = product_id;
		}
		public void setProduct_hot_price(String product_hot_price) {
			this.product_hot_price = product_hot_price;
		}
		/**
		 * Text here, unlike the int product_num on the enclosing order, so adding item counts
		 * requires parsing each one.
		 */
		public void setProduct_num(String product_num) {
			this.product_num = product_num;
		}
		public void setProduct_name(String product_name) {
			this.product_name = product_name;
		}
		public void setProduct_image(String product_image) {
			this.product_image = product_image;
		}
		public String getProduct_id() {
			return product_id;
		}
		public String getProduct_hot_price() {
			return product_hot_price;
		}
		public String getProduct_num() {
			return product_num;
		}
		public String getProduct_name() {
			return product_name;
		}
		public String getProduct_image() {
			return product_image;
		}
		
	}
}
