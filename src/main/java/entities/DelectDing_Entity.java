/*
 * Holds four status values with plain getters and setters. Here member_id and sucess_id are ints,
 * while Delect_cartinfo_Entity keeps them as Strings, so values cannot be copied between the two
 * without conversion.
 */
package entities;

public class DelectDing_Entity {
	private int login_sucess_mark;
	private int member_id;
	private int sucess_id;
	private String sucess_message;
	public int getLogin_sucess_mark() {
		return login_sucess_mark;
	}
	public void setLogin_sucess_mark(int login_sucess_mark) {
		this.login_sucess_mark = login_sucess_mark;
	}
	public int getMember_id() {
		return member_id;
	}
	public void setMember_id(int member_id) {
		this.member_id = member_id;
	}
	public int getSucess_id() {
		return sucess_id;
	}
	public void setSucess_id(int sucess_id) {
		this.sucess_id = sucess_id;
	}
	public String getSucess_message() {
		return sucess_message;
	}
	public void setSucess_message(String sucess_message) {
		this.sucess_message = sucess_message;
	}
}
