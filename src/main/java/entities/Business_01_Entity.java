package entities;

import java.util.List;

/**
 * One page of a listing: a class name, the current page and the total page count as Strings, and
 * the list of Business_Ba_Dtail_Entity rows.
 */
public class Business_01_Entity {
	private String class_name;
	private String cur_page;
	private String totalPage;
	/**
	 * Null until setList. The getter returns the stored list itself, so callers who edit it change
	 * this object.
	 */
	private List<Business_Ba_Dtail_Entity> list;

	public String getClass_name() {
		return class_name;
	}
	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}
	public String getCur_page() {
		return cur_page;
	}
	public void setCur_page(String cur_page) {
		this.cur_page = cur_page;
	}
	public String getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
	public List<Business_Ba_Dtail_Entity> getList() {
		return list;
	}
	public void setList(List<Business_Ba_Dtail_Entity> list) {
		this.list = list;
	}
}
