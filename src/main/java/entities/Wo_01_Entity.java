/*
 * Bundles a login mark, a member id and a xiaoqu count, all strings, with one Wo_02_Entity and a
 * list of Wo_03_Entity, which carry the same six xiaoqu and city fields.
 */
package entities;

import java.util.List;

public class Wo_01_Entity {
    private String login_sucess_mark;
    private String member_id;
    /**
     * The count is kept as text, and nothing checks it against the size of wo_03_list.
     */
    private String num_member_xiaoqu;
    /**
     * Despite its name, this holds a single Wo_02_Entity, not a list.
     */
    private Wo_02_Entity wo_02_list;
    private List<Wo_03_Entity> wo_03_list;

    public String getLogin_sucess_mark() {
        return login_sucess_mark;
    }

    public void setLogin_sucess_mark(String login_sucess_mark) {
        this.login_sucess_mark = login_sucess_mark;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getNum_member_xiaoqu() {
        return num_member_xiaoqu;
    }

    public void setNum_member_xiaoqu(String num_member_xiaoqu) {
        this.num_member_xiaoqu = num_member_xiaoqu;
    }

    public Wo_02_Entity getWo_02_list() {
        return wo_02_list;
    }

    public void setWo_02_list(Wo_02_Entity wo_02_list) {
        this.wo_02_list = wo_02_list;
    }

    public List<Wo_03_Entity> getWo_03_list() {
        return wo_03_list;
    }

    public void setWo_03_list(List<Wo_03_Entity> wo_03_list) {
        this.wo_03_list = wo_03_list;
    }
}
