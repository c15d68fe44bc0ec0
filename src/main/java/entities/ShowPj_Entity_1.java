/*
 * Holds one page of review data for a shop: five Strings for shop_id, two review counts, totalPage
 * and cur_page, plus a list of ShowPj_Entity_2 entries.
 */
package entities;

import java.util.List;

public class ShowPj_Entity_1 {
	
	
	/**
	 * Page numbers and counts are Strings, so moving to the next page means parsing cur_page,
	 * adding 1 and checking that it does not pass totalPage; with cur_page "2" and totalPage "3",
	 * the next page is 3.
	 */
	private String shop_id,all_review_num,image_review_num,totalPage,cur_page;
	private List<ShowPj_Entity_2> pj_Entity_2s;
	
	
	public List<ShowPj_Entity_2> getPj_Entity_2s() {
		return pj_Entity_2s;
	}
	public void setPj_Entity_2s(List<ShowPj_Entity_2> pj_Entity_2s) {
		this.pj_Entity_2s = pj_Entity_2s;
	}
	public String getShop_id() {
		return shop_id;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	public String getAll_review_num() {
		return all_review_num;
	}
	public void setAll_review_num(String all_review_num) {
		this.all_review_num = all_review_num;
	}
	public String getImage_review_num() {
		return image_review_num;
	}
	public void setImage_review_num(String image_review_num) {
		this.image_review_num = image_review_num;
	}
	public String getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
	public String getCur_page() {
		return cur_page;
	}
	public void setCur_page(String cur_page) {
		this.cur_page = cur_page;
	}
	
	

}
