/*
 * Mutable holder of two ints, login_sucess_mark and address_id, and two Strings. The ints read as
 * 0 and the Strings as null until set, and no setter checks its input.
 */
package entities;

public class Address_1_Entity {
	private int login_sucess_mark;
	private int address_id;
	private String sucess_id;
	private String sucess_message;
	public int getLogin_sucess_mark() {
		return login_sucess_mark;
	}
	public void setLogin_sucess_mark(int login_sucess_mark) {
		this.login_sucess_mark = login_sucess_mark;
	}
	public int getAddress_id() {
		return address_id;
	}
	public void setAddress_id(int address_id) {
		this.address_id = address_id;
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
