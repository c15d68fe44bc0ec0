/*
 * Holds five String fields for one display item, each behind an unchecked getter and setter;
 * ref_id is stored here though the notes above leave it out.
 */
package entities;

public class Shou_02_Entity {

	// main_index　int 人工编号（暂时没有）
	// image_url string 要展示的图片地址
	// url_cat int 类型值：（0；风景；1商品；2分类专辑；3专辑）
	// standby

	private String main_index, image_url, url_cat, ref_id, standby;

	public String getStandby() {
		return standby;
	}

	public void setStandby(String standby) {
		this.standby = standby;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getMain_index() {
		return main_index;
	}

	public void setMain_index(String main_index) {
		this.main_index = main_index;
	}

	/**
	 * url_cat is a String, so telling its kinds apart means comparing text or parsing it.
	 */
	public String getUrl_cat() {
		return url_cat;
	}

	public void setUrl_cat(String url_cat) {
		this.url_cat = url_cat;
	}

	public String getRef_id() {
		return ref_id;
	}

	public void setRef_id(String ref_id) {
		this.ref_id = ref_id;
	}

}
