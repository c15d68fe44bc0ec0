/*
 * Describes one xiaoqu with its id, address, name and photo plus a city id and city name, all as
 * strings stored and returned unchanged; Wo_01_Entity holds one of these.
 */
package entities;

public class Wo_02_Entity {
    private String xiaoqu_id;
    private String xiaoqu_address;
    private String xiaoqu_name;
    private String xiaoqu_photo;
    /**
     * City id and city name are set separately, so nothing keeps the pair consistent; Wo_03_Entity
     * has the identical six fields.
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
