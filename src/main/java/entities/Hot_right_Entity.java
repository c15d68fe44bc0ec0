/*
 * Holds one product entry as seven strings: two prices, the shop and product ids, the name, the
 * image and pro_num. They are set and read only through plain accessors, with no validation.
 */
package entities;

public class Hot_right_Entity {
	/**
	 * Both prices are text, so comparing or subtracting hot_price and market_price needs parsing,
	 * and an unparsable or null value is not caught here.
	 */
	private String hot_price;
	private String market_price;
	private String shop_id;
	private String pro_id;
	private String pro_name;
	private String pro_image;
	private String pro_num;

	public String getHot_price() {
		return hot_price;
	}
	public void setHot_price(String hot_price) {
		this.hot_price = hot_price;
	}
	public String getMarket_price() {
		return market_price;
	}
	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}
	public String getShop_id() {
		return shop_id;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	public String getPro_id() {
		return pro_id;
	}
	public void setPro_id(String pro_id) {
		this.pro_id = pro_id;
	}
	public String getPro_name() {
		return pro_name;
	}
	public void setPro_name(String pro_name) {
		this.pro_name = pro_name;
	}
	public String getPro_image() {
		return pro_image;
	}
	public void setPro_image(String pro_image) {
		this.pro_image = pro_image;
	}
	public String getPro_num() {
		return pro_num;
	}
	public void setPro_num(String pro_num) {
		this.pro_num = pro_num;
	}
}
