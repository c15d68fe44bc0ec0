/*
 * Mutable holder of six Strings (login_sucess_mark, collect_id, Shop_id, member_id, sucess_id and
 * sucess_message), each with a plain getter and setter.
 */
package entities;

public class Collect_Entity {
	
	private String login_sucess_mark;
	public String getLogin_sucess_mark() {
		return login_sucess_mark;
	}
	public void setLogin_sucess_mark(String login_sucess_mark) {
		this.login_sucess_mark = login_sucess_mark;
	}
	public String getCollect_id() {
		return collect_id;
	}
	public void setCollect_id(String collect_id) {
		this.collect_id = collect_id;
	}
	private String collect_id;
	/**
	 * The field is spelled Shop_id with a capital S, while its accessors are getShop_id and
	 * setShop_id.
	 */
	private String Shop_id;
	private String member_id;
	private String sucess_id;
	private String sucess_message;
	public String getShop_id() {
		return Shop_id;
	}
	public void setShop_id(String shop_id) {
		// No this prefix is needed here: Java names are case sensitive, so the parameter shop_id
		// does not shadow the field Shop_id.
		Shop_id = shop_id;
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
}
