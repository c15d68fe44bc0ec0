/*
 * Holds one city string, which is null until setCity is called.
 */
package entities;

public class S_Entity {
	private String city;

	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
}
