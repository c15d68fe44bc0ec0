/*
 * Wraps a single pic_url string, which is null until setPic_url is called.
 */
package entities;

public class Pro_Content_images_Entity {
	private String pic_url;

	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
}
