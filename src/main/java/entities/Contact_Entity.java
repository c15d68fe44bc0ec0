/*
 * Holds six values with no logic: login_sucess_mark, sign_id and score_value as ints, and
 * member_id, sucess_id and sucess_message as Strings. Setters assign directly and getters return
 * directly, so the int fields read 0 and the String fields read null until set.
 */
package entities;

public class Contact_Entity {
	/**
	 * As an int this reads 0 when never set, so an unset mark and a mark of 0 cannot be told
	 * apart.
	 */
	private int login_sucess_mark;
	private String member_id;
	private int sign_id;
	private int score_value;
	private String sucess_id;
	private String sucess_message;
	public int getLogin_sucess_mark() {
		return login_sucess_mark;
	}
	public void setLogin_sucess_mark(int login_sucess_mark) {
		this.login_sucess_mark = login_sucess_mark;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public int getSign_id() {
		return sign_id;
	}
	public void setSign_id(int sign_id) {
		this.sign_id = sign_id;
	}
	public int getScore_value() {
		return score_value;
	}
	public void setScore_value(int score_value) {
		this.score_value = score_value;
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
	
}
