/*
 * Holds a shop's address, id, name, phone, star value and coordinates, all as strings stored
 * exactly as given.
 */
package entities;

public class Shop_show_Entity {
	private String shop_address;
	private String shop_id;
	/**
	 * shop_lat and shop_lng are text, so a map or distance calculation must parse both; a null or
	 * non-numeric value is not rejected here.
	 */
	private String shop_lat;
	private String shop_lng;
	private String shop_name;
	private String shop_phone;
	/**
	 * shop_stars is also text, so showing it as a rating needs conversion by the caller.
	 */
	private String shop_stars;

	public String getShop_address() {
		return shop_address;
	}
	public void setShop_address(String shop_address) {
		this.shop_address = shop_address;
	}
	public String getShop_id() {
		return shop_id;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	public String getShop_lat() {
		return shop_lat;
	}
	public void setShop_lat(String shop_lat) {
		this.shop_lat = shop_lat;
	}
	public String getShop_lng() {
		return shop_lng;
	}
	public void setShop_lng(String shop_lng) {
		this.shop_lng = shop_lng;
	}
	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	public String getShop_phone() {
		return shop_phone;
	}
	public void setShop_phone(String shop_phone) {
		this.shop_phone = shop_phone;
	}
	public String getShop_stars() {
		return shop_stars;
	}
	public void setShop_stars(String shop_stars) {
		this.shop_stars = shop_stars;
	}
}
