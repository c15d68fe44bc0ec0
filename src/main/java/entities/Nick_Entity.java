/*
 * Holds a member id and sucess_id as ints, which default to 0, with a message and a nick_name as
 * Strings; each has a plain getter and setter.
 */
package entities;

public class Nick_Entity {
	private int member_id, sucess_id;
	private String sucess_message, nick_name;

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

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	
	
}
