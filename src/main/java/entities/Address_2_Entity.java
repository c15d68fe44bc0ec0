/*
 * Mutable holder for one address entry, the element type of Address_0_Entity's list, with five
 * String fields, each exposed by a plain getter and setter.
 */
package entities;

public class Address_2_Entity {
	private String address_id;
	private String ren_name;
	private String tel_phone;
	private String address;
	/**
	 * is_set is kept as text, not a boolean, and nothing here maps its values to a state.
	 */
	private String is_set;
	
	public String getIs_set() {
		return is_set;
	}
	public void setIs_set(String is_set) {
		this.is_set = is_set;
	}
	public String getAddress_id() {
		return address_id;
	}
	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}
	public String getRen_name() {
		return ren_name;
	}
	public void setRen_name(String ren_name) {
		this.ren_name = ren_name;
	}
	public String getTel_phone() {
		return tel_phone;
	}
	public void setTel_phone(String tel_phone) {
		this.tel_phone = tel_phone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
}
