/*
 * Holds one order row as seven String fields, among them order_id, fuwu_id, address, name, state
 * and time. It carries the same fields as Home_Detail_Entity_02's summary fields, plus fuwu_id.
 */
package entities;

public class Homemaking_Entity_02 {
	private String order_id;
	private String fuwu_id;
	private String all_address;
	private String fuwu_name;
	/**
	 * state_id and state_order are stored independently, with no check that they match.
	 */
	private String state_id;
	private String state_order;
	/**
	 * Kept as text; this class never parses or orders it as a time.
	 */
	private String order_fuwu_time;
	public String getFuwu_id() {
		return fuwu_id;
	}
	public void setFuwu_id(String fuwu_id) {
		this.fuwu_id = fuwu_id;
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
	public String getAll_address() {
		return all_address;
	}
	public void setAll_address(String all_address) {
		this.all_address = all_address;
	}
	public String getFuwu_name() {
		return fuwu_name;
	}
	public void setFuwu_name(String fuwu_name) {
		this.fuwu_name = fuwu_name;
	}
	public String getOrder_fuwu_time() {
		return order_fuwu_time;
	}
	public void setOrder_fuwu_time(String order_fuwu_time) {
		this.order_fuwu_time = order_fuwu_time;
	}

}
