/*
 * Holds five descriptive String values for one xiaoqu and its juweihui, each behind a plain getter
 * and setter with no validation.
 */
package entities;

public class JuWeiHui_Entity {

	// xiaoqu_id	string	小区编号
	// xiaoqu_name	string	小区名叫
	// juweihui_name	string	居委会名叫
	// juweihui_address	string	居委会地址
	// juweihui_tel_phone	int	居委会电话

	private String xiaoqu_id, xiaoqu_name, juweihui_name, juweihui_address, juweihui_tel_phone;

	public String getXiaoqu_id() {
		return xiaoqu_id;
	}

	public void setXiaoqu_id(String xiaoqu_id) {
		this.xiaoqu_id = xiaoqu_id;
	}

	public String getXiaoqu_name() {
		return xiaoqu_name;
	}

	public void setXiaoqu_name(String xiaoqu_name) {
		this.xiaoqu_name = xiaoqu_name;
	}

	public String getJuweihui_name() {
		return juweihui_name;
	}

	public void setJuweihui_name(String juweihui_name) {
		this.juweihui_name = juweihui_name;
	}

	public String getJuweihui_address() {
		return juweihui_address;
	}

	public void setJuweihui_address(String juweihui_address) {
		this.juweihui_address = juweihui_address;
	}

	/**
	 * The telephone value is kept as a String although the note above lists it as int, so leading
	 * zeros or separators survive intact and any numeric use needs parsing.
	 */
	public String getJuweihui_tel_phone() {
		return juweihui_tel_phone;
	}

	public void setJuweihui_tel_phone(String juweihui_tel_phone) {
		this.juweihui_tel_phone = juweihui_tel_phone;
	}

}
