/*
 * Carries one page of a member's orders: the login mark and member_id, the paging values, and the
 * List of Order objects on that page.
 */
package entities;

import java.util.List;

public class Memberss {
	private String login_sucess_mark;
	private String member_id;
	private String page_num_member_order_type;
	/**
	 * The paging values are text, and nothing here keeps page_num within total_page.
	 */
	private String page_num;
	private String total_page;
	/**
	 * Stores the caller's own list, not a copy, so later changes to that list show through
	 * getOrderList.
	 */
	private List<Order> orderList;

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
	public String getPage_num_member_order_type() {
		return page_num_member_order_type;
	}
	public void setPage_num_member_order_type(String page_num_member_order_type) {
		this.page_num_member_order_type = page_num_member_order_type;
	}
	public String getPage_num() {
		return page_num;
	}
	public void setPage_num(String page_num) {
		this.page_num = page_num;
	}
	public String getTotal_page() {
		return total_page;
	}
	public void setTotal_page(String total_page) {
		this.total_page = total_page;
	}
	public List<Order> getOrderList() {
		return orderList;
	}
	public void setOrderList(List<Order> orderList) {
		this.orderList = orderList;
	}
}
