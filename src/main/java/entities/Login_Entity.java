/*
 * Holds a registration result: a numeric reg_code, a message, a date_time string and a nested
 * MemberLoginInfoEntity with the member's details. The nested object is stored by reference, so
 * changes a caller makes to it after setMember_login_info show through this instance.
 */
package entities;

public class Login_Entity {

	private int reg_code;
	private String reg_message;
	private String date_time;
	private MemberLoginInfoEntity member_login_info;

	public int getReg_code() {
		return reg_code;
	}

	public void setReg_code(int reg_code) {
		this.reg_code = reg_code;
	}

	public String getReg_message() {
		return reg_message;
	}

	public void setReg_message(String reg_message) {
		this.reg_message = reg_message;
	}

	public String getDate_time() {
		return date_time;
	}

	public void setDate_time(String date_time) {
		this.date_time = date_time;
	}

	public MemberLoginInfoEntity getMember_login_info() {
		return member_login_info;
	}

	public void setMember_login_info(MemberLoginInfoEntity member_login_info) {
		this.member_login_info = member_login_info;
	}

	/**
	 * member_id is an int here and defaults to 0 when never set, so 0 cannot be told apart from a
	 * missing id; the other three fields default to null.
	 */
	public static class MemberLoginInfoEntity {
		private String login_mark;
		private int member_id;
		private String nick_name, member_photo;

		public String getLogin_mark() {
			return login_mark;
		}

		public void setLogin_mark(String login_mark) {
			this.login_mark = login_mark;
		}

		public int getMember_id() {
			return member_id;
		}

		public void setMember_id(int member_id) {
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

	}

}
