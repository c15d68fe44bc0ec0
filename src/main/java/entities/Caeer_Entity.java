/*
 * Mutable holder with int member_id and sucess_id, which read as 0 when unset, and Strings
 * sucess_message and zhiye, which read as null.
 */
package entities;

public class Caeer_Entity {
	/**
	 * member_id is an int here but a String in Address_0_Entity and Bus_Detail_Entity_01, so
	 * values passed between them need conversion.
	 */
	private int member_id;
	private int sucess_id;
	private String sucess_message;
	private String zhiye;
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
	public String getZhiye() {
		return zhiye;
	}
	public void setZhiye(String zhiye) {
		this.zhiye = zhiye;
	}
	
}
