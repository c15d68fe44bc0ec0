/*
 * Holds seven strings for a payment request, each stored exactly as set. Nothing here generates
 * noncestr or timestamp, and nothing here computes sign.
 */
package entities;

public class Wxpay_Entity {
	private String appid;
	private String noncestr;
	/**
	 * A field cannot be named package because that word is reserved in Java, so the value is
	 * stored in package_01.
	 */
	private String package_01;
	private String partnerid;
	private String prepayid;
	private String sign;
	/**
	 * timestamp is text, not a number, so any range check or arithmetic on it happens elsewhere.
	 */
	private String timestamp;

	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public String getNoncestr() {
		return noncestr;
	}
	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}
	public String getPackage_01() {
		return package_01;
	}
	public void setPackage_01(String package_01) {
		this.package_01 = package_01;
	}
	public String getPartnerid() {
		return partnerid;
	}
	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}
	public String getPrepayid() {
		return prepayid;
	}
	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
