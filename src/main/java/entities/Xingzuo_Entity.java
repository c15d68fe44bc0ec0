/*
 * Carries a member id and result code as ints plus a result message and a xingzuo string; the ints
 * read 0 and the strings null until set, matching the shape of Sign_Entity.
 */
package entities;

public class Xingzuo_Entity {
    private int member_id;//会员id
    private int sucess_id;
    private String sucess_message;
    private String xingzuo;//星座


    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public int getSucess_id() {
        return sucess_id;
    }

    public void setSucess_id(int sucess_id) {
        this.sucess_id = sucess_id;
    }

    public String getSucess_message() {
        return sucess_message;
    }

    public void setSucess_message(String sucess_message) {
        this.sucess_message = sucess_message;
    }

    public String getXingzuo() {
        return xingzuo;
    }

    public void setXingzuo(String xingzuo) {
        this.xingzuo = xingzuo;
    }
}
