/*
 * Holds an int sucess_id and five Strings for a mark, a member id, a score, a sign id and a
 * message, each behind an unchecked getter and setter.
 */
package entities;

public class QianDao_Entity {

	// sucess_id	string	签到是否成功（1 成功，-1 失败）
	// login_sucess_mark	string	签到批次标识
	// member_id	int	会员ID
	// score_value	string	签到赠送积分
	// sign_id	string	签到ID
	// sucess_message

	private String login_sucess_mark,score_value,member_id,sucess_message,sign_id;
	/**
	 * sucess_id is an int here, so the 1 and -1 outcomes compare numerically, but an unset value
	 * reads 0, which is neither outcome.
	 */
	private int sucess_id;
	


	public String getSign_id() {
		return sign_id;
	}

	public void setSign_id(String sign_id) {
		this.sign_id = sign_id;
	}

	/**
	 * score_value is text, so summing scores needs parsing first.
	 */
	public String getScore_value() {
		return score_value;
	}

	public void setScore_value(String score_value) {
		this.score_value = score_value;
	}

	public int getSucess_id() {
		return sucess_id;
	}

	public void setSucess_id(int sucess_id) {
		this.sucess_id = sucess_id;
	}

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

	public String getSucess_message() {
		return sucess_message;
	}

	public void setSucess_message(String sucess_message) {
		this.sucess_message = sucess_message;
	}



}
