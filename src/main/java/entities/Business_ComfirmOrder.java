/*
 * Holds an order result: pay_type, out_trade_no, subject, body and total_fee Strings, the result
 * fields sucess_id, sucess_message and login_sucess_mark, and a nested Wxpay_Entity.
 */
package entities;

public class Business_ComfirmOrder {
	private String body;
	/**
	 * A String here, while Address_4_Entity keeps the same name as an int, so compare it as text.
	 */
	private String login_sucess_mark;
	private String order_id;
	private String out_trade_no;
	private String pay_type;
	private String subject;
	private String sucess_id;
	private String sucess_message;
	/**
	 * Kept as a String, so the amount keeps whatever format the setter received; nothing here
	 * converts it.
	 */
	private String total_fee;
	/**
	 * The nested object is null until setEntity. Business_zhifu_Entity holds the same type
	 * alongside the same fields plus member_id.
	 */
	private Wxpay_Entity entity;

	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getLogin_sucess_mark() {
		return login_sucess_mark;
	}
	public void setLogin_sucess_mark(String login_sucess_mark) {
		this.login_sucess_mark = login_sucess_mark;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getOut_trade_no() {
		return out_trade_no;
	}
	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}
	public String getPay_type() {
		return pay_type;
	}
	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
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
	public String getTotal_fee() {
		return total_fee;
	}
	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}
	public Wxpay_Entity getEntity() {
		return entity;
	}
	public void setEntity(Wxpay_Entity entity) {
		this.entity = entity;
	}
}
