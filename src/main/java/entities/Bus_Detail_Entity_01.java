/*
 * Mutable holder of five Strings for a mark, member, sucess id, sucess message and order id,
 * nesting one Bus_Detail_Entity_02 that carries the shop, price and item lists of an order.
 */
package entities;

public class Bus_Detail_Entity_01 {
	private String login_sucess_mark;
	private String member_id;
	private String sucess_id;
	private String sucess_message;
	private String order_id;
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
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	/**
	 * This class and the nested entity each have an order_id field; they are set separately, and
	 * nothing here keeps them equal.
	 */
	private Bus_Detail_Entity_02 entity_02;
	public Bus_Detail_Entity_02 getEntity_02() {
		return entity_02;
	}
	public void setEntity_02(Bus_Detail_Entity_02 entity_02) {
		this.entity_02 = entity_02;
	}
	
	
}
