/*
 * Mutable holder for one review image, an id and a url, both Strings; it is the element type of
 * Bus_Detail_Entity_1's entity_1_1s list.
 */
package entities;

public class Bus_Detail_Entity_1_1 {
	private String review_image_id;
	private String review_image_url;
	public String getReview_image_id() {
		return review_image_id;
	}
	public void setReview_image_id(String review_image_id) {
		this.review_image_id = review_image_id;
	}
	public String getReview_image_url() {
		return review_image_url;
	}
	public void setReview_image_url(String review_image_url) {
		this.review_image_url = review_image_url;
	}
	
}
