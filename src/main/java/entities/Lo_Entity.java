/*
 * Wraps a login result: an int status in user_login_sucess, a message, a date_time string, and a
 * nested INfoEntity with the member's id, nick_name, photo and login_mark. The nested object is
 * set as a whole through setMember_login_info, and getMember_login_info returns that same
 * instance, or null if it was never set, so callers must null-check it before reading its fields.
 */
package entities;

public class Lo_Entity {

	private INfoEntity member_login_info;

	private int user_login_sucess;
	// login_mark	string	绑定手机号码前的登录标识
	// member_id	int	会员ID
	// nick_name	string	会员昵称
	// member_photo	string	头像地址

	private String date_time;
	private String login_message;
	

	public int getUser_login_sucess() {
		return user_login_sucess;
	}

	public void setUser_login_sucess(int user_login_sucess) {
		this.user_login_sucess = user_login_sucess;
	}

	public String getLogin_message() {
		return login_message;
	}

	public void setLogin_message(String login_message) {
		this.login_message = login_message;
	}

	public String getDate_time() {
		return date_time;
	}

	public void setDate_time(String date_time) {
		this.date_time = date_time;
	}

	public INfoEntity getMember_login_info() {
		return member_login_info;
	}

	public void setMember_login_info(INfoEntity member_login_info) {
		this.member_login_info = member_login_info;
	}

	/**
	 * All four fields here are Strings, member_id included, unlike the int member_id in
	 * Login_Entity's nested class.
	 */
	public static class INfoEntity {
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
