/*
 * Mutable holder for one shop's detail: name, phone, address, photos, description, hours, average
 * price, stars and review count as Strings, the two coordinates as doubles, one nested
 * Bus_Detail_Entity_1 and a list of Bus_Detail_Entity_2 entries. Each field has a plain getter and
 * setter, and no setter checks or converts its value. Number-like fields such as shop_stars and
 * shop_num_review stay as text.
 */
package entities;

import java.util.List;

public class Business_Detail_Entity {
	/*
	 * 1.商家 2.评论……
	 */
	private String shop_id;
	private String shop_name;
	private String shop_phone;
	private String shop_address;
	private String shop_photos;
	private String shop_description;
	private String shop_hours;
	/**
	 * shop_lat and shop_lng are primitive doubles, so an unset coordinate reads as 0.0 rather than
	 * null and cannot be told apart from a real zero.
	 */
	private double shop_lat;
	private double shop_lng;
	private String shop_avg_price;
	
	public String getMember_collect() {
		return member_collect;
	}
	public void setMember_collect(String member_collect) {
		this.member_collect = member_collect;
	}
	/**
	 * member_collect is text, not a boolean, and nothing here maps its values to a state; pro_show
	 * below is handled the same way.
	 */
	private String member_collect;
	
	public String getPro_show() {
		return pro_show;
	}
	public void setPro_show(String pro_show) {
		this.pro_show = pro_show;
	}
	private String pro_show;
	
	public Bus_Detail_Entity_1 getBus_Detail_Entity_1() {
		return bus_Detail_Entity_1;
	}
	public void setBus_Detail_Entity_1(Bus_Detail_Entity_1 bus_Detail_Entity_1) {
		this.bus_Detail_Entity_1 = bus_Detail_Entity_1;
	}
	/**
	 * Holds a single Bus_Detail_Entity_1 rather than a list, so one review object is carried here,
	 * and that review's images sit in its own entity_1_1s list.
	 */
	private Bus_Detail_Entity_1 bus_Detail_Entity_1;
	private String shop_recommend;
	public String getShop_recommend() {
		return shop_recommend;
	}
	public void setShop_recommend(String shop_recommend) {
		this.shop_recommend = shop_recommend;
	}
	/**
	 * 商品
     */
	private List<Bus_Detail_Entity_2> entity_2s;
	public List<Bus_Detail_Entity_2> getEntity_2s() {
		return entity_2s;
	}
	public void setEntity_2s(List<Bus_Detail_Entity_2> entity_2s) {
		this.entity_2s = entity_2s;
	}
	/**
	 * shop_stars and shop_num_review are text and are not derived from the nested review, so they
	 * can differ from it.
	 */
	private String shop_stars;
	private String shop_num_review;
	public String getShop_stars() {
		return shop_stars;
	}
	public void setShop_stars(String shop_stars) {
		this.shop_stars = shop_stars;
	}
	public String getShop_num_review() {
		return shop_num_review;
	}
	public void setShop_num_review(String shop_num_review) {
		this.shop_num_review = shop_num_review;
	}
	/**
	 * shop_avg_price is a String, unlike the double coordinates, so any numeric use needs parsing
	 * by the caller.
	 */
	public String getShop_avg_price() {
		return shop_avg_price;
	}
	public void setShop_avg_price(String shop_avg_price) {
		this.shop_avg_price = shop_avg_price;
	}
	
	public double getShop_lat() {
		return shop_lat;
	}
	public void setShop_lat(double shop_lat) {
		this.shop_lat = shop_lat;
	}
	public double getShop_lng() {
		return shop_lng;
	}
	public void setShop_lng(double shop_lng) {
		this.shop_lng = shop_lng;
	}
	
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
	public String getShop_phone() {
		return shop_phone;
	}
	public void setShop_phone(String shop_phone) {
		this.shop_phone = shop_phone;
	}
	public String getShop_address() {
		return shop_address;
	}
	public void setShop_address(String shop_address) {
		this.shop_address = shop_address;
	}
	public String getShop_photos() {
		return shop_photos;
	}
	public void setShop_photos(String shop_photos) {
		this.shop_photos = shop_photos;
	}
	public String getShop_description() {
		return shop_description;
	}
	public void setShop_description(String shop_description) {
		this.shop_description = shop_description;
	}
	public String getShop_hours() {
		return shop_hours;
	}
	public void setShop_hours(String shop_hours) {
		this.shop_hours = shop_hours;
	}
	
}
