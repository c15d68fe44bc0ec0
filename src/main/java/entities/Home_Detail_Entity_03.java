/*
 * Holds a single String item with a plain getter and setter.
 */
package entities;

public class Home_Detail_Entity_03 {
	private String item;

	public String getItem() {
		return item;
	}
	public void setItem(String item) {
		this.item = item;
	}
}
