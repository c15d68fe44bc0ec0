/*
 * Groups a login mark and a result id, both kept as strings, with a list of Time_Entity_02
 * entries.
 */
package entities;

import java.util.List;

public class Time_Entity_01 {
    private String login_sucess_mark;
    private String sucess_id;
    /**
     * Stores the passed list by reference, not a copy, and is null until setList is called.
     */
    private List<Time_Entity_02> list;

    public String getLogin_sucess_mark() {
        return login_sucess_mark;
    }

    public void setLogin_sucess_mark(String login_sucess_mark) {
        this.login_sucess_mark = login_sucess_mark;
    }

    public String getSucess_id() {
        return sucess_id;
    }

    public void setSucess_id(String sucess_id) {
        this.sucess_id = sucess_id;
    }

    public List<Time_Entity_02> getList() {
        return list;
    }

    public void setList(List<Time_Entity_02> list) {
        this.list = list;
    }
}
