/*
 * Carries the same six string fields as Wo_02_Entity (xiaoqu id, address, name and photo, city id
 * and city name), stored and returned unchanged; Wo_01_Entity holds a list of these rather than a
 * single one.
 */
package entities;

public class Wo_03_Entity {
    private String xiaoqu_id;
    private String xiaoqu_address;
    private String xiaoqu_name;
    private String xiaoqu_photo;
    /**
     * city_id and city_name have independent setters, so a mismatched pair is accepted without
     * complaint.
     */
    private String city_id;
    private String city_name;

    public String getXiaoqu_id() {
        return xiaoqu_id;
    }

    public void setXiaoqu_id(String xiaoqu_id) {
        this.xiaoqu_id = xiaoqu_id;
    }

    public String getXiaoqu_address() {
        return xiaoqu_address;
    }

    public void setXiaoqu_address(String xiaoqu_address) {
        this.xiaoqu_address = xiaoqu_address;
    }

    public String getXiaoqu_name() {
        return xiaoqu_name;
    }

    public void setXiaoqu_name(String xiaoqu_name) {
        this.xiaoqu_name = xiaoqu_name;
    }

    public String getXiaoqu_photo() {
        return xiaoqu_photo;
    }

    public void setXiaoqu_photo(String xiaoqu_photo) {
        this.xiaoqu_photo = xiaoqu_photo;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
