/*
 * Wraps a String status (mark, member_id, sucess_id, message) together with order_id, fuwu_id and
 * a single nested Home_Detail_Entity_02. Plain getters and setters move the values in and out
 * unchanged.
 */
package entities;

public class Home_Detail_Entity_01 {
	private String login_sucess_mark;
	private String member_id;
	private String sucess_id;
	private String sucess_message;
	private String order_id;
	private String fuwu_id;
	/**
	 * Holds a single object rather than a list; it is null until setEntity_02 is called. The
	 * getter returns that same instance, so edits made through it change the data this wrapper
	 * holds.
	 */
	private Home_Detail_Entity_02 entity_02;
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
	public String getFuwu_id() {
		return fuwu_id;
	}
	public void setFuwu_id(String fuwu_id) {
		this.fuwu_id = fuwu_id;
	}
	public Home_Detail_Entity_02 getEntity_02() {
		return entity_02;
	}
	public void setEntity_02(Home_Detail_Entity_02 entity_02) {
		this.entity_02 = entity_02;
	}
	
	
	
}
