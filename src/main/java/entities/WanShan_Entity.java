/*
 * Holds a result id, result message, member id and xiaoqu_id as plain strings with get/set pairs
 * and no checks; WanShanJuWei_Entity has the same four fields, so a change to one shape may need
 * the same change in the other.
 */
package entities;

public class WanShan_Entity {
    private String sucess_id;
    private String sucess_message;
    private String member_id;
    private String xiaoqu_id;

    public String getXiaoqu_id() {
        return xiaoqu_id;
    }

    public void setXiaoqu_id(String xiaoqu_id) {
        this.xiaoqu_id = xiaoqu_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getSucess_id() {
        return sucess_id;
    }

    public void setSucess_id(String sucess_id) {
        this.sucess_id = sucess_id;
    }

    public String getSucess_message() {
        return sucess_message;
    }

    public void setSucess_message(String sucess_message) {
        this.sucess_message = sucess_message;
    }
}
