/*
 * Holds wuye name, address and tel_phone values alongside a xiaoqu id and name, all as plain
 * strings with get/set pairs and no validation or formatting.
 */
package entities;

public class Wuye_Entity {
    private String wuye_name;
    private String xiaoqu_name;
    private String xiaoqu_id;
    private String wuye_address;
    /**
     * Kept as free text with no digit or length check, so any string or null is accepted as the
     * phone value.
     */
    private String wuye_tel_phone;

    public String getXiaoqu_id() {
        return xiaoqu_id;
    }

    public void setXiaoqu_id(String xiaoqu_id) {
        this.xiaoqu_id = xiaoqu_id;
    }

    public String getXiaoqu_name() {
        return xiaoqu_name;
    }

    public void setXiaoqu_name(String xiaoqu_name) {
        this.xiaoqu_name = xiaoqu_name;
    }

    public String getWuye_name() {
        return wuye_name;
    }

    public void setWuye_name(String wuye_name) {
        this.wuye_name = wuye_name;
    }

    public String getWuye_address() {
        return wuye_address;
    }

    public void setWuye_address(String wuye_address) {
        this.wuye_address = wuye_address;
    }

    public String getWuye_tel_phone() {
        return wuye_tel_phone;
    }

    public void setWuye_tel_phone(String wuye_tel_phone) {
        this.wuye_tel_phone = wuye_tel_phone;
    }
}
