/*
 * Describes one xiaoqu entry with city and xiaoqu ids, names, an address, a juli value and a
 * picture URL, all as strings stored and returned unchanged.
 */
package entities;

public class select_Entity {
    private String city_name;
    private String xiaoqu_name;
    private String xiaoqu_id;
    /**
     * The city id is named city_id here, unlike so_Entity, which calls its field xiaoqu_city_id.
     */
    private String city_id;
    private String xiaoqu_address;
    /**
     * Kept as text with no unit or numeric parsing, so a caller comparing these values as strings
     * would put "10" before "9".
     */
    private String xiaoqu_juli;
    private String xiaoqu_pic_url;

    public String getXiaoqu_pic_url() {
        return xiaoqu_pic_url;
    }

    public void setXiaoqu_pic_url(String xiaoqu_pic_url) {
        this.xiaoqu_pic_url = xiaoqu_pic_url;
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

    public String getXiaoqu_juli() {
        return xiaoqu_juli;
    }

    public void setXiaoqu_juli(String xiaoqu_juli) {
        this.xiaoqu_juli = xiaoqu_juli;
    }
}
