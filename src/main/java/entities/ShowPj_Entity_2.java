/*
 * Holds one review as plain strings together with a list of its image records (ShowPj_Entity_3).
 * Each getter returns exactly what the matching setter last stored, with no parsing, validation or
 * copying. Number-like values such as the rating and the image count stay strings, so callers must
 * convert them. Nothing ties num_review_image to the size of the image list.
 */
package entities;

import java.util.List;

public class ShowPj_Entity_2 {
    private String shop_review_id;
    /**
     * Kept as text with no range or format check, so any string, including null, is accepted.
     */
    private String shop_review_rating;
    private String shop_review_content;
    private String shop_review_date_time;
    private String shop_review_member_id;
    private String shop_review_user_nick;
    private String shop_review_member_photo;
    private String num_review_image;
    /**
     * Holds the caller's own list, not a copy, so changes made to the list passed in or to the one
     * returned by getPj_Entity_3s() show up here too; it is null until setPj_Entity_3s is called.
     */
    private List<ShowPj_Entity_3> pj_Entity_3s;

    public List<ShowPj_Entity_3> getPj_Entity_3s() {
        return pj_Entity_3s;
    }

    public void setPj_Entity_3s(List<ShowPj_Entity_3> pj_Entity_3s) {
        this.pj_Entity_3s = pj_Entity_3s;
    }

    public String getShop_review_id() {
        return shop_review_id;
    }

    public void setShop_review_id(String shop_review_id) {
        this.shop_review_id = shop_review_id;
    }

    public String getShop_review_rating() {
        return shop_review_rating;
    }

    public void setShop_review_rating(String shop_review_rating) {
        this.shop_review_rating = shop_review_rating;
    }

    public String getShop_review_content() {
        return shop_review_content;
    }

    public void setShop_review_content(String shop_review_content) {
        this.shop_review_content = shop_review_content;
    }

    public String getShop_review_date_time() {
        return shop_review_date_time;
    }

    public void setShop_review_date_time(String shop_review_date_time) {
        this.shop_review_date_time = shop_review_date_time;
    }

    public String getShop_review_member_id() {
        return shop_review_member_id;
    }

    public void setShop_review_member_id(String shop_review_member_id) {
        this.shop_review_member_id = shop_review_member_id;
    }

    public String getShop_review_user_nick() {
        return shop_review_user_nick;
    }

    public void setShop_review_user_nick(String shop_review_user_nick) {
        this.shop_review_user_nick = shop_review_user_nick;
    }

    public String getShop_review_member_photo() {
        return shop_review_member_photo;
    }

    public void setShop_review_member_photo(String shop_review_member_photo) {
        this.shop_review_member_photo = shop_review_member_photo;
    }

    public String getNum_review_image() {
        return num_review_image;
    }

    public void setNum_review_image(String num_review_image) {
        this.num_review_image = num_review_image;
    }
}
