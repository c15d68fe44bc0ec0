/*
 * Plain getter/setter holder for action_id, date_time, content and title, all Strings that stay
 * null until set. Home_Detail_Entity_04 carries the same four fields.
 */
package entities;

public class Bus_Detail_Entity_03 {
	private String action_id;
	/**
	 * Kept as text; nothing here parses it.
	 */
	private String date_time;
	private String content;
	private String title;

	public String getAction_id() {
		return action_id;
	}
	public void setAction_id(String action_id) {
		this.action_id = action_id;
	}
	public String getDate_time() {
		return date_time;
	}
	public void setDate_time(String date_time) {
		this.date_time = date_time;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
