/*
 * Carries a member id, a result code with its message, and a qianming string for one operation;
 * the two int fields read 0 until set, while the strings read null.
 */
package entities;

public class Sign_Entity {
    private int member_id;
    /**
     * Defaults to 0, so an unset code cannot be told apart from one set to 0.
     */
    private int sucess_id;
    private String sucess_message;
    private String qianming;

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

    public String getQianming() {
        return qianming;
    }

    public void setQianming(String qianming) {
        this.qianming = qianming;
    }
}
