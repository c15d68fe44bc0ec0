/*
 * Mutable holder for one shop review: id, rating, content, date_time, member id, user nick and
 * member photo, all Strings, plus a list of Bus_Detail_Entity_1_1 image entries.
 * Business_Detail_Entity holds one instance of it. Rating and date_time stay as text, so nothing
 * here orders or compares reviews.
 */
package entities;

import java.util.List;

public class Bus_Detail_Entity_1 {
	/*
	 *评论
	 */
	private List<Bus_Detail_Entity_1_1> entity_1_1s;
	/**
	 * The list is returned as stored; if no image entries were set it is null rather than empty,
	 * so loops over it need a null check.
	 */
	public List<Bus_Detail_Entity_1_1> getEntity_1_1s() {
		return entity_1_1s;
	}
	public void setEntity_1_1s(List<Bus_Detail_Entity_1_1> entity_1_1s) {
		this.entity_1_1s = entity_1_1s;
	}
	private String shop_review_id;
	private String shop_review_rating;
	private String shop_review_content;
	private String shop_review_date_time;
	private String shop_review_member_id;
	public String getShop_review_id() {
		return shop_review_id;
	}
	public void setShop_review_id(String shop_review_id) {
		this.shop_review_id = shop_review_id;
	}
	public String getShop_review_rating() {
		return shop_review_rating;
	}
	public void setShop_review_rating(String shop_review_rating) {
		this.shop_review_rating = shop_review_rating;
	}
	public String getShop_review_content() {
		return shop_review_content;
	}
	public void setShop_review_content(String shop_review_content) {
		this.shop_review_content = shop_review_content;
	}
	public String getShop_review_date_time() {
		return shop_review_date_time;
	}
	public void setShop_review_date_time(String shop_review_date_time) {
		this.shop_review_date_time = shop_review_date_time;
	}
	public String getShop_review_member_id() {
		return shop_review_member_id;
	}
	public void setShop_review_member_id(String shop_review_member_id) {
		this.shop_review_member_id = shop_review_member_id;
	}
	public String getShop_review_user_nick() {
		return shop_review_user_nick;
	}
	public void setShop_review_user_nick(String shop_review_user_nick) {
		this.shop_review_user_nick = shop_review_user_nick;
	}
	public String getShop_review_member_photo() {
		return shop_review_member_photo;
	}
	public void setShop_review_member_photo(String shop_review_member_photo) {
		this.shop_review_member_photo = shop_review_member_photo;
	}
	private String shop_review_user_nick;
	private String shop_review_member_photo;
	/**
	 * num_review_image is stored on its own and is not computed from the size of entity_1_1s, so
	 * the two can disagree unless the caller sets both.
	 */
	private String num_review_image;
	public String getNum_review_image() {
		return num_review_image;
	}
	public void setNum_review_image(String num_review_image) {
		this.num_review_image = num_review_image;
	}
}
