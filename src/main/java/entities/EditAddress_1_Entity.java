/*
 * Combines a status (an int mark plus String member_id, sucess_id and message) with a list of
 * EditAddress_2_Entity objects. All accessors store and return values directly, with no checks.
 */
package entities;

import java.util.List;

/**
 * 配送信息，编辑配送信息的实体
 */
public class EditAddress_1_Entity {
	/**
	 * An int here, while Delect_xq_Entity and others keep the same-named field as a String.
	 */
	private int login_sucess_mark;
	private String member_id;
	private String sucess_id;
	private String sucess_message;
	/**
	 * Null until setEdList is called; the list passed in is kept by reference, so later edits by
	 * the caller show through getEdList.
	 */
	private List<EditAddress_2_Entity> edList;
	public int getLogin_sucess_mark() {
		return login_sucess_mark;
	}
	public void setLogin_sucess_mark(int login_sucess_mark) {
		this.login_sucess_mark = login_sucess_mark;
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
	public List<EditAddress_2_Entity> getEdList() {
		return edList;
	}
	public void setEdList(List<EditAddress_2_Entity> edList) {
		this.edList = edList;
	}
	
	
}
