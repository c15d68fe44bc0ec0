/*
 * Holds one member profile: an int member_id and eight String fields, namely nick_name,
 * member_photo, sex, xingbie, xingzuo, star, zhiye and qianming. Each member is a plain accessor
 * pair, and nothing links sex to xingbie or xingzuo to star, so each must be set on its own.
 */
package entities;

public class PersonInfo_Entity {

	/**
	 * member_id is a primitive int, so an unset id reads as 0, not null.
	 */
	private int member_id;
	private String nick_name, member_photo, sex, xingbie, xingzuo, star, zhiye, qianming;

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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getXingbie() {
		return xingbie;
	}

	public void setXingbie(String xingbie) {
		this.xingbie = xingbie;
	}

	public String getXingzuo() {
		return xingzuo;
	}

	public void setXingzuo(String xingzuo) {
		this.xingzuo = xingzuo;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getZhiye() {
		return zhiye;
	}

	public void setZhiye(String zhiye) {
		this.zhiye = zhiye;
	}

	public String getQianming() {
		return qianming;
	}

	public void setQianming(String qianming) {
		this.qianming = qianming;
	}

	
	
	
}
