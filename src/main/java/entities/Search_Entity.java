/*
 * Holds one search_key string, stored exactly as set and null before that.
 */
package entities;

public class Search_Entity {
	private String search_key;

	public String getSearch_key() {
		return search_key;
	}
	public void setSearch_key(String search_key) {
		this.search_key = search_key;
	}
}
