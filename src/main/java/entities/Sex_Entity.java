/*
 * Holds a member id and sucess_id as ints, which default to 0, with a message and an xingbie value
 * as Strings, each behind an unchecked getter and setter.
 */
package entities;

public class Sex_Entity {
	private int member_id, sucess_id;
	private String sucess_message, xingbie;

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

	public String getXingbie() {
		return xingbie;
	}

	public void setXingbie(String xingbie) {
		this.xingbie = xingbie;
	}

}
