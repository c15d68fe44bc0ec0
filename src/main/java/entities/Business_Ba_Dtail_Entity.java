/*
 * Plain getter/setter holder of one shop row in the lists of Business_01_Entity and
 * Fujin_01_Entity. All nine fields are Strings and null until set.
 */
package entities;

public class Business_Ba_Dtail_Entity {
	private String shop_id;
	/**
	 * Called shop_name here, whereas Business_Entity and Bus_Detail_Entity_2 have a field called
	 * name in its place.
	 */
	private String shop_name;
	private String shop_address;
	private String shop_juli;
	private String shop_phone;
	/**
	 * shop_price and shop_stars are text, not numbers, so sorting or comparing them needs parsing
	 * first; in string order "10" comes before "9".
	 */
	private String shop_price;
	private String shop_stars;
	private String shop_photos;
	/**
	 * pro_show is also held by Business_Entity but not by Bus_Detail_Entity_2.
	 */
	private String pro_show;

	public String getShop_id() {
		return shop_id;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	public String getShop_address() {
		return shop_address;
	}
	public void setShop_address(String shop_address) {
		this.shop_address = shop_address;
	}
	public String getShop_juli() {
		return shop_juli;
	}
	public void setShop_juli(String shop_juli) {
		this.shop_juli = shop_juli;
	}
	public String getShop_phone() {
		return shop_phone;
	}
	public void setShop_phone(String shop_phone) {
		this.shop_phone = shop_phone;
	}
	public String getShop_price() {
		return shop_price;
	}
	public void setShop_price(String shop_price) {
		this.shop_price = shop_price;
	}
	public String getShop_stars() {
		return shop_stars;
	}
	public void setShop_stars(String shop_stars) {
		this.shop_stars = shop_stars;
	}
	public String getShop_photos() {
		return shop_photos;
	}
	public void setShop_photos(String shop_photos) {
		this.shop_photos = shop_photos;
	}
	public String getPro_show() {
		return pro_show;
	}
	public void setPro_show(String pro_show) {
		this.pro_show = pro_show;
	}
}
