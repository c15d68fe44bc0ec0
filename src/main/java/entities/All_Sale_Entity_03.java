/*
 * Leaf tier of the All_Sale structure, held in All_Sale_Entity_02's list: a small class id and
 * name, both Strings stored without checks.
 */
package entities;

public class All_Sale_Entity_03 {
	private String small_class_id;
	private String small_class_name;
	public String getSmall_class_id() {
		return small_class_id;
	}
	public void setSmall_class_id(String small_class_id) {
		this.small_class_id = small_class_id;
	}
	public String getSmall_class_name() {
		return small_class_name;
	}
	public void setSmall_class_name(String small_class_name) {
		this.small_class_name = small_class_name;
	}
	
}
