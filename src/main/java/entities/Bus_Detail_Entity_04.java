/*
 * Plain getter/setter holder for one product line: id, name, price, count and total, all Strings.
 * No field is derived from another, so product_total_price is whatever a caller stores, not
 * product_hot_price times product_num.
 */
package entities;

public class Bus_Detail_Entity_04 {
	private String product_id;
	private String product_name;
	/**
	 * Numbers arrive as text, so callers must parse them before doing arithmetic.
	 */
	private String product_hot_price;
	private String product_num;
	private String product_total_price;

	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public String getProduct_hot_price() {
		return product_hot_price;
	}
	public void setProduct_hot_price(String product_hot_price) {
		this.product_hot_price = product_hot_price;
	}
	public String getProduct_num() {
		return product_num;
	}
	public void setProduct_num(String product_num) {
		this.product_num = product_num;
	}
	public String getProduct_total_price() {
		return product_total_price;
	}
	public void setProduct_total_price(String product_total_price) {
		this.product_total_price = product_total_price;
	}
}
