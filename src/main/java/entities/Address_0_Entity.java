/*
 * Mutable holder of four Strings and a list of Address_2_Entity entries, read and written through
 * plain getters and setters that check and convert nothing, so unset fields read as null.
 */
package entities;

import java.util.List;

public class Address_0_Entity {
	private String login_sucess_mark;
	private String member_id;
	private String address_yes;
	/**
	 * address_num is text and is not computed from the list's size, so the two can disagree unless
	 * the caller sets both.
	 */
	private String address_num;
	
	/**
	 * Returns the stored list reference, not a copy, so edits through it change this object; it is
	 * null until setList runs.
	 */
	public List<Address_2_Entity> getList() {
		return list;
	}
	public void setList(List<Address_2_Entity> list) {
		this.list = list;
	}
	private List<Address_2_Entity> list;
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
	public String getAddress_yes() {
		return address_yes;
	}
	public void setAddress_yes(String address_yes) {
		this.address_yes = address_yes;
	}
	public String getAddress_num() {
		return address_num;
	}
	public void setAddress_num(String address_num) {
		this.address_num = address_num;
	}
	
}
