/*
 * Holds a result made of an int sucess_id, a message, and a nested InfosEntity with the member's
 * id, nick_name, member_photo and login_mark. The four member values listed in the notes above
 * live on the nested object, so callers reach them through getMember_login_info() after checking
 * that it is not null.
 */
package entities;

public class ResetPwd_Entity {

	// login_mark	string	登录标识
	// member_id	string	会员ID
	// nick_name	string	将昵称
	// member_photo	string	头像地址
	// sucess_id	int	是否重置成功（1成功，-1失败）
	// sucess_message	string	顶替信息

	private int sucess_id;
	private String sucess_message;
	private InfosEntity member_login_info;

	/**
	 * An unset sucess_id reads 0, which matches neither the 1 nor the -1 outcome.
	 */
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

	public InfosEntity getMember_login_info() {
		return member_login_info;
	}

	public void setMember_login_info(InfosEntity member_login_info) {
		this.member_login_info = member_login_info;
	}

	public static class InfosEntity {

		private String member_id;
		private String nick_name;
		private String member_photo, login_mark;

		public String getMember_id() {
			return member_id;
		}

		public void setMember_id(String member_id) {
			this.member_id = member_id;
		}

		public String getNick_name() {
			return nick_name;
		}

		public void setNick_name(String nick_name) {
			this.nick_name = nick_name;
		}

		public String getMember_photo() {
			return member_photo;
		}

		public void setMember_photo(String member_photo) {
			this.member_photo = member_photo;
		}

		public String getLogin_mark() {
			return login_mark;
		}

		public void setLogin_mark(String login_mark) {
			this.login_mark = login_mark;
		}

	}

}
