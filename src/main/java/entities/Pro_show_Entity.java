/*
 * Holds one product for display: its id, image, name, two prices, content text, pro_num, and a
 * list of Pro_Content_images_Entity that each carry one pic_url.
 */
package entities;

import java.util.List;

public class Pro_show_Entity {
	private String pro_id;
	private String pro_image;
	private String pro_name;
	private String market_price;
	private String hot_price;
	/**
	 * content is stored as whatever text the setter gets; nothing here escapes or trims it.
	 */
	private String content;
	private String pro_num;
	/**
	 * Kept by reference and null until set, so callers that iterate it must handle the null case.
	 */
	private List<Pro_Content_images_Entity> list;

	public String getPro_id() {
		return pro_id;
	}
	public void setPro_id(String pro_id) {
		this.pro_id = pro_id;
	}
	public String getPro_image() {
		return pro_image;
	}
	public void setPro_image(String pro_image) {
		this.pro_image = pro_image;
	}
	public String getPro_name() {
		return pro_name;
	}
	public void setPro_name(String pro_name) {
		this.pro_name = pro_name;
	}
	public String getMarket_price() {
		return market_price;
	}
	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}
	public String getHot_price() {
		return hot_price;
	}
	public void setHot_price(String hot_price) {
		this.hot_price = hot_price;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getPro_num() {
		return pro_num;
	}
	public void setPro_num(String pro_num) {
		this.pro_num = pro_num;
	}
	public List<Pro_Content_images_Entity> getList() {
		return list;
	}
	public void setList(List<Pro_Content_images_Entity> list) {
		this.list = list;
	}
}
