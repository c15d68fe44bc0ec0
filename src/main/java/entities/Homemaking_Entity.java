/*
 * Holds one page of results: String fields for a mark, a member id, cuur_page_order_num, cuur_page
 * and total_page, plus a list of Homemaking_Entity_02 rows. Accessors store and return values as
 * given.
 */
package entities;

import java.util.List;

public class Homemaking_Entity {
	private String login_sucess_mark; 
	private String member_id; 
	/**
	 * Nothing checks this against the size of list.
	 */
	private String cuur_page_order_num; 
	/**
	 * Both page values are Strings, so comparing them needs parsing first; as text, "10" sorts
	 * before "9".
	 */
	private String cuur_page;
	private String total_page;
	private List<Homemaking_Entity_02> list;
	/**
	 * Returns the stored list itself, which is null until setList is called.
	 */
	public List<Homemaking_Entity_02> getList() {
		return list;
	}
	public void setList(List<Homemaking_Entity_02> list) {
		this.list = list;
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
	public String getCuur_page_order_num() {
		return cuur_page_order_num;
	}
	public void setCuur_page_order_num(String cuur_page_order_num) {
		this.cuur_page_order_num = cuur_page_order_num;
	}
	public String getCuur_page() {
		return cuur_page;
	}
	public void setCuur_page(String cuur_page) {
		this.cuur_page = cuur_page;
	}
	public String getTotal_page() {
		return total_page;
	}
	public void setTotal_page(String total_page) {
		this.total_page = total_page;
	}
	
}
