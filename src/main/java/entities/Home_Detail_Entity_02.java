/*
 * Describes one order as eleven String fields and two independent lists, one of
 * Home_Detail_Entity_03 and one of Home_Detail_Entity_04. State, time, address and amount all stay
 * as text, and no accessor validates or derives anything.
 */
package entities;

import java.util.List;

public class Home_Detail_Entity_02 {
	private String order_id;
	private String fuwu_name;
	/**
	 * state_id and state_order are set separately, and nothing here keeps them consistent with
	 * each other.
	 */
	private String state_id;
	private String state_order;
	private String da_state;
	private String all_address;
	private String ren_name;
	private String tel_phone;
	/**
	 * Stored as given; no time parsing happens here.
	 */
	private String order_fuwu_time;
	/**
	 * Text, so callers must parse it before doing any arithmetic.
	 */
	private String total_acount;
	private String order_action;
	/**
	 * Each list is null until its setter runs, and either can be set without the other.
	 */
	private List<Home_Detail_Entity_03> list;
	private List<Home_Detail_Entity_04> list2;
	/**
	 * Returns the stored list itself rather than a copy.
	 */
	public List<Home_Detail_Entity_04> getList2() {
		return list2;
	}
	public void setList2(List<Home_Detail_Entity_04> list2) {
		this.list2 = list2;
	}
	public List<Home_Detail_Entity_03> getList() {
		return list;
	}
	public void setList(List<Home_Detail_Entity_03> list) {
		this.list = list;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getFuwu_name() {
		return fuwu_name;
	}
	public void setFuwu_name(String fuwu_name) {
		this.fuwu_name = fuwu_name;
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
	public String getDa_state() {
		return da_state;
	}
	public void setDa_state(String da_state) {
		this.da_state = da_state;
	}
	public String getAll_address() {
		return all_address;
	}
	public void setAll_address(String all_address) {
		this.all_address = all_address;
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
	public String getOrder_fuwu_time() {
		return order_fuwu_time;
	}
	public void setOrder_fuwu_time(String order_fuwu_time) {
		this.order_fuwu_time = order_fuwu_time;
	}
	public String getTotal_acount() {
		return total_acount;
	}
	public void setTotal_acount(String total_acount) {
		this.total_acount = total_acount;
	}
	public String getOrder_action() {
		return order_action;
	}
	public void setOrder_action(String order_action) {
		this.order_action = order_action;
	}
	
}
