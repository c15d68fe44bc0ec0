/*
 * Mutable holder of seven Strings (login_sucess_mark, member_id, sucess_id, sucess_message,
 * cart_money, address_yes and songhuo_time), a list of Confirman_order_02 entries and one
 * Confirman_order_04 object. Each is read and written through a plain getter and setter, with no
 * checks or conversion, so unset references read as null.
 */
package entities;

import java.util.List;

public class Confirman_order_01 {
	private String login_sucess_mark;
	private String member_id;
	private String sucess_id;
	private String sucess_message;
	/**
	 * cart_money is text and is not computed from list here, so it keeps whatever value the caller
	 * sets.
	 */
	private String cart_money;
	private String address_yes;
	private String songhuo_time;
	public String getSonghuo_time() {
		return songhuo_time;
	}
	public void setSonghuo_time(String songhuo_time) {
		this.songhuo_time = songhuo_time;
	}
	public String getLogin_sucess_mark() {
		return login_sucess_mark;
	}
	public void setLogin_sucess_mark(String login_sucess_mark) {
		this.login_sucess_mark = login_sucess_mark;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public String getSucess_id() {
		return sucess_id;
	}
	public void setSucess_id(String sucess_id) {
		this.sucess_id = sucess_id;
	}
	public String getSucess_message() {
		return sucess_message;
	}
	public void setSucess_message(String sucess_message) {
		this.sucess_message = sucess_message;
	}
	public String getCart_money() {
		return cart_money;
	}
	public void setCart_money(String cart_money) {
		this.cart_money = cart_money;
	}
	public String getAddress_yes() {
		return address_yes;
	}
	public void setAddress_yes(String address_yes) {
		this.address_yes = address_yes;
	}
	public List<Confirman_order_02> getList() {
		return list;
	}
	public void setList(List<Confirman_order_02> list) {
		this.list = list;
	}
	public Confirman_order_04 getOrder_04() {
		return order_04;
	}
	public void setOrder_04(Confirman_order_04 order_04) {
		this.order_04 = order_04;
	}
	private List<Confirman_order_02> list;
	
	/**
	 * A single Confirman_order_04 rather than a list; it is null until setOrder_04 is called.
	 */
	private Confirman_order_04 order_04;
	
	
}
