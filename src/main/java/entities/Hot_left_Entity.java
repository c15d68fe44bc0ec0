/*
 * Pairs a class_id with a class_name, both strings that start null and are stored exactly as the
 * setters receive them.
 */
package entities;

public class Hot_left_Entity {
	private String class_id;
	private String class_name;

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
}
