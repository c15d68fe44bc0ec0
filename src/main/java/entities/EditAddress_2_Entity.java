/*
 * Editable address record: ids and names for province and city, area_id, zone_name, juti_address,
 * a full address string, ren_name, tel_phone and is_set. All are Strings with plain getters and
 * setters.
 */
package entities;

public class EditAddress_2_Entity {
	/**
	 * address and juti_address are independent fields. Changing one never updates the other, so an
	 * editor must set both.
	 */
	private String address;
	private String address_id;
	/**
	 * Ids and names are separate fields, so setting a new province_id or city_id leaves the
	 * matching name as it was. Callers must update each pair together.
	 */
	private String area_id;
	private String city_id;
	private String city_name;
	private String juti_address;
	private String province_id;
	private String province_name;
	private String ren_name;
	private String tel_phone;
	private String zone_name;
	/**
	 * A String, not a boolean. Whatever text is stored is returned unchanged, and it is null until
	 * set.
	 */
	private String is_set;

	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAddress_id() {
		return address_id;
	}
	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}
	public String getArea_id() {
		return area_id;
	}
	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}
	public String getCity_id() {
		return city_id;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public String getJuti_address() {
		return juti_address;
	}
	public void setJuti_address(String juti_address) {
		this.juti_address = juti_address;
	}
	public String getProvince_id() {
		return province_id;
	}
	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}
	public String getProvince_name() {
		return province_name;
	}
	public void setProvince_name(String province_name) {
		this.province_name = province_name;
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
	public String getZone_name() {
		return zone_name;
	}
	public void setZone_name(String zone_name) {
		this.zone_name = zone_name;
	}
	public String getIs_set() {
		return is_set;
	}
	public void setIs_set(String is_set) {
		this.is_set = is_set;
	}
}
