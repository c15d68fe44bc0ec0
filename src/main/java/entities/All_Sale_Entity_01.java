/*
 * Top tier of a three-level structure: a shop_class String and a list of All_Sale_Entity_02, each
 * of which holds its own All_Sale_Entity_03 list.
 */
package entities;

import java.util.List;

public class All_Sale_Entity_01 {
	
	private String shop_class;
	private List<All_Sale_Entity_02> list;
	public String getShop_class() {
		return shop_class;
	}
	public void setShop_class(String shop_class) {
		this.shop_class = shop_class;
	}
	public List<All_Sale_Entity_02> getList() {
		return list;
	}
	public void setList(List<All_Sale_Entity_02> list) {
		this.list = list;
	}
}
