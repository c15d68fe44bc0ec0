/*
 * Stores four String values describing a login mark and a binding outcome, each behind a getter
 * and setter with no checks.
 */
package entities;

public class Login_mark_Entity {

	// login_sucess_mark	string	登陆批次标识
	// member_id	string	会员ID
	// sucess_id	string	是否绑定（1：是，-1：否）
	// sucess_message	string	绑定是否成功顶替

	private String login_sucess_mark, member_id, sucess_id, sucess_message;



	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getLogin_sucess_mark() {
		return login_sucess_mark;
	}

	public void setLogin_sucess_mark(String login_sucess_mark) {
		this.login_sucess_mark = login_sucess_mark;
	}

	/**
	 * sucess_id is a String, so the 1 and -1 outcomes listed above must be compared as text, for
	 * example "1".equals(getSucess_id()), which also returns false for null.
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

}
