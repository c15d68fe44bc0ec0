/*
 * Holds five String values, among them an order_id and a sucess_id outcome flag, plus one nested
 * Refund_Entity_02 object.
 */
package entities;

public class Refund_Entity_01 {

//	login_sucess_mark	string	签到批次标识
//	member_id	string	会员ID
//	sucess_id	string	是否存在此订单中（-1：否，1：是）
//	sucess_message	string	签到后顶替信息
//	order_id	int	订单ID
	
	
	private String login_sucess_mark,member_id,sucess_id,sucess_message,order_id;
	/**
	 * entity_02 is held by reference and is null until setEntity_02 runs; nothing here ties it to
	 * order_id, so callers keep the two consistent.
	 */
	private Refund_Entity_02 entity_02;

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

	/**
	 * sucess_id is a String, so compare it as text, for example "1".equals(getSucess_id()), which
	 * yields false for null instead of throwing.
	 */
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

	public Refund_Entity_02 getEntity_02() {
		return entity_02;
	}

	public void setEntity_02(Refund_Entity_02 entity_02) {
		this.entity_02 = entity_02;
	}
	
	
	
}
