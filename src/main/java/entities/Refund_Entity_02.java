/*
 * Describes one refund: the order and shop identifiers, the shop's name and phone, two state
 * fields, the refund type, pay type, date and money, and a list of Refund_Entity_03 entries. All
 * scalar values are strings stored without validation. The nested list is kept by reference and
 * stays null until setList is called.
 */
package entities;

import java.util.List;

public class Refund_Entity_02 {
	private String order_id;
	private String order_sn;
	private String shop_id;
	private String shop_name;
	private String shop_phone;
	/**
	 * state_id and state_refund are separate text fields, and nothing here keeps them consistent
	 * with each other.
	 */
	private String state_id;
	private String state_refund;
	private String refund_type;
	private String pay_type;
	private String refund_date;
	/**
	 * refund_money is text, so sums or comparisons need parsing, and a null or malformed value
	 * passes through unchanged.
	 */
	private String refund_money;
	/**
	 * Holds the caller's own list in whatever order it was supplied; nothing here sorts the
	 * entries by date_time.
	 */
	private List<Refund_Entity_03> list;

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
	public String getShop_phone() {
		return shop_phone;
	}
	public void setShop_phone(String shop_phone) {
		this.shop_phone = shop_phone;
	}
	public String getState_id() {
		return state_id;
	}
	public void setState_id(String state_id) {
		this.state_id = state_id;
	}
	public String getState_refund() {
		return state_refund;
	}
	public void setState_refund(String state_refund) {
		this.state_refund = state_refund;
	}
	public String getRefund_type() {
		return refund_type;
	}
	public void setRefund_type(String refund_type) {
		this.refund_type = refund_type;
	}
	public String getPay_type() {
		return pay_type;
	}
	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}
	public String getRefund_date() {
		return refund_date;
	}
	public void setRefund_date(String refund_date) {
		this.refund_date = refund_date;
	}
	public String getRefund_money() {
		return refund_money;
	}
	public void setRefund_money(String refund_money) {
		this.refund_money = refund_money;
	}
	public List<Refund_Entity_03> getList() {
		return list;
	}
	public void setList(List<Refund_Entity_03> list) {
		this.list = list;
	}
}
