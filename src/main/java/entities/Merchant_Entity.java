/*
 * Groups a product id, a product count and a cart count, all as Strings, with one Shop_show_Entity
 * and one Pro_show_Entity held by reference and null until set.
 */
package entities;

public class Merchant_Entity {
	
	
//	pro_id	int	商品ID
//	pro_index	商品数量
	
	
	
	
	private String pro_id,pro_index,cart_num;
	
	/**
	 * The two nested objects are independent: setting one leaves the other untouched, and nothing
	 * here keeps them consistent with pro_id.
	 */
	private Shop_show_Entity entity;
	
	private Pro_show_Entity entity2;
	

	public String getCart_num() {
		return cart_num;
	}

	public void setCart_num(String cart_num) {
		this.cart_num = cart_num;
	}

	public String getPro_index() {
		return pro_index;
	}

	public void setPro_index(String pro_index) {
		this.pro_index = pro_index;
	}

	public String getPro_id() {
		return pro_id;
	}

	public void setPro_id(String pro_id) {
		this.pro_id = pro_id;
	}

	public Shop_show_Entity getEntity() {
		return entity;
	}

	public void setEntity(Shop_show_Entity entity) {
		this.entity = entity;
	}

	public Pro_show_Entity getEntity2() {
		return entity2;
	}

	public void setEntity2(Pro_show_Entity entity2) {
		this.entity2 = entity2;
	}

}
