/*
 * Mutable holder with int login_sucess_mark and sucess_id and a String sucess_message; here
 * sucess_id is an int, so it reads 0 when never set.
 */
package entities;

public class Address_3_Entity {
	private int login_sucess_mark;
	private int sucess_id;
	private String sucess_message;
	public int getLogin_sucess_mark() {
		return login_sucess_mark;
	}
	public void setLogin_sucess_mark(int login_sucess_mark) {
		this.login_sucess_mark = login_sucess_mark;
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
