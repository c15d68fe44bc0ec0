/*
 * Carries a member's numeric id, a photo string and an outcome made of a numeric sucess_id plus a
 * message; the int fields read 0 and the Strings null until set, and nothing is checked.
 */
package entities;

public class Icon_Entity {

	private int member_id, sucess_id;
	private String member_photo, sucess_message;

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

	public String getMember_photo() {
		return member_photo;
	}

	public void setMember_photo(String member_photo) {
		this.member_photo = member_photo;
	}

}
