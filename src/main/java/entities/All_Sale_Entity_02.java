/*
 * Middle tier of the All_Sale structure: a big class with id, name and pic Strings and a nested
 * list of All_Sale_Entity_03 entries.
 */
package entities;

import java.util.List;

public class All_Sale_Entity_02 {
	private String big_class_id;
	private String big_class_name;
	private String big_class_pic;
	public String getBig_class_pic() {
		return big_class_pic;
	}
	public void setBig_class_pic(String big_class_pic) {
		this.big_class_pic = big_class_pic;
	}
	public String getBig_class_id() {
		return big_class_id;
	}
	public void setBig_class_id(String big_class_id) {
		this.big_class_id = big_class_id;
	}
	public String getBig_class_name() {
		return big_class_name;
	}
	public void setBig_class_name(String big_class_name) {
		this.big_class_name = big_class_name;
	}
	/**
	 * Hands back the stored list reference rather than a copy; it is null until setList runs, so
	 * code that iterates it needs a null check.
	 */
	public List<All_Sale_Entity_03> getList() {
		return list;
	}
	public void setList(List<All_Sale_Entity_03> list) {
		this.list = list;
	}
	private List<All_Sale_Entity_03> list;
	
}
