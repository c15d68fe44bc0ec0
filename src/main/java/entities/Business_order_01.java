/*
 * Mutable holder for one page of Business_order_02 entries, plus login_sucess_mark, member_id and
 * three paging Strings: cuur_page_order_num, cuur_page and total_page.
 */
package entities;

import java.util.List;

public class Business_order_01 {
	private String login_sucess_mark;
	private String member_id;
	/**
	 * The paging values are text, not ints. A caller comparing cuur_page with total_page must
	 * parse both, because String comparison puts "10" before "9".
	 */
	private String cuur_page_order_num;
	private String cuur_page;
	private String total_page;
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
	public List<Business_order_02> getList() {
		return list;
	}
	public void setList(List<Business_order_02> list) {
		this.list = list;
	}
	private List<Business_order_02> list;
}
