/*
 * Holds seven String fields for one record: two ids, two names, a latitude, a longitude and an
 * address. Setters store values unchecked and getters return them as stored.
 */
package entities;

/**
 * 存储小区实体类
 */
public class CunChu_Entity {
	private String xiqoqu_city_id;   //小区城市id
	private String xiaoqu_id;        //小区id
	private String xiaoqu_name;      //小区名字
	private String city_name;        //城市名字
	/**
	 * Coordinates stay as text, so any string, including an empty one, is accepted; callers must
	 * parse it before doing any arithmetic.
	 */
	private String xiaoqu_lat;      //纬度
	private String xiaoqu_lng;      //经度
	private String xiaoqu_address;      //详细地址
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	
	
	public String getXiaoqu_lat() {
		return xiaoqu_lat;
	}
	public void setXiaoqu_lat(String xiaoqu_lat) {
		this.xiaoqu_lat = xiaoqu_lat;
	}
	public String getXiaoqu_lng() {
		return xiaoqu_lng;
	}
	public void setXiaoqu_lng(String xiaoqu_lng) {
		this.xiaoqu_lng = xiaoqu_lng;
	}
	public String getXiaoqu_id() {
		return xiaoqu_id;
	}
	public void setXiaoqu_id(String xiaoqu_id) {
		this.xiaoqu_id = xiaoqu_id;
	}
	/**
	 * Accessor names follow the field's spelling exactly, so the bean property name is
	 * xiqoqu_city_id.
	 */
	public String getXiqoqu_city_id() {
		return xiqoqu_city_id;
	}
	public void setXiqoqu_city_id(String xiqoqu_city_id) {
		this.xiqoqu_city_id = xiqoqu_city_id;
	}
	public String getXiaoqu_name() {
		return xiaoqu_name;
	}
	public void setXiaoqu_name(String xiaoqu_name) {
		this.xiaoqu_name = xiaoqu_name;
	}
	public String getXiaoqu_address() {
		return xiaoqu_address;
	}
	public void setXiaoqu_address(String xiaoqu_address) {
		this.xiaoqu_address = xiaoqu_address;
	}	
	
}
