/*
 * Holds one order summary: order_id, state_id, product_num and product_class_num as ints, and the
 * supplier, state text and two money values as Strings. It has no list of items, only counts.
 */
package entities;

/**
 * 我的订单实体
 */
public class Dingdan_Entity {
	/**
	 * As an int this reads 0 when never set, so a missing id cannot be told apart from an id of 0.
	 */
	private int order_id;
	/**
	 * An int here, while Ding_Entity and Detail_Entity keep state_id as a String.
	 */
	private int state_id;
	private String state_order;
	private String product_supply;
	private int product_num;
	private String shipping_price;
	private String total_acount;
	/**
	 * An int here, while Detail_Entity stores a field of the same name as a String.
	 */
	private int product_class_num;
	public int getProduct_class_num() {
		return product_class_num;
	}
	public void setProduct_class_num(int product_class_num) {
		this.product_class_num = product_class_num;
	}
	public String getState_order() {
		return state_order;
	}
	public void setState_order(String state_order) {
		this.state_order = state_order;
	}
	public int getOrder_id() {
		return order_id;
	}
	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}
	public int getState_id() {
		return state_id;
	}
	public void setState_id(int state_id) {
		this.state_id = state_id;
	}
	public String getProduct_supply() {
		return product_supply;
	}
	public void setProduct_supply(String product_supply) {
		this.product_supply = product_supply;
	}
	public int getProduct_num() {
		return product_num;
	}
	public void setProduct_num(int product_num) {
		this.product_num = product_num;
	}
	public String getShipping_price() {
		return shipping_price;
	}
	public void setShipping_price(String shipping_price) {
		this.shipping_price = shipping_price;
	}
	public String getTotal_acount() {
		return total_acount;
	}
	public void setTotal_acount(String total_acount) {
		this.total_acount = total_acount;
	}
	
	
}
