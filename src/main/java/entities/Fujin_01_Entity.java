/*
 * One page of shop rows like Business_01_Entity, with city_id and class_id added. Page counts are
 * Strings and the rows are Business_Ba_Dtail_Entity.
 */
package entities;

import java.util.List;

public class Fujin_01_Entity {
	private String city_id;
	private String class_id;
	private String class_name;
	/**
	 * totalPage and cur_page are text. Compare them only after parsing, since as strings "9" sorts
	 * after "10".
	 */
	private String totalPage;
	private String cur_page;
	/**
	 * Returned by reference and null until setList.
	 */
	private List<Business_Ba_Dtail_Entity> list;

	public String getCity_id() {
		return city_id;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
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
	public String getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
	public String getCur_page() {
		return cur_page;
	}
	public void setCur_page(String cur_page) {
		this.cur_page = cur_page;
	}
	public List<Business_Ba_Dtail_Entity> getList() {
		return list;
	}
	public void setList(List<Business_Ba_Dtail_Entity> list) {
		this.list = list;
	}
}
