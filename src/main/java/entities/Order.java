/*
 * Describes one order as a list of Product items plus eight String values such as order_id,
 * total_acount, shipping_price and two state fields. The fields are public, so code can read or
 * write them directly as well as through the accessors; both routes reach the same storage.
 */
package entities;

import java.util.List;

public class Order {
	/**
	 * productList is public and held by reference, so it can be replaced or mutated without
	 * setProductList; it is null until assigned.
	 */
	public  List<Product> productList;
	/**
	 * All eight are Strings, so amounts such as total_acount and shipping_price need parsing
	 * before any arithmetic.
	 */
	public  String 
	order_id, total_acount, shipping_price, product_class_num,
	state_id, product_supply, product_num,state_order;
	
	public  String getState_order() {
		return state_order;
	}

	public  void setState_order(String state_order) {
		this.state_order = state_order;
	}

	public  String getOrder_id() {
		return order_id;
	}

	public  void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public  String getTotal_acount() {
		return total_acount;
	}

	public  void setTotal_acount(String total_acount) {
		this.total_acount = total_acount;
	}

	public  List<Product> getProductList() {
		return productList;
	}

	public  void setProductList(List<Product> productList) {
		this.productList = productList;
	}

	public  String getShipping_price() {
		return shipping_price;
	}

	public  void setShipping_price(String shipping_price) {
		this.shipping_price = shipping_price;
	}

	public  String getProduct_class_num() {
		return product_class_num;
	}

	public  void setProduct_class_num(String product_class_num) {
		this.product_class_num = product_class_num;
	}

	public  String getState_id() {
		return state_id;
	}

	public  void setState_id(String state_id) {
		this.state_id = state_id;
	}

	public  String getProduct_supply() {
		return product_supply;
	}

	public  void setProduct_supply(String product_supply) {
		this.product_supply = product_supply;
	}

	public  String getProduct_num() {
		return product_num;
	}

	public  void setProduct_num(String product_num) {
		this.product_num = product_num;
	}
	
	
	
	
}
