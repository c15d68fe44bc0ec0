/*
 * Groups a riqi_show string with a List of strings, which is kept by reference and is null until
 * set.
 */
package entities;

import java.util.List;

public class Time_Entity_02 {
	private String riqi_show;
	private List<String> list;

	public String getRiqi_show() {
		return riqi_show;
	}
	public void setRiqi_show(String riqi_show) {
		this.riqi_show = riqi_show;
	}
	public List<String> getList() {
		return list;
	}
	public void setList(List<String> list) {
		this.list = list;
	}
}
