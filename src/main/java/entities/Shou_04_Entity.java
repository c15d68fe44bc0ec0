/*
 * Pairs a news_id with its title, both strings that stay null until their setters are called.
 */
package entities;

public class Shou_04_Entity {
	private String news_id;
	private String title;

	public String getNews_id() {
		return news_id;
	}
	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
