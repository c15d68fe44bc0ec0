/*
 * Mutable holder of login, member and sucess Strings, a cart_money String and a list of
 * Business_cart_02_Entity entries. No method here totals the list into cart_money; the two are set
 * independently.
 */
package entities;

import java.util.List;

public class Business_cart_01_Entity {
	private String login_sucess_mark;
	private String member_id;
	private String sucess_id;
	private String sucess_message;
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
	public List<Business_cart_02_Entity> getList() {
		return list;
	}
	public void setList(List<Business_cart_02_Entity> list) {
		this.list = list;
	}
	/**
	 * cart_money is text, so a caller doing arithmetic must parse it; the list below is returned
	 * as stored and is null until setList runs.
	 */
	private String cart_money;
	private List<Business_cart_02_Entity> list;
}
