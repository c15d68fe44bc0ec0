/*
 * Holds one shop and category record: ten scalar values, all kept as String, plus lists of
 * Hot_left_Entity and Hot_right_Entity items. Every member is a plain getter or setter with no
 * validation, conversion or default, so an unset field reads back as null. The class keeps no
 * shared state and needs no call order: callers fill it through setters and read it through
 * getters.
 */
package entities;

import java.util.List;

public class Hot_Entity {

	// class_id	int	类目编号
	// class_name	string	类目名叫
	// shop_id	int	商家编号
	// shop_name	string	商家名
	// shop_photos	string	商家Logo
	// shop_background	string	商家主图
	// gonggao	string	商家公告
	// shop_index	int	应用商家（-1 不是 1 是）
	// cart_num	int	购物车中产品数量
	// on_pay	int	是否有正在支付（大于1 有）

	private List<Hot_left_Entity> left_Entities;
	/**
	 * Both lists are stored and returned as the same reference, so a caller that mutates the list
	 * from a getter changes the one held here; each stays null until its setter runs.
	 */
	private List<Hot_right_Entity> right_Entities;
	
	/**
	 * Every value here is a String even where the notes above list int, so a check such as on_pay
	 * greater than 1 needs Integer.parseInt first, which throws on null or non-numeric text.
	 */
	private String shop_index,shop_id,class_id,class_name,shop_name,shop_photos,shop_background,gonggao,cart_num,on_pay; 
	
	
	
	public String getOn_pay() {
		return on_pay;
	}

	public void setOn_pay(String on_pay) {
		this.on_pay = on_pay;
	}

	public String getCart_num() {
		return cart_num;
	}

	public void setCart_num(String cart_num) {
		this.cart_num = cart_num;
	}

	public String getShop_index() {
		return shop_index;
	}

	public void setShop_index(String shop_index) {
		this.shop_index = shop_index;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getClass_id() {
		return class_id;
	}

	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

	public String getClass_name() {
		return class_name;
	}

	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}

	public List<Hot_left_Entity> getLeft_Entities() {
		return left_Entities;
	}

	public void setLeft_Entities(List<Hot_left_Entity> left_Entities) {
		this.left_Entities = left_Entities;
	}

	public List<Hot_right_Entity> getRight_Entities() {
		return right_Entities;
	}

	public void setRight_Entities(List<Hot_right_Entity> right_Entities) {
		this.right_Entities = right_Entities;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getShop_photos() {
		return shop_photos;
	}

	public void setShop_photos(String shop_photos) {
		this.shop_photos = shop_photos;
	}

	public String getShop_background() {
		return shop_background;
	}

	public void setShop_background(String shop_background) {
		this.shop_background = shop_background;
	}

	public String getGonggao() {
		return gonggao;
	}

	public void setGonggao(String gonggao) {
		this.gonggao = gonggao;
	}

}
