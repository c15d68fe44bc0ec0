/*
 * Holds one xiaoqu's id, address, name, city id and picture URL as plain strings; each getter
 * returns what its setter last stored, or null before any set.
 */
package entities;

public class so_Entity {
    private String xiaoqu_id;
    private String xiaoqu_address;
    private String xiaoqu_name;
    /**
     * Named xiaoqu_city_id here, while select_Entity and the Wo_ classes use city_id, so copying
     * values between these classes must pair the two names explicitly.
     */
    private String xiaoqu_city_id;
    private String xiaoqu_pic_url;

    public String getXiaoqu_pic_url() {
        return xiaoqu_pic_url;
    }

    public void setXiaoqu_pic_url(String xiaoqu_pic_url) {
        this.xiaoqu_pic_url = xiaoqu_pic_url;
    }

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

    public String getXiaoqu_city_id() {
        return xiaoqu_city_id;
    }

    public void setXiaoqu_city_id(String xiaoqu_city_id) {
        this.xiaoqu_city_id = xiaoqu_city_id;
    }
}
