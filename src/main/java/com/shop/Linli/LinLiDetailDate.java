/*
 * A plain data holder for one detail record, with private fields that each have a getter returning
 * the field and a setter storing the value unchecked. Nothing here computes or links values, so
 * keeping fields consistent, such as bbs_image_num against bbs_images, rests with whatever fills
 * the object. Three static nested classes model single image, zan and review entries; being
 * static, they can be created without an outer instance.
 */
package com.shop.Linli;

/**
 * 邻里详细信息
 */
public class LinLiDetailDate {

    /**
     * Ids and add_time are kept as strings exactly as given; nothing is parsed or checked, and
     * each stays null until its setter runs.
     */
    private String bbs_id;
    private String add_time;
    private String bbs_title;
    private String bbs_content;
    /**
     * The int fields default to 0 when never set, so a stored 0 cannot be told apart from a value
     * that was never supplied.
     */
    private int member_zan;
    private int member_collect;
    private int bbs_image_num;
    private String member_id;
    private String user_nick;
    private String member_photo;
    private int zan_num;
    private int review_num;
    /**
     * These three hold their values as single strings; none of them references the nested bean
     * types below, so turning them into bean objects happens outside this class.
     */
    private String bbs_images;
    private String zan_list;
    private String review_list;

    public String getBbs_id() {
        return bbs_id;
    }

    /**
     * Each setter overwrites the previous value and accepts null; the matching getter returns
     * whatever was last stored.
     */
    public void setBbs_id(String bbs_id) {
        this.bbs_id = bbs_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getBbs_title() {
        return bbs_title;
    }

    public void setBbs_title(String bbs_title) {
        this.bbs_title = bbs_title;
    }

    public String getBbs_content() {
        return bbs_content;
    }

    public void setBbs_content(String bbs_content) {
        this.bbs_content = bbs_content;
    }

    public int getMember_zan() {
        return member_zan;
    }

    public void setMember_zan(int member_zan) {
        this.member_zan = member_zan;
    }

    public int getMember_collect() {
        return member_collect;
    }

    public void setMember_collect(int member_collect) {
        this.member_collect = member_collect;
    }

    public int getBbs_image_num() {
        return bbs_image_num;
    }

    /**
     * No check ties this count to the contents of bbs_images; a negative or mismatched number is
     * stored as given.
     */
    public void setBbs_image_num(int bbs_image_num) {
        this.bbs_image_num = bbs_image_num;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public String getMember_photo() {
        return member_photo;
    }

    public void setMember_photo(String member_photo) {
        this.member_photo = member_photo;
    }

    public int getZan_num() {
        return zan_num;
    }

    public void setZan_num(int zan_num) {
        this.zan_num = zan_num;
    }

    public int getReview_num() {
        return review_num;
    }

    public void setReview_num(int review_num) {
        this.review_num = review_num;
    }

    public String getBbs_images() {
        return bbs_images;
    }

    public void setBbs_images(String bbs_images) {
        this.bbs_images = bbs_images;
    }

    public String getZan_list() {
        return zan_list;
    }

    public void setZan_list(String zan_list) {
        this.zan_list = zan_list;
    }

    public String getReview_list() {
        return review_list;
    }

    public void setReview_list(String review_list) {
        this.review_list = review_list;
    }


    /**
     * One image entry: an id and a URL, both strings held unchanged and null until set.
     */
    public static class BbsImagesBean {

        private String radio_image_id;
        private String radio_image_url;

        public String getRadio_image_id() {
            return radio_image_id;
        }

        public void setRadio_image_id(String radio_image_id) {
            this.radio_image_id = radio_image_id;
        }

        public String getRadio_image_url() {
            return radio_image_url;
        }

        public void setRadio_image_url(String radio_image_url) {
            this.radio_image_url = radio_image_url;
        }
    }

    /**
     * One zan entry, pairing a member id with that member's photo string; either may be null.
     */
    public static class ZanListBean {
        private String zan_member_id;
        private String zan_member_photo;

        public String getZan_member_id() {
            return zan_member_id;
        }

        public void setZan_member_id(String zan_member_id) {
            this.zan_member_id = zan_member_id;
        }

        public String getZan_member_photo() {
            return zan_member_photo;
        }

        public void setZan_member_photo(String zan_member_photo) {
            this.zan_member_photo = zan_member_photo;
        }
    }

    /**
     * One review entry: the writer's id, photo and nick, a second member's id and nick in the
     * to_member fields, the time as text and the content.
     */
    public static class ReviewListBean {
        private String review_member_id;
        private String review_member_photo;
        private String review_member_nick;
        private String to_member_id;
        private String to_member_nick;
        /**
         * The time stays a string, so sorting or formatting reviews by it needs parsing elsewhere.
         */
        private String review_add_datetime;
        private String review_content;

        public String getReview_member_id() {
            return review_member_id;
        }

        public void setReview_member_id(String review_member_id) {
            this.review_member_id = review_member_id;
        }

        public String getReview_member_photo() {
            return review_member_photo;
        }

        public void setReview_member_photo(String review_member_photo) {
            this.review_member_photo = review_member_photo;
        }

        public String getReview_member_nick() {
            return review_member_nick;
        }

        public void setReview_member_nick(String review_member_nick) {
            this.review_member_nick = review_member_nick;
        }

        public String getTo_member_id() {
            return to_member_id;
        }

        public void setTo_member_id(String to_member_id) {
            this.to_member_id = to_member_id;
        }

        public String getTo_member_nick() {
            return to_member_nick;
        }

        public void setTo_member_nick(String to_member_nick) {
            this.to_member_nick = to_member_nick;
        }

        public String getReview_add_datetime() {
            return review_add_datetime;
        }

        public void setReview_add_datetime(String review_add_datetime) {
            this.review_add_datetime = review_add_datetime;
        }

        public String getReview_content() {
            return review_content;
        }

        public void setReview_content(String review_content) {
            this.review_content = review_content;
        }
    }
}
