/*
 * Plain getter/setter holder of an address id, ren_name, phone and address, all Strings that are
 * null until set. EditAddress_2_Entity carries these same four among its fields.
 */
package entities;

public class Confirman_order_04 {
	private String address_id;
	private String ren_name;
	private String tel_phone;
	private String address;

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
