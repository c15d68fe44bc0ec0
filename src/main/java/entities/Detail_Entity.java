/*
 * Describes one order as twelve String fields plus a list of nested ProductListEntity items, with
 * plain accessors and no logic. Counts, prices and the date all stay as Strings, so nothing here
 * checks their format or relates them to each other.
 */
package entities;

import java.util.List;

public class Detail_Entity {
	/**
	 * A String here, while Ding_Entity keeps its field of the same name as an int.
	 */
	private String product_num;
	private String order_id;
	private String state_id;
	private String state_order;
	private String ren_name;
	private String tel_phone;
	private String order_address;
	/**
	 * Nothing ties this count to the size of product_list or to the items' own product_num values.
	 */
	private String product_class_num;
	private String shipping_price;
	private String total_acount;
	/**
	 * Stored as given; no date parsing or format check happens here.
	 */
	private String date_time;
	private String order_sn;
	/**
	 * Null until setProduct_list is called; the list passed in is stored by reference, not copied.
	 */
	private List<ProductListEntity> product_list;
	public String getProduct_num() {
		return product_num;
	}

	public void setProduct_num(String product_num) {
		this.product_num = product_num;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getState_id() {
		return state_id;
	}

	public void setState_id(String state_id) {
		this.state_id = state_id;
	}

	public String getState_order() {
		return state_order;
	}

	public void setState_order(String state_order) {
		this.state_order = state_order;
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

	public String getOrder_address() {
		return order_address;
	}

	public void setOrder_address(String order_address) {
		this.order_address = order_address;
	}

	public String getProduct_class_num() {
		return product_class_num;
	}

	public void setProduct_class_num(String product_class_num) {
		this.product_class_num = product_class_num;
	}

	public String getShipping_price() {
		return shipping_price;
	}

	public void setShipping_price(String shipping_price) {
		this.shipping_price = shipping_price;
	}

	public String getTotal_acount() {
		return total_acount;
	}

	public void setTotal_acount(String total_acount) {
		this.total_acount = total_acount;
	}

	public String getDate_time() {
		return date_time;
	}

	public void setDate_time(String date_time) {
		this.date_time = date_time;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	/**
	 * Returns the stored list itself, so callers should check for null and should expect their
	 * edits to show up in this object.
	 */
	public List<ProductListEntity> getProduct_list() {
		return product_list;
	}

	public void setProduct_list(List<ProductListEntity> product_list) {
		this.product_list = product_list;
	}
	
	/**
	 * Static, so instances can be created without a Detail_Entity. Its fields match those of
	 * Ding_Entity.ProductListEntity, but the two are separate types, and moving data between them
	 * means copying field by field.
	 */
	public static class ProductListEntity {
		private String product_id;
		/**
		 * The price stays as text, so callers must parse it before doing any arithmetic.
		 */
		private String product_hot_price;
		private String product_num;
		private String product_name;
		private String product_image;
		public void setProduct_id(String product_id) {
			this.product_id = product_id;
		}
		public void setProduct_hot_price(String product_hot_price) {
			this.product_hot_price = product_hot_price;
		}
		public void setProduct_num(String product_num) {
			this.product_num = product_num;
		}
		public void setProduct_name(String product_name) {
			this.product_name = product_name;
		}
		public void setProduct_image(String product_image) {
			this.product_image = product_image;
		}
		public String getProduct_id() {
			return product_id;
		}
		public String getProduct_hot_price() {
			return product_hot_price;
		}
		public String getProduct_num() {
			return product_num;
		}
		public String getProduct_name() {
			return product_name;
		}
		public String getProduct_image() {
			return product_image;
		}
		
	}
	
}
