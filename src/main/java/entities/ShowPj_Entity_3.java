/*
 * Holds one image entry, an id and a URL, as plain strings stored and returned unchanged;
 * ShowPj_Entity_2 keeps a list of these.
 */
package entities;

public class ShowPj_Entity_3 {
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
