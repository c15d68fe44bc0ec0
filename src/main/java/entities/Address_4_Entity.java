/*
 * Mutable holder of an address id, a member id and a result made of sucess_id, sucess_message and
 * login_sucess_mark, each with a plain getter and setter.
 */
package entities;

public class Address_4_Entity {
	private String address_id;
	/**
	 * An int here, so it reads 0 until set, unlike the String login_sucess_mark in
	 * Business_ComfirmOrder and Business_zhifu_Entity.
	 */
	private int login_sucess_mark;
	private String member_id;
	private String sucess_id;
	private String sucess_message;

	public String getAddress_id() {
		return address_id;
	}
	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}
	public int getLogin_sucess_mark() {
		return login_sucess_mark;
	}
	public void setLogin_sucess_mark(int login_sucess_mark) {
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
}
