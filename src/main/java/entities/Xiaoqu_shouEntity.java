/*
 * Pairs a xiaoqu id with its name as two plain strings, each returned exactly as last set, or null
 * before any set.
 */
package entities;

public class Xiaoqu_shouEntity {
    private String xiaoqu_id;
    private String xiaoqu_name;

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

}
