/*
 * Holds one child category parsed by SmallClassificationJson. Its id and name are passed by the
 * category grid to the listing screen, and its image URI is shown in the grid cell.
 */
package com.shop.AllFenlei;

public class SmallClassification {
    private String sun_class_id;
    private String sun_class_name;
    private String sun_class_image;

    public String getSun_class_id() {
        return sun_class_id;
    }

    public void setSun_class_id(String sun_class_id) {
        this.sun_class_id = sun_class_id;
    }

    public String getSun_class_name() {
        return sun_class_name;
    }

    public void setSun_class_name(String sun_class_name) {
        this.sun_class_name = sun_class_name;
    }

    public String getSun_class_image() {
        return sun_class_image;
    }

    public void setSun_class_image(String sun_class_image) {
        this.sun_class_image = sun_class_image;
    }

}
