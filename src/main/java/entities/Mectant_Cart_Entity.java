/*
 * Holds five String values: a sign-in mark, a member id, an outcome code, a message and a cart
 * item count, each with a plain getter and setter.
 */
package entities;

public class Mectant_Cart_Entity {

	// login_sucess_mark	string	签到批次标识
	// member_id	int	会员ID
	// sucess_id	int	是否操作成功（-1：失败；1：成功）
	// sucess_message	string	签到后顶替信息
	// cart_num	int	购物车产品数

	private String login_sucess_mark, member_id, sucess_id, sucess_message, cart_num;

	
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

	/**
	 * cart_num is text, so adding or comparing counts needs Integer.parseInt, which throws
	 * NumberFormatException on null or non-numeric input.
	 */
	public String getCart_num() {
		return cart_num;
	}

	public void setCart_num(String cart_num) {
		this.cart_num = cart_num;
	}

}
