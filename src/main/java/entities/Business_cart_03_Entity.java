/*
 * One cart row: product id, name, count, image and two prices as Strings, plus a selection flag.
 * Confirman_order_03 has the same String fields without the flag.
 */
package entities;

public class Business_cart_03_Entity {
	private String pro_id;
	private String product_name;
	/**
	 * pro_num is text, so changing a count means parsing it and writing back a new String.
	 */
	private String pro_num;
	private String pro_image;
	private String pro_market_price;
	private String pro_hot_price;
	/**
	 * A primitive boolean, so a new row starts unchosen (false). isChoosed follows the JavaBean
	 * form for a boolean getter.
	 */
	private boolean choosed;

	public String getPro_id() {
		return pro_id;
	}
	public void setPro_id(String pro_id) {
		this.pro_id = pro_id;
	}
	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public String getPro_num() {
		return pro_num;
	}
	public void setPro_num(String pro_num) {
		this.pro_num = pro_num;
	}
	public String getPro_image() {
		return pro_image;
	}
	public void setPro_image(String pro_image) {
		this.pro_image = pro_image;
	}
	public String getPro_market_price() {
		return pro_market_price;
	}
	public void setPro_market_price(String pro_market_price) {
		this.pro_market_price = pro_market_price;
	}
	public String getPro_hot_price() {
		return pro_hot_price;
	}
	public void setPro_hot_price(String pro_hot_price) {
		this.pro_hot_price = pro_hot_price;
	}
	public boolean isChoosed() {
		return choosed;
	}
	public void setChoosed(boolean choosed) {
		this.choosed = choosed;
	}
}
