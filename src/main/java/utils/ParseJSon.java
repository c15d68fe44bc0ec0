/*
 * Turns JSON response text into the app's entity objects, with one static method per response
 * shape and no shared state or required call order. Each method builds an org.json JSONObject or
 * JSONArray from the input string and copies named keys into setters one by one. Nested arrays are
 * walked with index loops into child lists, which are then attached to the parent entity. Failure
 * handling differs from method to method. On JSONException some methods return null, some return
 * an empty list, and others return the object filled up to the failing key, so each caller must
 * follow the contract of the method it uses.
 */
package utils;

import android.text.TextUtils;
import android.util.Log;

import entities.Address_0_Entity;
import entities.Address_2_Entity;
import entities.Address_4_Entity;
import entities.All_Sale_Entity_01;
import entities.All_Sale_Entity_02;
import entities.All_Sale_Entity_03;
import entities.Bus_Detail_Entity_01;
import entities.Bus_Detail_Entity_02;
import entities.Bus_Detail_Entity_03;
import entities.Bus_Detail_Entity_04;
import entities.Bus_Detail_Entity_1;
import entities.Bus_Detail_Entity_1_1;
import entities.Bus_Detail_Entity_2;
import entities.Business_01_Entity;
import entities.Business_Ba_Dtail_Entity;
import entities.Business_ComfirmOrder;
import entities.Business_Detail_Entity;
import entities.Business_Entity;
import entities.Business_OrderDelect_Entity;
import entities.Business_cart_01_Entity;
import entities.Business_cart_02_Entity;
import entities.Business_cart_03_Entity;
import entities.Business_order_01;
import entities.Business_order_02;
import entities.Business_order_03;
import entities.Business_zhifu_Entity;
import entities.Caeer_Entity;
import entities.Collect_Entity;
import entities.Confirman_order_01;
import entities.Confirman_order_02;
import entities.Confirman_order_03;
import entities.Confirman_order_04;
import entities.Contact_Entity;
import entities.CunChu_Entity;
import entities.DelectDing_Entity;
import entities.Delect_cartinfo_Entity;
import entities.Delect_xq_Entity;
import entities.Detail_Entity;
import entities.EditAddress_1_Entity;
import entities.EditAddress_2_Entity;
import entities.Fujin_01_Entity;
import entities.Home_Detail_Entity_01;
import entities.Home_Detail_Entity_02;
import entities.Home_Detail_Entity_03;
import entities.Home_Detail_Entity_04;
import entities.Home_Entity_007;
import entities.Home_Pay_Entity;
import entities.Homemaking_Entity;
import entities.Homemaking_Entity_02;
import entities.Hot_Entity;
import entities.Hot_left_Entity;
import entities.Hot_right_Entity;
import entities.Icon_Entity;
import entities.JuWeiHui_Entity;
import entities.Login_Entity;
import entities.Login_mark_Entity;
import entities.Mectant_Cart_Entity;
import entities.Memberss;
import entities.Merchant_Entity;
import entities.Nick_Entity;
import entities.Order;
import entities.PersonInfo_Entity;
import entities.Pro_Content_images_Entity;
import entities.Pro_show_Entity;
import entities.Product;
import entities.QianDao_Entity;
import entities.Refund_Entity_01;
import entities.Refund_Entity_02;
import entities.Refund_Entity_03;
import entities.S_Entity;
import entities.Search_Entity;
import entities.Sex_Entity;
import entities.Shop_Entity;
import entities.Shop_Entity_1;
import entities.Shop_show_Entity;
import entities.Shou_01_Entity;
import entities.Shou_02_Entity;
import entities.Shou_03_Entity;
import entities.Shou_04_Entity;
import entities.ShowPj_Entity_1;
import entities.ShowPj_Entity_2;
import entities.ShowPj_Entity_3;
import entities.Sign_Entity;
import entities.Time_Entity_01;
import entities.Time_Entity_02;
import entities.WanShanJuWei_Entity;
import entities.WanShan_Entity;
import entities.Wo_01_Entity;
import entities.Wo_02_Entity;
import entities.Wo_03_Entity;
import entities.Wuye_Entity;
import entities.Wxpay_Entity;
import entities.Xiaoqu_shouEntity;
import entities.Xingzuo_Entity;
import entities.ZhiFu_Entity;
import entities.select_Entity;
import entities.so_Entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJSon {

	/**
	 * 解析小区列表
	 * @param strContent
	 * @return
	 */
	public static List<select_Entity> parseJsonString(String strContent) {
		
		// Expects a top-level JSON array of community objects. Null or empty input skips parsing
		// and returns an empty list. Malformed text, or any object missing one of the seven keys,
		// makes a read throw, and the catch replaces the whole result with null, discarding items
		// already parsed. For example, three objects where the third lacks xiaoqu_juli return
		// null, not a two-item list.
		List<select_Entity> xiaoqu = new ArrayList<select_Entity>();
		
		try {
			// TextUtils.isEmpty is true for both null and a zero-length string, so neither reaches
			// the JSONArray constructor and neither counts as an error.
			if (!TextUtils.isEmpty(strContent)) {
				JSONArray array = new JSONArray(strContent);
				int length = array.length();
				// The length is read once before the loop. The array is never changed while
				// iterating, so the cached count stays valid.
				for (int i = 0; i < length; i++) {
					JSONObject object = array.getJSONObject(i);
					select_Entity select = new select_Entity();
					// Every field is read with getString, which also accepts JSON numbers and
					// returns their text, so a numeric xiaoqu_id or xiaoqu_juli is stored as a
					// string. A missing key throws instead.
					select.setXiaoqu_id(object.getString("xiaoqu_id"));
					select.setXiaoqu_name(object.getString("xiaoqu_name"));
					select.setXiaoqu_address(object.getString("xiaoqu_address"));
					select.setCity_name(object.getString("city_name"));
					select.setCity_id(object.getString("city_id"));
					select.setXiaoqu_juli(object.getString("xiaoqu_juli"));
					select.setXiaoqu_pic_url(object.getString("xiaoqu_pic_url"));
					
					xiaoqu.add(select);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Callers tell failure from no data by null: an empty array gives an empty list, and a
			// parse error gives null.
			xiaoqu = null;
		}
		return xiaoqu;
	}
	
	/**
	 * 搜索小区
	 * @param strContent
	 * @return
	 */
	public static List<so_Entity> SoparseJsonString(String strContent) {
		
		// Unlike parseJsonString, the input must be an object that wraps the results under
		// so_xiaoqu, and there is no empty-input guard. An empty string therefore fails in the
		// JSONObject constructor and returns null. A missing so_xiaoqu key, or any item missing
		// one of its five fields, also returns null.
		List<so_Entity> xiaoqu = new ArrayList<so_Entity>();
		
		try {
			JSONObject object2 = new JSONObject(strContent);
			JSONArray array = object2.getJSONArray("so_xiaoqu");
				int length = array.length();
				for (int i = 0; i < length; i++) {
					JSONObject object = array.getJSONObject(i);
					so_Entity select = new so_Entity();
					select.setXiaoqu_address(object.getString("xiaoqu_address"));
					select.setXiaoqu_city_id(object.getString("xiaoqu_city_id"));
					select.setXiaoqu_id(object.getString("xiaoqu_id"));
					select.setXiaoqu_name(object.getString("xiaoqu_name"));
					select.setXiaoqu_pic_url(object.getString("xiaoqu_pic_url"));
					
					xiaoqu.add(select);
				}
			
		} catch (JSONException e) {
			e.printStackTrace();
			xiaoqu = null;
		}
		return xiaoqu;
	}
	
	/**
	 * 解析附近商家界面数据
	 * @param strContent
	 * @return
	 */
	public static List<Business_Entity> parsebusinessJSonString(String strContent) {
		// The input is a bare array of shop objects. Any JSONException, including one from a
		// single malformed item, returns null rather than the items parsed so far.
		List<Business_Entity> cont = new ArrayList<Business_Entity>();
		
		try {
			JSONArray array = new JSONArray(strContent);
			int length = array.length();
			for (int i = 0; i < length; i++) {
				JSONObject object = array.getJSONObject(i);
				Business_Entity entity = new Business_Entity();
				entity.setShop_id(object.getString("shop_id"));
				entity.setName(object.getString("name"));
				entity.setShop_address(object.getString("shop_address"));
				entity.setShop_photos(object.getString("shop_photos"));
				entity.setShop_price(object.getString("shop_price"));
				entity.setShop_stars(object.getString("shop_stars"));
				entity.setShop_juli(object.getString("shop_juli"));
				entity.setShop_phone(object.getString("shop_phone"));
				// pro_show is kept as raw text. getString returns the JSON text of a nested array
				// or object, so such a value arrives as a string the caller can parse later.
				entity.setPro_show(object.getString("pro_show"));
				cont.add(entity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			cont = null;
		}
		
		return cont;
	}
	/**
	 * 解析详情界面数据的方法
	 * @param strContent
	 * @return
	 */
	public static Business_Detail_Entity parseDetailJsonString(String strContent){
		// The entity is created before parsing and is returned even on failure, so this method
		// never returns null. Fields set before the first missing key stay filled, and everything
		// after keeps its default. Parsing runs in a fixed order: shop fields, then the single
		// featured review, then its images, then the cai_xh recommendations. A failure in a later
		// stage therefore leaves the earlier stages intact.
		Business_Detail_Entity entity = new Business_Detail_Entity();
		try {
			JSONObject object = new JSONObject(strContent);
			
			entity.setPro_show(object.getString("pro_show"));
			entity.setShop_address(object.getString("shop_address"));
			entity.setShop_description(object.getString("shop_description"));
			entity.setShop_hours(object.getString("shop_hours"));
			entity.setShop_id(object.getString("shop_id"));
			// shop_lat and shop_lng are read with getDouble, which accepts a JSON number or a
			// numeric string and throws for anything else. A blank coordinate therefore stops
			// parsing of every field after it, including the review and recommendations.
			entity.setShop_lat(object.getDouble("shop_lat"));
			entity.setShop_lng(object.getDouble("shop_lng"));
			entity.setShop_name(object.getString("shop_name"));
			entity.setShop_phone(object.getString("shop_phone"));
			entity.setShop_photos(object.getString("shop_photos"));
			entity.setShop_stars(object.getString("shop_stars"));
			entity.setShop_avg_price(object.getString("shop_avg_price"));
			entity.setShop_num_review(object.getString("shop_num_review"));
			entity.setShop_recommend(object.getString("shop_recommend"));
			entity.setMember_collect(object.getString("member_collect"));
			
			Bus_Detail_Entity_1 entity_1 = new Bus_Detail_Entity_1();
			// shop_review_one must be a JSON object. If it is absent or has another type,
			// getJSONObject throws, and none of the review, its images or the recommendation list
			// is set.
			JSONObject object2 = object.getJSONObject("shop_review_one");
			entity_1.setShop_review_id(object2.getString("shop_review_id"));
			entity_1.setShop_review_rating(object2.getString("shop_review_rating"));
			entity_1.setShop_review_content(object2.getString("shop_review_content"));
			entity_1.setShop_review_date_time(object2.getString("shop_review_date_time"));
			entity_1.setShop_review_member_id(object2.getString("shop_review_member_id"));
			entity_1.setShop_review_user_nick(object2.getString("shop_review_user_nick"));
			entity_1.setShop_review_member_photo(object2.getString("shop_review_member_photo"));
			entity_1.setNum_review_image(object2.getString("num_review_image"));
			
			// The review is attached before its images are read. If the image list fails, the
			// entity still carries the review fields without an image list.
			entity.setBus_Detail_Entity_1(entity_1);
			
			List<Bus_Detail_Entity_1_1> bus_Detail_Entity_1_1s = new ArrayList<Bus_Detail_Entity_1_1>();
			// review_image_list is read as text and parsed again. getString yields JSON text
			// whether the value is a real array or array text inside a string, and new JSONArray
			// accepts both. An empty string throws here, which also skips cai_xh.
			String review_image_list = object2.getString("review_image_list");
			
			JSONArray array = new JSONArray(review_image_list);
			for(int i=0;i<array.length();i++){
				
				Bus_Detail_Entity_1_1 entity_1_1 = new Bus_Detail_Entity_1_1();
				JSONObject object3 = array.getJSONObject(i);
				entity_1_1.setReview_image_id(object3.getString("review_image_id"));
				entity_1_1.setReview_image_url(object3.getString("review_image_url"));
				
				bus_Detail_Entity_1_1s.add(entity_1_1);
			}
			
			entity_1.setEntity_1_1s(bus_Detail_Entity_1_1s);
			entity.setBus_Detail_Entity_1(entity_1);
			List<Bus_Detail_Entity_2> bus_Detail_Entity_2s = new ArrayList<Bus_Detail_Entity_2>();
			
			// cai_xh must be an actual array on the top-level object. Each element becomes one
			// Bus_Detail_Entity_2 with the same eight shop fields that parseBus_Detail_Entity_2s
			// reads.
			JSONArray array2= object.getJSONArray("cai_xh");
			for(int i=0;i<array2.length();i++){
				Bus_Detail_Entity_2 entity_2 = new Bus_Detail_Entity_2();
				JSONObject object4 = array2.getJSONObject(i);
				entity_2.setShop_id(object4.getString("shop_id"));
				entity_2.setName(object4.getString("name"));
				entity_2.setShop_photos(object4.getString("shop_photos"));
				entity_2.setShop_address(object4.getString("shop_address"));
				entity_2.setShop_phone(object4.getString("shop_phone"));
				entity_2.setShop_price(object4.getString("shop_price"));
				entity_2.setShop_juli(object4.getString("shop_juli"));
				entity_2.setShop_stars(object4.getString("shop_stars"));
				bus_Detail_Entity_2s.add(entity_2);
			}
			// This is set only after every recommendation parses, so one bad item leaves the list
			// unset on the entity while the review stays attached.
			entity.setEntity_2s(bus_Detail_Entity_2s);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return entity;
	}
	/**
	 * 解析猜你喜欢数据
	 * @param strContent
	 * @return
	 */
	public static List<Bus_Detail_Entity_2> parseBus_Detail_Entity_2s(String strContent){
		
		// Reads only the cai_xh array from a top-level object, without the rest of the detail
		// payload. The list is never null: on any JSONException it returns the items added before
		// the failing element. For example, three items with the second malformed give a one-item
		// list.
		List<Bus_Detail_Entity_2> bus_Detail_Entity_2s = new ArrayList<Bus_Detail_Entity_2>();
		
		try {
			JSONObject object = new JSONObject(strContent);
			JSONArray array = object.getJSONArray("cai_xh");
			for(int i=0;i<array.length();i++){
				JSONObject object2 = array.getJSONObject(i);
				Bus_Detail_Entity_2 entity_2 = new Bus_Detail_Entity_2();
				entity_2.setShop_id(object2.getString("shop_id"));
				entity_2.setName(object2.getString("name"));
				entity_2.setShop_photos(object2.getString("shop_photos"));
				entity_2.setShop_address(object2.getString("shop_address"));
				entity_2.setShop_phone(object2.getString("shop_phone"));
				entity_2.setShop_price(object2.getString("shop_price"));
				entity_2.setShop_stars(object2.getString("shop_stars"));
				entity_2.setShop_juli(object2.getString("shop_juli"));
				bus_Detail_Entity_2s.add(entity_2);
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		return bus_Detail_Entity_2s;
		
	}
	
	/**
	 * 解析8个八大分类界面数据
	 * @param strContent
	 * @return
	 */
	public static List<Business_Ba_Dtail_Entity> parsebaJSonString(String strContent) {
		// Reads shop_list from a top-level object. Like parseBus_Detail_Entity_2s, it never
		// returns null and keeps the items parsed before a failure. pro_show is not read here,
		// unlike parseBusiness_01_Entity, which reads the same array shape.
		List<Business_Ba_Dtail_Entity> ba = new ArrayList<Business_Ba_Dtail_Entity>();
			
		try {
			JSONObject object = new JSONObject(strContent);
			JSONArray array = object.getJSONArray("shop_list");
			for(int i=0;i<array.length();i++){
				JSONObject object2 = array.getJSONObject(i);
				Business_Ba_Dtail_Entity ba_Dtail_Entity = new Business_Ba_Dtail_Entity();
				ba_Dtail_Entity.setShop_address(object2.getString("shop_address"));
				ba_Dtail_Entity.setShop_id(object2.getString("shop_id"));
				ba_Dtail_Entity.setShop_name(object2.getString("shop_name"));
				ba_Dtail_Entity.setShop_juli(object2.getString("shop_juli"));
				ba_Dtail_Entity.setShop_phone(object2.getString("shop_phone"));
				ba_Dtail_Entity.setShop_price(object2.getString("shop_price"));
				ba_Dtail_Entity.setShop_stars(object2.getString("shop_stars"));
				ba_Dtail_Entity.setShop_photos(object2.getString("shop_photos"));
				
				ba.add(ba_Dtail_Entity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
			
		
		return ba;
	}
	
	/**
	 * Parses one page of a category's shop list: the class name, the paging values and the
	 * shop_list array. The entity is built before the JSONObject constructor runs, so even
	 * unparseable input returns a non-null, empty entity. cur_page and totalPage stay strings, so
	 * callers comparing pages must convert them.
	 */
	public static Business_01_Entity parseBusiness_01_Entity(String strContent){
		Business_01_Entity business_01_Entity = null;
		try {
			business_01_Entity = new Business_01_Entity();
			JSONObject object = new JSONObject(strContent);
			business_01_Entity.setClass_name(object.getString("class_name"));
			business_01_Entity.setCur_page(object.getString("cur_page"));
			business_01_Entity.setTotalPage(object.getString("totalPage"));
			
			// The list is attached only after the loop completes. A malformed shop leaves the list
			// unset while the header fields stay set.
			JSONArray array = object.getJSONArray("shop_list");
			List<Business_Ba_Dtail_Entity> list = new ArrayList<Business_Ba_Dtail_Entity>();
			for(int i=0;i<array.length();i++){
				JSONObject object2 = array.getJSONObject(i);
				Business_Ba_Dtail_Entity ba_Dtail_Entity = new Business_Ba_Dtail_Entity();
				ba_Dtail_Entity.setShop_address(object2.getString("shop_address"));
				ba_Dtail_Entity.setShop_id(object2.getString("shop_id"));
				ba_Dtail_Entity.setShop_name(object2.getString("shop_name"));
				ba_Dtail_Entity.setShop_juli(object2.getString("shop_juli"));
				ba_Dtail_Entity.setShop_phone(object2.getString("shop_phone"));
				ba_Dtail_Entity.setShop_price(object2.getString("shop_price"));
				ba_Dtail_Entity.setShop_stars(object2.getString("shop_stars"));
				ba_Dtail_Entity.setShop_photos(object2.getString("shop_photos"));
				// This is the only shop_list parser that also copies pro_show into each item.
				ba_Dtail_Entity.setPro_show(object2.getString("pro_show"));
				
				list.add(ba_Dtail_Entity);
			}
			business_01_Entity.setList(list);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return business_01_Entity;
	}
	
	
	/**
	 * 解析附近界面数据
	 * @param strContent
	 * @return
	 */
	public static Fujin_01_Entity parseFujin_01_Entity(String strContent){
		// Same paging shape as parseBusiness_01_Entity, with city_id and class_id added. Items
		// reuse Business_Ba_Dtail_Entity but skip pro_show. The entity is never null, and the list
		// is attached only when every shop parses.
		Fujin_01_Entity fujin_01_Entity = null;
		try {
			fujin_01_Entity = new Fujin_01_Entity();
			JSONObject object = new JSONObject(strContent);
			fujin_01_Entity.setCity_id(object.getString("city_id"));
			fujin_01_Entity.setClass_id(object.getString("class_id"));
			fujin_01_Entity.setClass_name(object.getString("class_name"));
			fujin_01_Entity.setTotalPage(object.getString("totalPage"));
			fujin_01_Entity.setCur_page(object.getString("cur_page"));
			List<Business_Ba_Dtail_Entity> list = new ArrayList<Business_Ba_Dtail_Entity>();
			
			JSONArray array = object.getJSONArray("shop_list");
			for(int i=0;i<array.length();i++){
				JSONObject object2 = array.getJSONObject(i);
				Business_Ba_Dtail_Entity fujin_02_Entity = new Business_Ba_Dtail_Entity();
				fujin_02_Entity.setShop_id(object2.getString("shop_id"));
				fujin_02_Entity.setShop_address(object2.getString("shop_address"));
				fujin_02_Entity.setShop_juli(object2.getString("shop_juli"));
				fujin_02_Entity.setShop_name(object2.getString("shop_name"));
				fujin_02_Entity.setShop_phone(object2.getString("shop_phone"));
				fujin_02_Entity.setShop_price(object2.getString("shop_price"));
				fujin_02_Entity.setShop_photos(object2.getString("shop_photos"));
				fujin_02_Entity.setShop_stars(object2.getString("shop_stars"));
				
				list.add(fujin_02_Entity);
			}
			fujin_01_Entity.setList(list);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return fujin_01_Entity;
	}
	
	
	/**
	 * 解析登录返回数据
	 * @param strContent
	 * @return
	 */
	public static Login_Entity parseLoginJsonString(String strContent){
		// Parses the login response into a Login_Entity that is never null. reg_code and member_id
		// use getInt, which also accepts numeric strings; a non-numeric value throws and leaves
		// the rest unset. When member_login_info is missing, the top-level code, message and time
		// are still set, so callers can read reg_code even for a response that has no member
		// block.
		Login_Entity entity = new Login_Entity();
		try {
			JSONObject object = new JSONObject(strContent);
			entity.setReg_code(object.getInt("reg_code"));
			entity.setReg_message(object.getString("reg_message"));
			entity.setDate_time(object.getString("date_time"));
			
			// member_login_info must be a nested object. Its absence is the usual point where a
			// response without member data stops filling the entity.
			JSONObject object2 = object.getJSONObject("member_login_info");
			int member_id = object2.getInt("member_id");
			String nick_name = object2.getString("nick_name");
			String member_photo = object2.getString("member_photo");
			
			// member_id, nick_name and member_photo are read into locals before the holder is
			// created and attached. If any of these three is missing, no holder is attached at
			// all. If only login_mark is missing, the holder already carries the other three
			// values.
			entity.setMember_login_info(new Login_Entity.MemberLoginInfoEntity());
			entity.getMember_login_info().setMember_id(member_id);
			entity.getMember_login_info().setMember_photo(member_photo);
			entity.getMember_login_info().setNick_name(nick_name);
			entity.getMember_login_info().setLogin_mark(object2.getString("login_mark"));
			Log.i("--", entity.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return entity;
	}
	
	
	
	
	/**
	 * 解析地址返回数据
	 * @param strContent
	 * @return
	 */
	public static List<Address_2_Entity> parsrAddressJson(String strContent) {
		// Reads all_address_list from a top-level object into Address_2_Entity items with four
		// fields. Any JSONException returns null. is_set is not read here, unlike
		// parseAddress_0_Entity, which parses the same array.
		List<Address_2_Entity> entity = new ArrayList<Address_2_Entity>();
		try {
			JSONObject obj = new JSONObject(strContent);
			JSONArray array2 = obj.getJSONArray("all_address_list");
			for(int j = 0; j < array2.length(); j ++){
				JSONObject obj2 = array2.getJSONObject(j);
				Address_2_Entity Entity1 = new Address_2_Entity();
				Entity1.setAddress(obj2.getString("address"));
				Entity1.setAddress_id(obj2.getString("address_id"));
				Entity1.setRen_name(obj2.getString("ren_name"));
				Entity1.setTel_phone(obj2.getString("tel_phone"));
				 entity.add(Entity1);
				 // Logs the whole accumulated list after each item, so n addresses produce n log
				 // lines and the last one lists all n.
				 Log.i("----jdoe", entity.toString());
			}
			} 
			
		 catch (JSONException e) {

			e.printStackTrace();
			entity = null;
		}
		return entity;
	}
	
	/**
	 * 解析订单返回数据
	 * @param strContent
	 * @return
	 */
	public static Memberss parseMember(String strContent){
		// Parses a paged order list. Exceptions are swallowed without logging, so a failure
		// returns the partly filled Memberss with no trace. The header fields are read first, all
		// as strings. The order list is attached only when order_list is non-empty and every order
		// parses, so an empty array leaves the list at the entity's default.
		Memberss member = null;
		try {
			member = new Memberss();
			JSONObject obj1 = new JSONObject(strContent);
			member.setLogin_sucess_mark(obj1.getString("login_sucess_mark"));
			member.setMember_id(obj1.getString("member_id"));
			member.setPage_num_member_order_type(obj1.getString("page_num_member_order_type"));
			member.setPage_num(obj1.getString("page_num"));
			member.setTotal_page(obj1.getString("total_page"));
			
			JSONArray oderArray = obj1.getJSONArray("order_list");
			List<Order> orderslist = new ArrayList<Order>();
			if (oderArray.length() == 0) {
				
			}else {
				// Orders are cast from get(i) rather than read with getJSONObject. A non-object
				// element raises ClassCastException, which the JSONException catch does not
				// handle, so it reaches the caller.
				for (int i = 0; i < oderArray.length(); i++) {
					Order order = new Order();
					JSONObject obj2 = (JSONObject) oderArray.get(i);
					order.setOrder_id(obj2.getString("order_id"));
					order.setState_id(obj2.getString("state_id"));
					order.setState_order(obj2.getString("state_order"));
					order.setProduct_supply(obj2.getString("product_supply"));
					String product_class_num = obj2.getString("product_class_num");
					order.setProduct_class_num(obj2.getString("product_class_num"));
					order.setProduct_num(obj2.getString("product_num"));
					order.setShipping_price(obj2.getString("shipping_price"));
					order.setTotal_acount(obj2.getString("total_acount"));
					
					// An order is added to the result only when its product_class_num string is
					// non-empty; otherwise it is dropped. For example, two orders where the second
					// has an empty class count give a one-order list. A non-empty count still
					// requires a product_list array, or the whole parse stops.
					if (product_class_num.length() ==0) {
					}else {

						JSONArray productArray = obj2.getJSONArray("product_list");
						List<Product> productslist = new ArrayList<Product>();

						for (int j = 0; j < productArray.length(); j++) {
							Product product = new Product();
							// As with orders, each product is cast from get(j), so a non-object
							// element escapes as ClassCastException instead of JSONException.
							JSONObject obj3 = (JSONObject) productArray.get(j);
							product.setProduct_id(obj3.getString("product_id"));
							product.setProduct_num(obj3.getString("product_num"));
							product.setProduct_hot_price(obj3.getString("product_hot_price"));
							product.setProduct_image(obj3
									.getString("product_image"));
							product.setProduct_name(obj3.getString("product_name"));
							product.setOrder_id(obj3.getString("order_id"));
							productslist.add(product);
						}
						order.setProductList(productslist);
						orderslist.add(order);
					}
					
				}

				member.setOrderList(orderslist);
			}
					
		} catch (JSONException e) {
		}
		
		
		return member;
	}
	
	/**
	 * 解析存储地址
	 * 
	 */
	
	public static CunChu_Entity parseCunJson(String strContent){
		// Parses a stored community record into a CunChu_Entity. The coordinates stay strings
		// here, unlike the getDouble reads in parseDetailJsonString. Any missing key returns null.
		CunChu_Entity entity = new CunChu_Entity();
		try {
			JSONObject object = new JSONObject(strContent);
			entity.setXiaoqu_id(object.getString("xiaoqu_id"));
			entity.setXiqoqu_city_id(object.getString("xiqoqu_city_id"));
			entity.setXiaoqu_name(object.getString("xiaoqu_name"));
			entity.setXiaoqu_address(object.getString("xiaoqu_address"));
			entity.setXiaoqu_lat(object.getString("xiaoqu_lat"));
			entity.setXiaoqu_lng(object.getString("xiaoqu_lng"));
			entity.setCity_name(object.getString("city_name"));
			
		} catch (JSONException e) {
			e.printStackTrace();
			entity = null;
		}
		return entity;
	}
	
	/**
	 * 解析订单详情
	 * @param strContent
	 * @return
	 */
	public static List<Detail_Entity> parseDetailGood(String strContent){
		
		// Parses order_show and its product_list into a list of Detail_Entity. The same Entity
		// object is appended once per product, and its product list is reset each time to the
		// growing list. An order with three products therefore returns three references to one
		// Detail_Entity whose product list has three items. An order with no products returns an
		// empty list, and any JSONException returns null.
		List<Detail_Entity> detail = new ArrayList<Detail_Entity>();
		try {
			JSONObject object = new JSONObject(strContent);
			Detail_Entity Entity = new Detail_Entity();
			// All order fields live under the order_show object, and the top level carries nothing
			// else that is kept. A missing order_show returns null before any field is set.
			JSONObject object2 = object.getJSONObject("order_show");
			Entity.setOrder_id(object2.getString("order_id"));
			Entity.setState_id(object2.getString("state_id"));
			Entity.setState_order(object2.getString("state_order"));
			Entity.setRen_name(object2.getString("ren_name"));
			Entity.setTel_phone(object2.getString("tel_phone"));
			Entity.setOrder_address(object2.getString("order_address"));
			Entity.setProduct_class_num(object2.getString("product_class_num"));
			Entity.setProduct_num(object2.getString("product_num"));
			Entity.setShipping_price(object2.getString("shipping_price"));
			Entity.setTotal_acount(object2.getString("total_acount"));
			Entity.setDate_time(object2.getString("date_time"));
			Entity.setOrder_sn(object2.getString("order_sn"));
			
			JSONArray array2 = object2.getJSONArray("product_list");
			List<Detail_Entity.ProductListEntity> product = new ArrayList<Detail_Entity.ProductListEntity>();
			if (array2.length() == 0) {
				
			}else {
				
			
			
			for(int j = 0; j < array2.length(); j ++){
				JSONObject obj2 = array2.getJSONObject(j);
				Detail_Entity.ProductListEntity Entity1 = new Detail_Entity.ProductListEntity();
				Entity1.setProduct_hot_price(obj2.getString("product_hot_price"));
				Entity1.setProduct_id(obj2.getString("product_id"));
				Entity1.setProduct_name(obj2.getString("product_name"));
				Entity1.setProduct_num(obj2.getString("product_num"));
				Entity1.setProduct_image(obj2.getString("product_image"));
				product.add(Entity1);
				Entity.setProduct_list(product);
				
				detail.add(Entity);
				
			}
			} 
			
		} catch (JSONException e) {
			e.printStackTrace();
			detail = null;
		}
		return detail;
		
	}
	/**
	 * 解析删除返回数据
	 * @param strContent
	 * @return
	 */
	public static DelectDing_Entity parseDelect(String strContent){
		
		// Reads the delete response. login_sucess_mark, member_id and sucess_id use getInt, so a
		// non-numeric value in any of them returns null, just like a missing key.
		DelectDing_Entity detail = new DelectDing_Entity();
		try {
			JSONObject object = new JSONObject(strContent);
			detail.setLogin_sucess_mark(object.getInt("login_sucess_mark"));
			detail.setMember_id(object.getInt("member_id"));
			detail.setSucess_id(object.getInt("sucess_id"));
			detail.setSucess_message(object.getString("sucess_message"));
		} catch (JSONException e) {
			e.printStackTrace();
			detail = null;
		}
		return detail;
	}
	
	/**
	 * 解析支付返回码
	 * @param strContent
	 * @return
	 */
	public static ZhiFu_Entity parseZhiFu(String strContent){
		// Parses an order payment response together with its nested wxpay block. The wxpay object
		// is required: if it is absent, the whole result becomes null even though the top-level
		// order fields parsed. parseHome_Pay_Entity and parseComfirmOrder differ here, because
		// they keep a partial entity.
		ZhiFu_Entity entity = new ZhiFu_Entity();
		
		try {
			JSONObject object = new JSONObject(strContent);
			entity.setLogin_sucess_mark(object.getString("login_sucess_mark"));
			entity.setOrder_id(object.getString("order_id"));
			entity.setOut_trade_no(object.getString("out_trade_no"));
			entity.setSubject(object.getString("subject"));
			entity.setSucess_id(object.getString("sucess_id"));
			entity.setSucess_message(object.getString("sucess_message"));
			entity.setTotal_fee(object.getString("total_fee"));
			entity.setBody(object.getString("body"));
			
			JSONObject object2 = object.getJSONObject("wxpay");
			Wxpay_Entity wxpay = new Wxpay_Entity();
			wxpay.setAppid(object2.getString("appid"));
			wxpay.setNoncestr(object2.getString("noncestr"));
			// The JSON key package is stored through setPackage_01, so renaming that setter must
			// keep this key mapping.
			wxpay.setPackage_01(object2.getString("package"));
			wxpay.setPartnerid(object2.getString("partnerid"));
			wxpay.setPrepayid(object2.getString("prepayid"));
			wxpay.setSign(object2.getString("sign"));
			wxpay.setTimestamp(object2.getString("timestamp"));
			entity.setWxpay_Entity(wxpay);
			
		} catch (JSONException e) {
			e.printStackTrace();
			entity = null;
		}
		return entity;
	}
	
	/**
	 * 解析修改头像
	 * @param strContent
	 * @return
	 */
	public static Icon_Entity parseTouJson(String strContent){
		// Reads an avatar change result. The new image address arrives as new_member_photo_url and
		// is stored through setMember_photo. member_id and sucess_id are ints, and any error
		// returns null.
		Icon_Entity entity = new Icon_Entity();
		try {
			JSONObject object = new JSONObject(strContent);
			entity.setMember_id(object.getInt("member_id"));
			entity.setMember_photo(object.getString("new_member_photo_url"));
			entity.setSucess_id(object.getInt("sucess_id"));
			entity.setSucess_message(object.getString("sucess_message"));
			
		} catch (JSONException e) {
			e.printStackTrace();
			entity =null;
		}
		return entity;
	}
	
	/**
	 * 解析修改昵称
	 * @param strContent
	 * @return
	 */
	public static Nick_Entity parseNickJson(String strContent){
		// The nickname, xingbie, zhiye, xingzuo and qianming updates share one shape, each with
		// its own method. member_id and sucess_id are read as ints, and sucess_message and the
		// changed value as strings. Each returns null on any JSONException.
		Nick_Entity entity = new Nick_Entity();
		try {
			JSONObject object = new JSONObject(strContent);
			entity.setMember_id(object.getInt("member_id"));
			entity.setSucess_id(object.getInt("sucess_id"));
			entity.setSucess_message(object.getString("sucess_message"));
			entity.setNick_name(object.getString("nick_name"));
		} catch (JSONException e) {
			e.printStackTrace();
			entity = null;
		}
		return entity;
	}
	
	/**
	 * 解析修改性别
	 * @param strContent
	 * @return
	 */
	public static Sex_Entity parseSexJson(String strContent){
		// Same shape as parseNickJson, with the changed value under xingbie.
		Sex_Entity entity = new Sex_Entity();
		try {
			JSONObject object = new JSONObject(strContent);
			 entity.setMember_id(object.getInt("member_id"));
			 entity.setSucess_id(object.getInt("sucess_id"));
			 entity.setSucess_message(object.getString("sucess_message"));
			 entity.setXingbie(object.getString("xingbie"));
		} catch (JSONException e) {
			e.printStackTrace();
			entity = null;
		}
		return entity;
		
	}
	/**
	 * 解析修改职业
	 * @param strContent
	 * @return
	 */
	public static Caeer_Entity parseCaeerJson(String strContent){
		// Same shape as parseNickJson, with the changed value under zhiye.
		Caeer_Entity entity = new Caeer_Entity();
		try {
			JSONObject object = new JSONObject(strContent);
			entity.setMember_id(object.getInt("member_id"));
			entity.setSucess_id(object.getInt("sucess_id"));
			entity.setSucess_message(object.getString("sucess_message"));
			entity.setZhiye(object.getString("zhiye"));
		} catch (JSONException e) {
			e.printStackTrace();
			entity = null;
		}
		return entity;
	}
	/**
	 * 解析修改星座
	 * @param strContent
	 * @return
	 */
	public static Xingzuo_Entity parseXingJson(String strContent){
		// Same shape as parseNickJson, with the changed value under xingzuo.
		Xingzuo_Entity entity = new Xingzuo_Entity();
		try {
			JSONObject object = new JSONObject(strContent);
			entity.setMember_id(object.getInt("member_id"));
			entity.setSucess_id(object.getInt("sucess_id"));
			entity.setSucess_message(object.getString("sucess_message"));
			entity.setXingzuo(object.getString("xingzuo"));
		} catch (JSONException e) {
			e.printStackTrace();
			entity = null;
		}
		return entity;
	}
	/**
	 * 解析修改签名
	 * @param strContent
	 * @return
	 */
	public static Sign_Entity parseQianJson(String strContent){
		// Same shape as parseNickJson, with the changed value under qianming.
		Sign_Entity entity = new Sign_Entity();
		try {
			JSONObject object = new JSONObject(strContent);
			entity.setMember_id(object.getInt("member_id"));
			entity.setSucess_id(object.getInt("sucess_id"));
			entity.setSucess_message(object.getString("sucess_message"));
			entity.setQianming(object.getString("qianming"));
		} catch (JSONException e) {
			e.printStackTrace();
			entity = null;
		}
		return entity;
	}
	
	
	/**
	 * 解析我的个人信息
	 * @param strContent
	 * @return
	 */
	public static PersonInfo_Entity parseperson_Info(String strContent){
		
		// Reads the profile from the nested member_info object; the top level carries nothing else
		// that is kept. sex and xingbie, and star and xingzuo, are separate keys, so all four must
		// be present or the result is null.
		PersonInfo_Entity entity = new PersonInfo_Entity();
		try {
			JSONObject object = new JSONObject(strContent);
			JSONObject object2 = object.getJSONObject("member_info");
			entity.setMember_id(object2.getInt("member_id"));
			entity.setNick_name(object2.getString("nick_name"));
			entity.setMember_photo(object2.getString("member_photo"));
			entity.setSex(object2.getString("sex"));
			entity.setXingbie(object2.getString("xingbie"));
			entity.setStar(object2.getString("star"));
			entity.setXingzuo(object2.getString("xingzuo"));
			entity.setZhiye(object2.getString("zhiye"));
			entity.setQianming(object2.getString("qianming"));
		} catch (JSONException e) {
			e.printStackTrace();
			entity = null;
		}
		return entity;
	}
	
	/**
	 * 解析定位城市返回数据
	 * @param strContent
	 * @return
	 */
	public static S_Entity parseSJson(String strContent){
		// Keeps only result.addressComponent.city from the response. A missing result, a missing
		// addressComponent or a missing city returns null.
		S_Entity entity = new S_Entity();
		try {
			JSONObject object = new JSONObject(strContent);
			JSONObject object2 = object.getJSONObject("result");
			
			JSONObject object3 = object2.getJSONObject("addressComponent");
			// Reads addressComponent a second time only to log it. The same lookup already
			// succeeded on the line before, so it cannot throw here.
			Log.i("---",object2.getJSONObject("addressComponent")+"---");
			entity.setCity(object3.getString("city"));
			
		} catch (JSONException e) {
			e.printStackTrace();
			entity = null;
		}
		return entity;
		
	}
	/**
	 * 解析签到返回数据
	 * @param strContent
	 * @return
	 */
	public static Contact_Entity parseWuye(String strContent){
		// Maps a check-in response into Contact_Entity with mixed types: login_sucess_mark,
		// score_value and sign_id via getInt, and member_id and sucess_id via getString. The int
		// reads reject non-numeric text, which returns null.
		Contact_Entity entity = new Contact_Entity();
		try {
			JSONObject object = new JSONObject(strContent);
			entity.setLogin_sucess_mark(object.getInt("login_sucess_mark"));
			entity.setMember_id(object.getString("member_id"));
			entity.setScore_value(object.getInt("score_value"));
			entity.setSign_id(object.getInt("sign_id"));
			entity.setSucess_id(object.getString("sucess_id"));
			entity.setSucess_message(object.getString("sucess_message"));
		} catch (JSONException e) {
			e.printStackTrace();
			entity = null;
		}
		return entity;
		
	}
	/**
	 * 解析物业返回数据
	 */
	public static Wuye_Entity parseWu(String strContent){
		// Parses property contact details. All five fields are strings, and any missing key
		// returns null.
		Wuye_Entity entity = new Wuye_Entity();
		try {
			JSONObject object = new JSONObject(strContent);
			entity.setWuye_address(object.getString("wuye_address"));
			entity.setWuye_name(object.getString("wuye_name"));
			entity.setWuye_tel_phone(object.getString("wuye_tel_phone"));
			entity.setXiaoqu_id(object.getString("xiaoqu_id"));
			entity.setXiaoqu_name(object.getString("xiaoqu_name"));
		} catch (JSONException e) {
			e.printStackTrace();
			entity = null;
		}
		return entity;
	}
	/**
	 * 解析物业完善返回数据
	 */
	public static WanShan_Entity parseWan(String strContent){
		// Result of submitting property details: four string fields, with null on any error.
		WanShan_Entity entity = new WanShan_Entity();
		try {
			JSONObject object = new JSONObject(strContent);
			 entity.setMember_id(object.getString("member_id"));
			 entity.setSucess_id(object.getString("sucess_id"));
			 entity.setXiaoqu_id(object.getString("xiaoqu_id"));
			 entity.setSucess_message(object.getString("sucess_message"));
		} catch (JSONException e) {
			e.printStackTrace();
			entity = null;
		}
		return entity;
	}
	/**
	 * 解析居委会资料数据
	 * @param strContent
	 * @return
	 */
	public static JuWeiHui_Entity parseJuWeiHui(String strContent){
		// Parses the juweihui details for a community. All four fields are strings, and any
		// missing key returns null.
		JuWeiHui_Entity entity = new JuWeiHui_Entity();
		try {
			JSONObject object = new JSONObject(strContent);
			entity.setXiaoqu_name(object.getString("xiaoqu_name"));
			entity.setJuweihui_name(object.getString("juweihui_name"));
			entity.setJuweihui_address(object.getString("juweihui_address"));
			entity.setJuweihui_tel_phone(object.getString("juweihui_tel_phone"));
		} catch (JSONException e) {
			e.printStackTrace();
			entity = null;
		}
		return entity;
	}
	/**
	 * 解析居委会完善返回数据
	 */
	public static WanShanJuWei_Entity parseJuWei(String strContent){
		// Result of submitting juweihui details. It has the same four keys as parseWan and also
		// returns null on any error.
		WanShanJuWei_Entity entity = new WanShanJuWei_Entity();
		try {
			JSONObject object = new JSONObject(strContent);
			 entity.setXiaoqu_id(object.getString("xiaoqu_id"));
			 entity.setMember_id(object.getString("member_id"));
			 entity.setSucess_id(object.getString("sucess_id"));
			 entity.setSucess_message(object.getString("sucess_message"));
		} catch (JSONException e) {
			e.printStackTrace();
			entity = null;
		}
		return entity;
	}
	/**
	 * 解析签到返回数据
	 * @param strContent
	 * @return
	 */
	public static QianDao_Entity parseQianDao(String strContent){
		// Reads the same keys as parseWuye, but only sucess_id goes through getInt and the others
		// stay strings. A non-numeric sucess_id therefore returns null here.
		QianDao_Entity entity = new QianDao_Entity();
		try {
			JSONObject object = new JSONObject(strContent);
			 entity.setLogin_sucess_mark(object.getString("login_sucess_mark"));
			 entity.setMember_id(object.getString("member_id"));
			 entity.setScore_value(object.getString("score_value"));
			 entity.setSign_id(object.getString("sign_id"));
			 entity.setSucess_id(object.getInt("sucess_id"));
			 entity.setSucess_message(object.getString("sucess_message"));
		} catch (JSONException e) {
			e.printStackTrace();
			entity = null;
		}
		return entity;
	}
	
	/**
	 * 解析编辑地址
	 * @param strContent
	 * @return
	 */
	public static EditAddress_1_Entity parseEditAdd(String strContent) {
		// Parses an edit-address response. The single address_show object is wrapped into a
		// one-element list, so the list always has size one on success. Any JSONException,
		// including a missing address_show, returns null.
		EditAddress_1_Entity ad = new EditAddress_1_Entity();
		try {
			JSONObject obj1 = new JSONObject(strContent);
			ad.setLogin_sucess_mark(obj1.getInt("login_sucess_mark"));
			ad.setMember_id(obj1.getString("member_id"));
			ad.setSucess_id(obj1.getString("sucess_id"));
			ad.setSucess_message(obj1.getString("sucess_message"));
			JSONObject obj2 = obj1.getJSONObject("address_show");
			
			List<EditAddress_2_Entity> ad2List = new ArrayList<EditAddress_2_Entity>();
			EditAddress_2_Entity ad2 = new EditAddress_2_Entity();
			ad2.setAddress(obj2.getString("address"));
			ad2.setAddress_id(obj2.getString("address_id"));
			ad2.setArea_id(obj2.getString("area_id"));
			ad2.setCity_id(obj2.getString("city_id"));
			ad2.setCity_name(obj2.getString("city_name"));
			ad2.setJuti_address(obj2.getString("juti_address"));
			ad2.setProvince_id(obj2.getString("province_id"));
			ad2.setRen_name(obj2.getString("ren_name"));
			ad2.setTel_phone(obj2.getString("tel_phone"));
			ad2.setZone_name(obj2.getString("zone_name"));
			ad2.setProvince_name(obj2.getString("province_name"));
			ad2.setIs_set(obj2.getString("is_set"));
			ad2List.add(ad2);
			ad.setEdList(ad2List);
			
		} catch (JSONException e) {
			e.printStackTrace();
			ad = null;
		}
		
		return ad;
	}
	
	/**
	 * 解析添加地址
	 * @param info
	 * @return
	 */
	public static Address_4_Entity parseAddress_4_Entity(String info){
		// Parses an add-address result. login_sucess_mark is the only int, and any error returns
		// null.
		Address_4_Entity en = new Address_4_Entity();
		try {
			JSONObject obj = new JSONObject(info);
			en.setAddress_id(obj.getString("address_id"));
			en.setLogin_sucess_mark(obj.getInt("login_sucess_mark"));
			en.setMember_id(obj.getString("member_id"));
			en.setSucess_id(obj.getString("sucess_id"));
			en.setSucess_message(obj.getString("sucess_message"));
		} catch (JSONException e) {
			e.printStackTrace();
			en = null;
		}
		return en;
	}
	
	/**
	 * 解析收藏返回
	 * @param info
	 * @return
	 */
	public static Collect_Entity parseCollect_Entity(String info){
		// Parses a collect response. Unlike its neighbours it never returns null. The entity
		// exists before parsing, and an exception leaves it with only the fields set before the
		// failing key.
		Collect_Entity en = new Collect_Entity();
		try {
			JSONObject obj = new JSONObject(info);
			en.setLogin_sucess_mark(obj.getString("login_sucess_mark"));
			en.setCollect_id(obj.getString("collect_id"));
			en.setMember_id(obj.getString("member_id"));
			en.setShop_id(obj.getString("shop_id"));
			en.setSucess_id(obj.getString("sucess_id"));
			en.setSucess_message(obj.getString("sucess_message"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return en;
	}
	
	/**
	 * 解析评论数据
	 * @param info
	 * @return
	 */
	public static ShowPj_Entity_1 parseShowPj_Entity_1(String info){
		// Parses one page of shop reviews. The entity is created before parsing, so it is non-null
		// even for malformed text. The review list is attached only after every review parses.
		ShowPj_Entity_1 en1 = null;
		try {
			en1 = new ShowPj_Entity_1();
			JSONObject obj = new JSONObject(info);
			en1.setShop_id(obj.getString("shop_id"));
			en1.setAll_review_num(obj.getString("all_review_num"));
			en1.setImage_review_num(obj.getString("image_review_num"));
			en1.setCur_page(obj.getString("cur_page"));
			en1.setTotalPage(obj.getString("totalPage"));
			
			JSONArray array = obj.getJSONArray("shop_review_all");
			List<ShowPj_Entity_2> en2s = new ArrayList<ShowPj_Entity_2>();
			for (int i = 0; i < array.length(); i++) {
				ShowPj_Entity_2 en2 = new ShowPj_Entity_2();
				JSONObject obj2 = array.getJSONObject(i);
				en2.setNum_review_image(obj2.getString("num_review_image"));
				en2.setShop_review_content(obj2.getString("shop_review_content"));
				en2.setShop_review_date_time(obj2.getString("shop_review_date_time"));
				en2.setShop_review_id(obj2.getString("shop_review_id"));
				en2.setShop_review_member_id(obj2.getString("shop_review_member_id"));
				en2.setShop_review_member_photo(obj2.getString("shop_review_member_photo"));
				en2.setShop_review_rating(obj2.getString("shop_review_rating"));
				en2.setShop_review_user_nick(obj2.getString("shop_review_user_nick"));
				
				// 判断image  set
				String obj3str = obj2.getString("review_image_list");
				// An empty review_image_list string means no images. The check skips parsing and
				// leaves that review's image list unset rather than empty, so callers must handle
				// an unset list. Non-empty text, whether a real array or array text inside a
				// string, is parsed by new JSONArray.
				if (obj3str.length() > 0) {
					JSONArray array3 = new JSONArray(obj3str);
					List<ShowPj_Entity_3> en3s = new ArrayList<ShowPj_Entity_3>();
					for (int j = 0; j < array3.length(); j++) {
						ShowPj_Entity_3 en3 = new ShowPj_Entity_3();
						JSONObject obj4 = array3.getJSONObject(j);
						en3.setReview_image_id(obj4.getString("review_image_id"));
						en3.setReview_image_url(obj4.getString("review_image_url"));
						en3s.add(en3);
					}
					en2.setPj_Entity_3s(en3s);
				}
				en2s.add(en2);
			}
			en1.setPj_Entity_2s(en2s);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return en1;
	}
	
	/**
	 * 解析Address_0_Entity
	 * @param info
	 * @return
	 */
	public static Address_0_Entity parseAddress_0_Entity(String info){
		// Parses the address book header and its all_address_list. The entity is non-null even for
		// malformed input. A missing or non-array all_address_list makes getJSONArray throw, which
		// ends in the catch with the header fields set and no list.
		Address_0_Entity en0 = null;
		try {
			en0 = new Address_0_Entity();
			JSONObject obj = new JSONObject(info);
			en0.setLogin_sucess_mark(obj.getString("login_sucess_mark"));
			en0.setAddress_num(obj.getString("address_num"));
			en0.setAddress_yes(obj.getString("address_yes"));
			en0.setMember_id(obj.getString("member_id"));
			JSONArray array = obj.getJSONArray("all_address_list");
			List<Address_2_Entity> addressList = new ArrayList<Address_2_Entity>();
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					Address_2_Entity en2 = new Address_2_Entity();
					JSONObject obj2 = array.getJSONObject(i);
					en2.setAddress_id(obj2.getString("address_id"));
					en2.setRen_name(obj2.getString("ren_name"));
					en2.setAddress(obj2.getString("address"));
					en2.setTel_phone(obj2.getString("tel_phone"));
					// is_set is read here, unlike parsrAddressJson, so this is the parser that
					// yields that flag for each address.
					en2.setIs_set(obj2.getString("is_set"));
					addressList.add(en2);
				}
				en0.setList(addressList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return en0;
	}
	
	/**
	 * 解析Shop_Entity
	 * @param info
	 * @return
	 */
	public static Shop_Entity parseEntity(String info) {
		// Parses a banner object from shang_guanggao and an icon list from si_tubiao into one
		// Shop_Entity; both share the same five keys. The entity is non-null on any input, and the
		// icon list is attached only if every icon parses.
		Shop_Entity enti = null;
		try {
			enti = new Shop_Entity();
			JSONObject obj = new JSONObject(info);
			JSONObject obj2 = obj.getJSONObject("shang_guanggao");
			enti.setImage_url(obj2.getString("image_url"));
			enti.setMain_index(obj2.getString("main_index"));
			enti.setRef_id(obj2.getString("ref_id"));
			enti.setUrl_cat(obj2.getString("url_cat"));
			enti.setStandby(obj2.getString("standby"));
			
			List<Shop_Entity_1> shop_1s = new ArrayList<Shop_Entity_1>();
			JSONArray array = obj.getJSONArray("si_tubiao");
			for (int i = 0; i < array.length(); i++) {
				Shop_Entity_1 en1 = new Shop_Entity_1();
				JSONObject obj3 = array.getJSONObject(i);
				en1.setImage_url(obj3.getString("image_url"));
				en1.setMain_index(obj3.getString("main_index"));
				en1.setRef_id(obj3.getString("ref_id"));
				en1.setUrl_cat(obj3.getString("url_cat"));
				en1.setStandby(obj3.getString("standby"));
				shop_1s.add(en1);
			}
			enti.setList(shop_1s);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return enti;
	}
	
	/**
	 * 解析Search_Entity
	 * @param info
	 * @return
	 */
	public static List<Search_Entity> parseSearch_Entity(String info){
		// Builds the key list from remen_key. The list is created before parsing, so the result is
		// never null, and a failing item leaves the earlier keys in the list.
		List<Search_Entity> search_Entities = null;
		try {
			search_Entities = new ArrayList<Search_Entity>();
			JSONObject obj = new JSONObject(info);
			JSONArray array = obj.getJSONArray("remen_key");
			for(int i = 0; i < array.length(); i ++){
				Search_Entity en = new Search_Entity();
				JSONObject obj2 = array.getJSONObject(i);
				en.setSearch_key(obj2.getString("search_key"));
				search_Entities.add(en);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return search_Entities;
	}
	
	/**
	 * Parses a payload with a qiandao value and three arrays. guanggao_lunbo and zj_guanggao share
	 * the five image keys, and shequ_tutiao holds news_id and title. All three lists are attached
	 * together at the end, so one bad item in any array leaves all three unset while qiandao
	 * remains set. The entity is non-null on any input.
	 */
	public static Shou_01_Entity parseShou_01_Entity(String info){
		Shou_01_Entity shou_01_Entity = null;
		try {
			shou_01_Entity = new Shou_01_Entity();
			JSONObject obj = new JSONObject(info);
			shou_01_Entity.setQiandao(obj.getString("qiandao"));
			List<Shou_02_Entity> shou_02_Entities = new ArrayList<Shou_02_Entity>();
			JSONArray array = obj.getJSONArray("guanggao_lunbo");
			for(int i = 0; i < array.length(); i ++){
				Shou_02_Entity sho = new Shou_02_Entity();
				JSONObject obj2 = array.getJSONObject(i);
				sho.setImage_url(obj2.getString("image_url"));
				sho.setMain_index(obj2.getString("main_index"));
				sho.setRef_id(obj2.getString("ref_id"));
				sho.setUrl_cat(obj2.getString("url_cat"));
				sho.setStandby(obj2.getString("standby"));
				shou_02_Entities.add(sho);
			}
			List<Shou_03_Entity> shou_03_Entities = new ArrayList<Shou_03_Entity>();
			JSONArray array2 = obj.getJSONArray("zj_guanggao");
			for(int i = 0; i < array2.length(); i ++){
				Shou_03_Entity obj3 = new Shou_03_Entity();
				JSONObject obj4 = array2.getJSONObject(i);
				obj3.setImage_url(obj4.getString("image_url"));
				obj3.setMain_index(obj4.getString("main_index"));
				obj3.setRef_id(obj4.getString("ref_id"));
				obj3.setUrl_cat(obj4.getString("url_cat"));
				obj3.setStandby(obj4.getString("standby"));
				shou_03_Entities.add(obj3);
			}
			List<Shou_04_Entity> shou_04_Entities = new ArrayList<Shou_04_Entity>();
			JSONArray array3 = obj.getJSONArray("shequ_tutiao");
			for(int i = 0; i < array3.length(); i ++){
				JSONObject obj5 = array3.getJSONObject(i);
				Shou_04_Entity entity = new Shou_04_Entity();
				entity.setNews_id(obj5.getString("news_id"));
				entity.setTitle(obj5.getString("title"));
				shou_04_Entities.add(entity);
			}
			shou_01_Entity.setShou_02_Entities(shou_02_Entities);
			shou_01_Entity.setShou_03_Entities(shou_03_Entities);
			shou_01_Entity.setShou_04_Entities(shou_04_Entities);
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		return shou_01_Entity;
	}
	
	/**
	 * Parses the member's community data. The entity is created only after the JSONObject
	 * constructor succeeds, so unparseable text returns null, while a later missing key returns a
	 * partly filled entity. curr_xiaoqu is a single object stored through setWo_02_list, and
	 * xiaoqu_arr becomes the Wo_03 list.
	 */
	public static Wo_01_Entity parseWo_01_Entity(String info){
		Wo_01_Entity wo_01_Entity = null;
		
		try {
			JSONObject obj = new JSONObject(info);
			wo_01_Entity = new Wo_01_Entity();
			wo_01_Entity.setLogin_sucess_mark(obj.getString("login_sucess_mark"));
			wo_01_Entity.setMember_id(obj.getString("member_id"));
			wo_01_Entity.setNum_member_xiaoqu(obj.getString("num_member_xiaoqu"));
			Wo_02_Entity wo_02_Entity = new Wo_02_Entity();
			JSONObject obj2 = obj.getJSONObject("curr_xiaoqu");
			wo_02_Entity.setCity_id(obj2.getString("city_id"));
			wo_02_Entity.setCity_name(obj2.getString("city_name"));
			wo_02_Entity.setXiaoqu_address(obj2.getString("xiaoqu_address"));
			wo_02_Entity.setXiaoqu_id(obj2.getString("xiaoqu_id"));
			wo_02_Entity.setXiaoqu_name(obj2.getString("xiaoqu_name"));
			wo_02_Entity.setXiaoqu_photo(obj2.getString("xiaoqu_photo"));
			wo_01_Entity.setWo_02_list(wo_02_Entity);

			List<Wo_03_Entity> wo_03_Entities = new ArrayList<Wo_03_Entity>();
			JSONArray array = obj.getJSONArray("xiaoqu_arr");
			for(int i = 0; i < array.length(); i ++){
				JSONObject obj3 = array.getJSONObject(i);
				Wo_03_Entity wo_03_Entity = new Wo_03_Entity();
				wo_03_Entity.setCity_id(obj3.getString("city_id"));
				wo_03_Entity.setCity_name(obj3.getString("city_name"));
				wo_03_Entity.setXiaoqu_address(obj3.getString("xiaoqu_address"));
				wo_03_Entity.setXiaoqu_id(obj3.getString("xiaoqu_id"));
				wo_03_Entity.setXiaoqu_name(obj3.getString("xiaoqu_name"));
				wo_03_Entity.setXiaoqu_photo(obj3.getString("xiaoqu_photo"));
				wo_03_Entities.add(wo_03_Entity);
			}
			wo_01_Entity.setWo_03_list(wo_03_Entities);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return wo_01_Entity;
	}
	
	/**
	 * Parses a delete-community response. Unparseable text returns null, and a missing key returns
	 * the partly filled entity.
	 */
	public static Delect_xq_Entity parseDelexq(String strContent){
		
		Delect_xq_Entity entity =null;
		try {
			JSONObject object = new JSONObject(strContent);
			entity = new Delect_xq_Entity();
			entity.setLogin_sucess_mark(object.getString("login_sucess_mark"));
			entity.setMember_id(object.getString("member_id"));
			entity.setSucess_id(object.getString("sucess_id"));
			entity.setSucess_message(object.getString("sucess_message"));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	/**
	 * Reads xiaoqu_name and xiaoqu_id from the nested new_xiaoqu_arr value, which must be a JSON
	 * object. An array there throws and leaves the non-null entity empty.
	 */
	public static Xiaoqu_shouEntity parseShouEntity(String strContent){
		Xiaoqu_shouEntity entity = null;
		try {
			entity = new Xiaoqu_shouEntity();
			JSONObject object3 = new JSONObject(strContent);
			JSONObject object = object3.getJSONObject("new_xiaoqu_arr");
			entity.setXiaoqu_name(object.getString("xiaoqu_name"));
			entity.setXiaoqu_id(object.getString("xiaoqu_id"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	/**
	 * Parses a paged service-order list. Unparseable text returns null. Otherwise the header
	 * fields are set, and the order list is attached only when every item parses.
	 */
	public static Homemaking_Entity parseHomemaking_Entity(String info){
		Homemaking_Entity homemaking_Entity = null;
		try {
			JSONObject obj = new JSONObject(info);
			homemaking_Entity  = new Homemaking_Entity();
			homemaking_Entity.setCuur_page(obj.getString("cuur_page"));
			homemaking_Entity.setCuur_page_order_num(obj.getString("cuur_page_order_num"));
			homemaking_Entity.setLogin_sucess_mark(obj.getString("login_sucess_mark"));
			homemaking_Entity.setTotal_page(obj.getString("total_page"));
			
			List<Homemaking_Entity_02> homemaking_Entity_02s = new ArrayList<Homemaking_Entity_02>();
			JSONArray array = obj.getJSONArray("order_list");
			for(int i = 0; i < array.length(); i ++){
				JSONObject obj2 = array.getJSONObject(i);
				Homemaking_Entity_02 entity_02 = new Homemaking_Entity_02();
				entity_02.setAll_address(obj2.getString("all_address"));
				entity_02.setFuwu_name(obj2.getString("fuwu_name"));
				entity_02.setOrder_fuwu_time(obj2.getString("order_fuwu_time"));
				entity_02.setOrder_id(obj2.getString("order_id"));
				entity_02.setState_id(obj2.getString("state_id"));
				entity_02.setState_order(obj2.getString("state_order"));
				entity_02.setFuwu_id(obj2.getString("fuwu_id"));
				homemaking_Entity_02s.add(entity_02);
			}
			homemaking_Entity.setList(homemaking_Entity_02s);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return homemaking_Entity;
	}
	/**
	 * Parses a service-order detail: the top-level result fields, the fuwu_all object, and the two
	 * arrays inside it. The entity is non-null for any input. fuwu_all.order_action is read twice,
	 * first as a string for setOrder_action and then as an array for setList2, so the value must
	 * be a real JSON array for the second read.
	 */
	public static Home_Detail_Entity_01 parseHome_Detail_Entity_01(String info){
		Home_Detail_Entity_01 home_Detail_Entity_01 = null;
		try {
			home_Detail_Entity_01 = new Home_Detail_Entity_01();
			JSONObject obj= new JSONObject(info);
			home_Detail_Entity_01.setFuwu_id(obj.getString("fuwu_id"));
			home_Detail_Entity_01.setLogin_sucess_mark(obj.getString("login_sucess_mark"));
			home_Detail_Entity_01.setMember_id(obj.getString("member_id"));
			home_Detail_Entity_01.setOrder_id(obj.getString("order_id"));
			home_Detail_Entity_01.setSucess_id(obj.getString("sucess_id"));
			home_Detail_Entity_01.setSucess_message(obj.getString("sucess_message"));
			
			JSONObject obj2 = obj.getJSONObject("fuwu_all");
			Home_Detail_Entity_02 entity_02 = new Home_Detail_Entity_02();
			entity_02.setAll_address(obj2.getString("all_address"));
			entity_02.setDa_state(obj2.getString("da_state"));
			entity_02.setFuwu_name(obj2.getString("fuwu_name"));
			entity_02.setOrder_action(obj2.getString("order_action"));
			entity_02.setOrder_fuwu_time(obj2.getString("order_fuwu_time"));
			entity_02.setOrder_id(obj2.getString("order_id"));
			entity_02.setRen_name(obj2.getString("ren_name"));
			entity_02.setState_id(obj2.getString("state_id"));
			entity_02.setState_order(obj2.getString("state_order"));
			entity_02.setTel_phone(obj2.getString("tel_phone"));
			entity_02.setTotal_acount(obj2.getString("total_acount"));
			// entity_02 is attached before its arrays are parsed. A failure in fuwu_content1 or
			// order_action still leaves the detail fields reachable from the result.
			home_Detail_Entity_01.setEntity_02(entity_02);
			
			JSONArray array2 = obj2.getJSONArray("fuwu_content1");
			List<Home_Detail_Entity_03> home_Detail_Entity_03s = new ArrayList<Home_Detail_Entity_03>();
			for(int i = 0; i < array2.length(); i ++){
				JSONObject obj3 = array2.getJSONObject(i);
				Home_Detail_Entity_03 entity_03 = new Home_Detail_Entity_03();
				// Each fuwu_content1 element contributes only its item text, giving a flat list of
				// Home_Detail_Entity_03 items.
				entity_03.setItem(obj3.getString("item"));
				home_Detail_Entity_03s.add(entity_03);
			}
			entity_02.setList(home_Detail_Entity_03s);
			
			JSONArray array3 = obj2.getJSONArray("order_action");
			List<Home_Detail_Entity_04> home_Detail_Entity_04s  = new ArrayList<Home_Detail_Entity_04>();
			for(int i = 0; i < array3.length(); i ++){
				Home_Detail_Entity_04 entity_04 = new Home_Detail_Entity_04();
				JSONObject obj4 = array3.getJSONObject(i);
				entity_04.setAction_id(obj4.getString("action_id"));
				entity_04.setContent(obj4.getString("content"));
				entity_04.setDate_time(obj4.getString("date_time"));
				entity_04.setTitle(obj4.getString("title"));
				home_Detail_Entity_04s.add(entity_04);
			}
			entity_02.setList2(home_Detail_Entity_04s);
			home_Detail_Entity_01.setEntity_02(entity_02);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return home_Detail_Entity_01;
	}
	
	/**
	 * Parses a five-field service-order result. It returns null only if the text is not a JSON
	 * object, and a missing key gives a partly filled entity.
	 */
	public static Home_Entity_007 Home_Info_01(String info){
		Home_Entity_007 home_Entity_007 = null;
		try {
			JSONObject obj = new JSONObject(info);
			home_Entity_007 = new Home_Entity_007();
			home_Entity_007.setLogin_sucess_mark(obj.getString("login_sucess_mark"));
			home_Entity_007.setMember_id(obj.getString("member_id"));
			home_Entity_007.setOrder_id(obj.getString("order_id"));
			home_Entity_007.setSucess_id(obj.getString("sucess_id"));
			home_Entity_007.setSucess_message(obj.getString("sucess_message"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return home_Entity_007;
	}
	/**
	 * Parses a service payment order with its wxpay block. Unlike parseZhiFu, a missing wxpay
	 * leaves the entity non-null, with the top-level fields set and no Wxpay_Entity. Callers must
	 * check for the payment block before using it.
	 */
	public static Home_Pay_Entity parseHome_Pay_Entity(String info){
		Home_Pay_Entity home_Pay_Entity = null;
		try {
			JSONObject obj = new JSONObject(info);
			home_Pay_Entity = new Home_Pay_Entity();
			home_Pay_Entity.setBody(obj.getString("body"));
			home_Pay_Entity.setSubject(obj.getString("subject"));
			home_Pay_Entity.setTotal_fee(obj.getString("total_fee"));
			home_Pay_Entity.setLogin_sucess_mark(obj.getString("login_sucess_mark"));
			home_Pay_Entity.setMember_id(obj.getString("member_id"));
			home_Pay_Entity.setOrder_id(obj.getString("order_id"));
			home_Pay_Entity.setOut_trade_no(obj.getString("out_trade_no"));
			home_Pay_Entity.setSucess_message(obj.getString("sucess_message"));
			home_Pay_Entity.setSucess_id(obj.getString("sucess_id"));
			
			JSONObject obj2 = obj.getJSONObject("wxpay");
			Wxpay_Entity wxpay_Entity = new Wxpay_Entity();
			wxpay_Entity.setAppid(obj2.getString("appid"));
			wxpay_Entity.setNoncestr(obj2.getString("noncestr"));
			wxpay_Entity.setPackage_01(obj2.getString("package"));
			wxpay_Entity.setPartnerid(obj2.getString("partnerid"));
			wxpay_Entity.setPrepayid(obj2.getString("prepayid"));
			wxpay_Entity.setSign(obj2.getString("sign"));
			wxpay_Entity.setTimestamp(obj2.getString("timestamp"));
			home_Pay_Entity.setWxpay_Entity(wxpay_Entity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return home_Pay_Entity;
	}
	/**
	 * Parses a shop page: the shop header fields, the big_class_list categories and the pro_list
	 * products, into left and right entity lists. Both lists are attached only after both arrays
	 * parse, so a bad category or product leaves both unset while the header is kept. Unparseable
	 * text returns null.
	 */
	public static Hot_Entity parseHot_Entity(String info){
		Hot_Entity hot_Entity = null;
		try {
			JSONObject obj = new JSONObject(info);
			hot_Entity = new Hot_Entity();
			hot_Entity.setClass_id(obj.getString("class_id"));
			hot_Entity.setClass_name(obj.getString("class_name"));
			hot_Entity.setShop_id(obj.getString("shop_id"));
			hot_Entity.setShop_index(obj.getString("shop_index"));
			hot_Entity.setCart_num(obj.getString("cart_num"));
			hot_Entity.setOn_pay(obj.getString("on_pay"));
			hot_Entity.setShop_name(obj.getString("shop_name"));
			hot_Entity.setShop_photos(obj.getString("shop_photos"));
			hot_Entity.setShop_background(obj.getString("shop_background"));
			hot_Entity.setGonggao(obj.getString("gonggao"));
			
			List<Hot_left_Entity> left_Entities = new ArrayList<Hot_left_Entity>();
			JSONArray array = obj.getJSONArray("big_class_list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj2 = array.getJSONObject(i);
				Hot_left_Entity left_Entity = new Hot_left_Entity();
				left_Entity.setClass_id(obj2.getString("class_id"));
				left_Entity.setClass_name(obj2.getString("class_name"));
				left_Entities.add(left_Entity);
			}
			List<Hot_right_Entity> right_Entities = new ArrayList<Hot_right_Entity>();
			JSONArray array2 = obj.getJSONArray("pro_list");
			for(int k = 0; k < array2.length(); k ++){
				JSONObject obj3 = array2.getJSONObject(k);
				Hot_right_Entity entity = new Hot_right_Entity();
				entity.setHot_price(obj3.getString("hot_price"));
				entity.setMarket_price(obj3.getString("market_price"));
				entity.setShop_id(obj3.getString("shop_id"));
				entity.setPro_id(obj3.getString("pro_id"));
				entity.setPro_name(obj3.getString("pro_name"));
				entity.setPro_image(obj3.getString("pro_image"));
				entity.setPro_num(obj3.getString("pro_num"));
				right_Entities.add(entity);
			}
			hot_Entity.setLeft_Entities(left_Entities);
			hot_Entity.setRight_Entities(right_Entities);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return hot_Entity;
	}
	/**
	 * Parses a product page into Merchant_Entity, with a nested Pro_show_Entity and
	 * Shop_show_Entity. The entity exists before parsing, so it is never null.
	 */
	public static Merchant_Entity parseMerchant_Entity(String info){
		Merchant_Entity entity = null;
		try {
			entity = new Merchant_Entity();
			JSONObject obj = new JSONObject(info);
			entity.setPro_id(obj.getString("pro_id"));
			entity.setPro_index(obj.getString("pro_index"));
			entity.setCart_num(obj.getString("cart_num"));
			JSONObject obj2 = obj.getJSONObject("pro_show");
			Pro_show_Entity entity2 = new Pro_show_Entity();
			entity2.setPro_id(obj2.getString("pro_id"));
			entity2.setPro_image(obj2.getString("pro_image"));
			entity2.setPro_name(obj2.getString("pro_name"));
			entity2.setMarket_price(obj2.getString("market_price"));
			entity2.setHot_price(obj2.getString("hot_price"));
			entity2.setContent(obj2.getString("content"));
			entity2.setPro_num(obj2.getString("pro_num"));
			// pro_show is attached before its images are read. A failure in the image list still
			// leaves the product fields on the entity, but shop_show is then skipped.
			entity.setEntity2(entity2);
			
			// pro_content_images is first read as text to test for an empty string, which means no
			// images and leaves the image list unset. Otherwise it must be a real array, because
			// getJSONArray does not parse array text held in a string, unlike the re-parsing in
			// parseShowPj_Entity_1.
			String obj3Str = obj2.getString("pro_content_images"); 
			if (obj3Str.length() > 0) {
				JSONArray array = obj2.getJSONArray("pro_content_images");
				List<Pro_Content_images_Entity> entities = new ArrayList<Pro_Content_images_Entity>();
				for (int i = 0; i < array.length(); i++) {
					Pro_Content_images_Entity entity3 = new Pro_Content_images_Entity();
					JSONObject obj4 = array.getJSONObject(i);
					entity3.setPic_url(obj4.getString("pic_url"));
					entities.add(entity3);
				}
				entity2.setList(entities);
			entity.setEntity2(entity2);
			}
			JSONObject obj5 = obj.getJSONObject("shop_show");
			Shop_show_Entity entity3 = new Shop_show_Entity();
			entity3.setShop_address(obj5.getString("shop_address"));
			entity3.setShop_id(obj5.getString("shop_id"));
			// shop_lat and shop_lng are kept as strings here, unlike the getDouble reads in
			// parseDetailJsonString.
			entity3.setShop_lat(obj5.getString("shop_lat"));
			entity3.setShop_lng(obj5.getString("shop_lng"));
			entity3.setShop_name(obj5.getString("shop_name"));
			entity3.setShop_phone(obj5.getString("shop_phone"));
			entity3.setShop_stars(obj5.getString("shop_stars"));
			entity.setEntity(entity3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	/**
	 * Parses an add-to-cart result, including the updated cart_num. The entity is non-null on any
	 * input.
	 */
	public static Mectant_Cart_Entity parseCart_Entity(String info){
		Mectant_Cart_Entity entity = null;

		try {
			entity = new Mectant_Cart_Entity();
			JSONObject obj = new JSONObject(info);
			entity.setLogin_sucess_mark(obj.getString("login_sucess_mark"));
			entity.setMember_id(obj.getString("member_id"));
			entity.setSucess_id(obj.getString("sucess_id"));
			entity.setSucess_message(obj.getString("sucess_message"));
			entity.setCart_num(obj.getString("cart_num"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	
	/**
	 * Parses the cart. The outer loop runs exactly once, for i equal to 0, so only the first shop
	 * in shop_pro is read and any later shops are ignored. An empty shop_pro makes
	 * getJSONObject(0) throw and leaves the list unset. Unparseable text returns null.
	 */
	public static Business_cart_01_Entity parseCart_01_Entity(String info){
		Business_cart_01_Entity business_cart_01_Entity = null;
		try {
			JSONObject obj = new JSONObject(info);
			business_cart_01_Entity = new Business_cart_01_Entity();
			business_cart_01_Entity.setLogin_sucess_mark(obj.getString("login_sucess_mark"));
			business_cart_01_Entity.setMember_id(obj.getString("member_id"));
			business_cart_01_Entity.setSucess_id(obj.getString("sucess_id"));
			business_cart_01_Entity.setSucess_message(obj.getString("sucess_message"));
			business_cart_01_Entity.setCart_money(obj.getString("cart_money"));
			JSONArray array = obj.getJSONArray("shop_pro");
			List<Business_cart_02_Entity> list = new ArrayList<Business_cart_02_Entity>();
			for (int i = 0; i < 1; i++) {
				
				JSONObject obj2 = array.getJSONObject(i);
				Business_cart_02_Entity entity2 = new Business_cart_02_Entity();
				entity2.setShop_id(obj2.getString("shop_id"));
				entity2.setShop_name(obj2.getString("shop_name"));
				
				List<Business_cart_03_Entity> list2 = new ArrayList<Business_cart_03_Entity>();
				
				JSONArray array2 = obj2.getJSONArray("shop_pro_list");
				
				for(int j = 0; j < array2.length(); j ++){
					JSONObject obj3 = array2.getJSONObject(j);
					Business_cart_03_Entity business_cart_03_Entity = new Business_cart_03_Entity();
					business_cart_03_Entity.setPro_id(obj3.getString("pro_id"));
					business_cart_03_Entity.setProduct_name(obj3.getString("product_name"));
					business_cart_03_Entity.setPro_num(obj3.getString("pro_num"));
					business_cart_03_Entity.setPro_image(obj3.getString("pro_image"));
					business_cart_03_Entity.setPro_market_price(obj3.getString("pro_market_price"));
					business_cart_03_Entity.setPro_hot_price(obj3.getString("pro_hot_price"));
					list2.add(business_cart_03_Entity);
				}
				
				
				// Products are attached to the shop entry, and the one-shop list to the cart, only
				// after all products parse. A single bad product leaves the cart without a list.
				entity2.setList(list2);
				list.add(entity2);
			}
			business_cart_01_Entity.setList(list);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return business_cart_01_Entity;
	}
	
	public static Delect_cartinfo_Entity parseDelect_cartinfo_Entity(String info){
		Delect_cartinfo_Entity entity = null;
		try {
			entity = new Delect_cartinfo_Entity();
			JSONObject obj = new JSONObject(info);
			entity.setLogin_sucess_mark(obj.getString("login_sucess_mark"));
			entity.setMember_id(obj.getString("member_id"));
			entity.setSucess_id(obj.getString("sucess_id"));
			entity.setSucess_message(obj.getString("sucess_message"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	
	/**
	 * Parses the order confirmation data. As in parseCart_01_Entity, only shop_pro[0] is used,
	 * wrapped into a one-element list. The steps run in a fixed order: header, then the first shop
	 * with its products, then xuan_address. A missing xuan_address leaves the shop list set but no
	 * address, and the entity is non-null on any input.
	 */
	public static Confirman_order_01 parseConfirman_order_01(String info){
		Confirman_order_01 confirman_order_01 = null;
		try {
			confirman_order_01 = new Confirman_order_01();
			JSONObject obj = new JSONObject(info);
			confirman_order_01.setLogin_sucess_mark(obj.getString("login_sucess_mark"));
			confirman_order_01.setMember_id(obj.getString("member_id"));
			confirman_order_01.setSucess_id(obj.getString("sucess_id"));
			confirman_order_01.setSucess_message(obj.getString("sucess_message"));
			confirman_order_01.setCart_money(obj.getString("cart_money"));
			confirman_order_01.setAddress_yes(obj.getString("address_yes"));
			confirman_order_01.setSonghuo_time(obj.getString("songhuo_time"));
			JSONArray array = obj.getJSONArray("shop_pro");
			// An empty shop_pro array throws here, so neither the shop list nor the address is
			// set, though the header fields are.
			JSONObject obj2 = array.getJSONObject(0);
			List<Confirman_order_02> list = new ArrayList<Confirman_order_02>();
			
			Confirman_order_02 order_02 = new Confirman_order_02();
			order_02.setShop_id(obj2.getString("shop_id"));
			order_02.setShop_name(obj2.getString("shop_name"));
			order_02.setYun_price(obj2.getString("yun_price"));
			order_02.setPro_price(obj2.getString("pro_price"));
			
			List<Confirman_order_03> list2 = new ArrayList<Confirman_order_03>();
			
			JSONArray array2 = obj2.getJSONArray("shop_pro_list");
			for(int j = 0; j < array2.length(); j ++){
				JSONObject obj3= array2.getJSONObject(j);
				Confirman_order_03 order_03= new Confirman_order_03();
				order_03.setPro_id(obj3.getString("pro_id"));
				order_03.setProduct_name(obj3.getString("product_name"));
				order_03.setPro_num(obj3.getString("pro_num"));
				order_03.setPro_image(obj3.getString("pro_image"));
				order_03.setPro_market_price(obj3.getString("pro_market_price"));
				order_03.setPro_hot_price(obj3.getString("pro_hot_price"));
				list2.add(order_03);
			}
			order_02.setList2(list2);
			list.add(order_02);
			confirman_order_01.setList(list);
			JSONObject obj4 = obj.getJSONObject("xuan_address");
			Confirman_order_04 order_04= new Confirman_order_04();
			order_04.setAddress_id(obj4.getString("address_id"));
			order_04.setRen_name(obj4.getString("ren_name"));
			order_04.setTel_phone(obj4.getString("tel_phone"));
			order_04.setAddress(obj4.getString("address"));
			confirman_order_01.setOrder_04(order_04);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return confirman_order_01;
	}
	
	/**
	 * Parses delivery time choices. Each day_song item has a riqi_show label and a shiduan array
	 * of slots. Unparseable text returns null, and the day list is attached only when every day
	 * parses.
	 */
	public static Time_Entity_01 parseTime_Entity_01(String info){
		Time_Entity_01 time_Entity_01 = null;
		try {
			JSONObject obj = new JSONObject(info);
			time_Entity_01 = new Time_Entity_01();
			time_Entity_01.setSucess_id(obj.getString("sucess_id"));
			time_Entity_01.setLogin_sucess_mark(obj.getString("login_sucess_mark"));
			
			List<Time_Entity_02>time_Entity_02s = new ArrayList<Time_Entity_02>();
			JSONArray array = obj.getJSONArray("day_song");
			for(int i = 0; i < array.length(); i ++){
				JSONObject obj2 = array.getJSONObject(i);
				Time_Entity_02 enty_02 = new Time_Entity_02();
				enty_02.setRiqi_show(obj2.getString("riqi_show"));
				List<String> list = new ArrayList<String>();
				JSONArray array2 = obj2.getJSONArray("shiduan");
				for(int j = 0; j <array2.length(); j ++){
					// Slots are converted with toString, so a string stays as it is and a number
					// becomes its text. For example, ['9:00-10:00', 14] gives '9:00-10:00' and
					// '14'.
					String time = array2.get(j).toString();
					list.add(time);
				}
				enty_02.setList(list);
				time_Entity_02s.add(enty_02);
			}
			time_Entity_01.setList(time_Entity_02s);			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return time_Entity_01;
	}
	
	/**
	 * Parses the confirmed-order payment response and its wxpay block. Unparseable text returns
	 * null, and a missing wxpay leaves the entity without its payment part.
	 */
	public static Business_ComfirmOrder parseComfirmOrder(String info){
		Business_ComfirmOrder comfirmOrder = null;
		try {
			JSONObject obj = new JSONObject(info);
			comfirmOrder = new Business_ComfirmOrder();
			comfirmOrder.setBody(obj.getString("body"));
			comfirmOrder.setLogin_sucess_mark(obj.getString("login_sucess_mark"));
			comfirmOrder.setOrder_id(obj.getString("order_id"));
			comfirmOrder.setOut_trade_no(obj.getString("out_trade_no"));
			comfirmOrder.setPay_type(obj.getString("pay_type"));
			comfirmOrder.setSubject(obj.getString("subject"));
			comfirmOrder.setSucess_id(obj.getString("sucess_id"));
			comfirmOrder.setSucess_message(obj.getString("sucess_message"));
			comfirmOrder.setTotal_fee(obj.getString("total_fee"));
			
			JSONObject obj2 = obj.getJSONObject("wxpay");
			Wxpay_Entity entity = new Wxpay_Entity();
			entity.setAppid(obj2.getString("appid"));
			entity.setNoncestr(obj2.getString("noncestr"));
			entity.setPackage_01(obj2.getString("package"));
			entity.setPartnerid(obj2.getString("partnerid"));
			entity.setPrepayid(obj2.getString("prepayid"));
			entity.setSign(obj2.getString("sign"));
			entity.setTimestamp(obj2.getString("timestamp"));
			comfirmOrder.setEntity(entity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return comfirmOrder;
	}
	
	/**
	 * Parses a paged shop-order list in which each order carries its own order_product array. Each
	 * order is appended only after its products parse, and the order list is attached only after
	 * every order does. Unparseable text returns null.
	 */
	public static Business_order_01 parseBusiness_order_01(String info){
		Business_order_01 business_order_01 = null;
		try {
			JSONObject obj = new JSONObject(info);
			business_order_01 = new Business_order_01();
			business_order_01.setLogin_sucess_mark(obj.getString("login_sucess_mark"));
			business_order_01.setMember_id(obj.getString("member_id"));
			business_order_01.setCuur_page_order_num(obj.getString("cuur_page_order_num"));
			business_order_01.setCuur_page(obj.getString("cuur_page"));
			business_order_01.setTotal_page(obj.getString("total_page"));
			JSONArray array = obj.getJSONArray("order_list");
			List<Business_order_02> business_order_02s = new ArrayList<Business_order_02>();
			for(int i = 0; i < array.length(); i ++){
				JSONObject obj2 = array.getJSONObject(i);
				Business_order_02 business_order_02 = new Business_order_02();
				business_order_02.setOrder_date(obj2.getString("order_date"));
				business_order_02.setOrder_id(obj2.getString("order_id"));
				business_order_02.setState_id(obj2.getString("state_id"));
				business_order_02.setState_order(obj2.getString("state_order"));
				business_order_02.setShop_name(obj2.getString("shop_name"));
				business_order_02.setShop_id(obj2.getString("shop_id"));
				business_order_02.setShop_phone(obj2.getString("shop_phone"));
				business_order_02.setOrder_date(obj2.getString("order_date"));
				
				JSONArray array2 = obj2.getJSONArray("order_product");
				List<Business_order_03> order_03s = new ArrayList<Business_order_03>();
				for(int j = 0; j < array2.length(); j ++){
					JSONObject obj3 = array2.getJSONObject(j);
					Business_order_03 business_order_03 = new Business_order_03();
					business_order_03.setProduct_id(obj3.getString("product_id"));
					business_order_03.setProduct_name(obj3.getString("product_name"));
					business_order_03.setProduct_hot_price(obj3.getString("product_hot_price"));
					business_order_03.setProduct_image(obj3.getString("product_image"));
					business_order_03.setProduct_num(obj3.getString("product_num"));
					business_order_03.setProduct_total_price(obj3.getString("product_total_price"));
					order_03s.add(business_order_03);
				}
				business_order_02.setList(order_03s);
				business_order_02s.add(business_order_02);
			}
			business_order_01.setList(business_order_02s);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return business_order_01;
	}
	
	/**
	 * Parses a shop payment response. It has the same field set and wxpay mapping as
	 * parseComfirmOrder, with member_id added. A missing wxpay leaves a non-null entity without
	 * its payment part.
	 */
	public static Business_zhifu_Entity parseBusiness_zhifu_Entity(String info){
		Business_zhifu_Entity  zhifu_Entity = null;
		try {
			JSONObject obj = new JSONObject(info);
			zhifu_Entity = new Business_zhifu_Entity();
			zhifu_Entity.setLogin_sucess_mark(obj.getString("login_sucess_mark"));
			zhifu_Entity.setMember_id(obj.getString("member_id"));
			zhifu_Entity.setSucess_id(obj.getString("sucess_id"));
			zhifu_Entity.setSucess_message(obj.getString("sucess_message"));
			zhifu_Entity.setOrder_id(obj.getString("order_id"));
			zhifu_Entity.setPay_type(obj.getString("pay_type"));
			zhifu_Entity.setOut_trade_no(obj.getString("out_trade_no"));
			zhifu_Entity.setSubject(obj.getString("subject"));
			zhifu_Entity.setBody(obj.getString("body"));
			zhifu_Entity.setTotal_fee(obj.getString("total_fee"));
			
			JSONObject obj2 = obj.getJSONObject("wxpay");
			Wxpay_Entity wxpay_Entity = new Wxpay_Entity();
			wxpay_Entity.setAppid(obj2.getString("appid"));
			wxpay_Entity.setNoncestr(obj2.getString("noncestr"));
			wxpay_Entity.setPackage_01(obj2.getString("package"));
			wxpay_Entity.setPartnerid(obj2.getString("partnerid"));
			wxpay_Entity.setPrepayid(obj2.getString("prepayid"));
			wxpay_Entity.setTimestamp(obj2.getString("timestamp"));
			wxpay_Entity.setSign(obj2.getString("sign"));
			
			zhifu_Entity.setEntity(wxpay_Entity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return zhifu_Entity;
	}
	
	/**
	 * Parses an order delete result. It returns null only for unparseable text, and a missing key
	 * gives a partly filled entity.
	 */
	public static Business_OrderDelect_Entity parseBusiness_OrderDelect_Entity(String info){
		Business_OrderDelect_Entity entity = null;
		try {
			JSONObject obj = new JSONObject(info);
			entity = new Business_OrderDelect_Entity();
			entity.setLogin_sucess_mark(obj.getString("login_sucess_mark"));
			entity.setMember_id(obj.getString("member_id"));
			entity.setSucess_id(obj.getString("sucess_id"));
			entity.setSucess_message(obj.getString("sucess_message"));
			entity.setOrder_id(obj.getString("order_id"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	/**
	 * Parses a shop-order detail: the result fields, the order_all object, its order_action
	 * timeline and its order_product items. Unparseable text returns null.
	 */
	public static Bus_Detail_Entity_01 parseBus_Detail_Entity_1(String info){
		Bus_Detail_Entity_01 bus_Detail_Entity_1 = null;
		
		try {
			JSONObject obj = new JSONObject(info);
			bus_Detail_Entity_1 = new Bus_Detail_Entity_01();
			bus_Detail_Entity_1.setLogin_sucess_mark(obj.getString("login_sucess_mark"));
			bus_Detail_Entity_1.setMember_id(obj.getString("member_id"));
			bus_Detail_Entity_1.setOrder_id(obj.getString("order_id"));
			bus_Detail_Entity_1.setSucess_message(obj.getString("sucess_message"));
			bus_Detail_Entity_1.setSucess_id(obj.getString("sucess_id"));
			
			JSONObject obj2 = obj.getJSONObject("order_all");
			Bus_Detail_Entity_02 entity_02 = new Bus_Detail_Entity_02();
			entity_02.setOrder_id(obj2.getString("order_id"));
			entity_02.setOrder_sn(obj2.getString("order_sn"));
			entity_02.setShop_id(obj2.getString("shop_id"));
			entity_02.setShop_phone(obj2.getString("shop_phone"));
			entity_02.setShop_name(obj2.getString("shop_name"));
			entity_02.setState_id(obj2.getString("state_id"));
			entity_02.setState_order(obj2.getString("state_order"));
			entity_02.setAll_address(obj2.getString("all_address"));
			entity_02.setRen_name(obj2.getString("ren_name"));
			entity_02.setTel_phone(obj2.getString("tel_phone"));
			entity_02.setSong_time(obj2.getString("song_time"));
			entity_02.setSong_date(obj2.getString("song_date"));
			entity_02.setShipping_price(obj2.getString("shipping_price"));
			entity_02.setProduct_acount(obj2.getString("product_acount"));
			entity_02.setTotal_acount(obj2.getString("total_acount"));
			entity_02.setShang_song(obj2.getString("shang_song"));
			entity_02.setPay_type(obj2.getString("pay_type"));
			
			JSONArray array = obj2.getJSONArray("order_action");
			List<Bus_Detail_Entity_03> bus_Detail_Entity_03s = new ArrayList<Bus_Detail_Entity_03>();
			for(int i = 0; i < array.length(); i ++){
				JSONObject obj3 = array.getJSONObject(i);
				Bus_Detail_Entity_03 entity_03 = new Bus_Detail_Entity_03();
				entity_03.setAction_id(obj3.getString("action_id"));
				entity_03.setDate_time(obj3.getString("date_time"));
				entity_03.setContent(obj3.getString("content"));
				entity_03.setTitle(obj3.getString("title"));
				bus_Detail_Entity_03s.add(entity_03);
			}
			entity_02.setList(bus_Detail_Entity_03s);
			// entity_02 is attached here, after the timeline, and again after the products. A
			// failing product array therefore still leaves the timeline attached, while a failing
			// timeline leaves no order detail at all.
			bus_Detail_Entity_1.setEntity_02(entity_02);
			JSONArray array2 = obj2.getJSONArray("order_product");
			List<Bus_Detail_Entity_04> bus_Detail_Entity_04s = new ArrayList<Bus_Detail_Entity_04>();
			
			for(int i = 0; i < array2.length(); i ++){
				JSONObject obj4 = array2.getJSONObject(i);
				Bus_Detail_Entity_04 entity_04 = new Bus_Detail_Entity_04();
				entity_04.setProduct_id(obj4.getString("product_id"));
				entity_04.setProduct_name(obj4.getString("product_name"));
				entity_04.setProduct_hot_price(obj4.getString("product_hot_price"));
				entity_04.setProduct_num(obj4.getString("product_num"));
				entity_04.setProduct_total_price(obj4.getString("product_total_price"));
				bus_Detail_Entity_04s.add(entity_04);
			}
			entity_02.setList2(bus_Detail_Entity_04s);
			bus_Detail_Entity_1.setEntity_02(entity_02);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bus_Detail_Entity_1;
	}
	/**
	 * Parses a refund result. refund_all and its refund_action are each first read as text, and an
	 * empty string means absent and is skipped. Non-empty values must be a real object or array.
	 * If refund_all is empty, no refund detail is set, and if refund_action is empty, the refund
	 * has no action list.
	 */
	public static Refund_Entity_01 parseRefund_Entity_01(String info){
		Refund_Entity_01 en1 = null;
		try {
			JSONObject obj = new JSONObject(info);
			en1 = new Refund_Entity_01();
			en1.setLogin_sucess_mark(obj.getString("login_sucess_mark"));
			en1.setMember_id(obj.getString("member_id"));
			en1.setSucess_id(obj.getString("sucess_id"));
			en1.setSucess_message(obj.getString("sucess_message"));
			en1.setOrder_id(obj.getString("order_id"));
			String obj2str = obj.getString("refund_all");
			if (obj2str.length() > 0) {
				Refund_Entity_02 en2 = new Refund_Entity_02();
				JSONObject obj2 = obj.getJSONObject("refund_all");
				en2.setOrder_id(obj2.getString("order_id"));
				en2.setOrder_sn(obj2.getString("order_sn"));
				en2.setShop_id(obj2.getString("shop_id"));
				en2.setShop_name(obj2.getString("shop_name"));
				en2.setShop_phone(obj2.getString("shop_phone"));
				en2.setState_id(obj2.getString("state_id"));
				en2.setState_refund(obj2.getString("state_refund"));
				en2.setRefund_type(obj2.getString("refund_type"));
				en2.setPay_type(obj2.getString("pay_type"));
				en2.setRefund_date(obj2.getString("refund_date"));
				en2.setRefund_money(obj2.getString("refund_money"));
				
				String obj3str = obj2.getString("refund_action");
				if (obj3str.length() > 0) {
					JSONArray array = obj2.getJSONArray("refund_action");
					List<Refund_Entity_03> en3s = new ArrayList<Refund_Entity_03>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj3 = array.getJSONObject(i);
						Refund_Entity_03 en3 = new Refund_Entity_03();
						en3.setAction_id(obj3.getString("action_id"));
						en3.setContent(obj3.getString("content"));
						en3.setDate_time(obj3.getString("date_time"));
						en3.setTitle(obj3.getString("title"));
						en3s.add(en3);
					}
					en2.setList(en3s);
				}
				
				// The refund detail is attached only after its actions parse, so an action failure
				// drops the whole refund detail while the top-level fields remain.
				en1.setEntity_02(en2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return en1;
	}
	/**
	 * Parses the category tree: shop_class plus class_list, where each big class holds a
	 * small_class_list. Lists are built bottom-up and attached once each level completes.
	 * Unparseable text returns null, and a bad small class drops the whole tree.
	 */
	public static All_Sale_Entity_01 parseAll_Sale_Entity_01(String info){
		All_Sale_Entity_01 en1 = null;
		
		try {
			JSONObject obj = new JSONObject(info);
			en1 = new All_Sale_Entity_01();
			en1.setShop_class(obj.getString("shop_class"));
			JSONArray array = obj.getJSONArray("class_list");
			List<All_Sale_Entity_02> en2s = new ArrayList<All_Sale_Entity_02>();
			for (int i = 0; i < array.length(); i++) {
				All_Sale_Entity_02 en2 = new All_Sale_Entity_02();
				JSONObject obj2 = array.getJSONObject(i);
				en2.setBig_class_id(obj2.getString("big_class_id"));
				en2.setBig_class_name(obj2.getString("big_class_name"));
				en2.setBig_class_pic(obj2.getString("big_class_pic"));
				
				JSONArray array2 = obj2.getJSONArray("small_class_list");
				List<All_Sale_Entity_03> en3s = new ArrayList<All_Sale_Entity_03>();
				for (int j = 0; j < array2.length(); j++) {
					All_Sale_Entity_03 en3 = new All_Sale_Entity_03();
					JSONObject obj3 = array2.getJSONObject(j);
					en3.setSmall_class_id(obj3.getString("small_class_id"));
					en3.setSmall_class_name(obj3.getString("small_class_name"));
					en3s.add(en3);
				}
				en2.setList(en3s);
				en2s.add(en2);
			}
			en1.setList(en2s);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return en1;
	}
	/**
	 * Parses a login-state check result with four string fields. The entity exists before parsing,
	 * so it is never null, and a missing key leaves the later fields unset.
	 */
	public static Login_mark_Entity parseLogin_mark_Entity(String info){
		Login_mark_Entity en = null;
		try {
			en = new Login_mark_Entity();
			JSONObject obj = new JSONObject(info);
			en.setLogin_sucess_mark(obj.getString("login_sucess_mark"));
			en.setMember_id(obj.getString("member_id"));
			en.setSucess_id(obj.getString("sucess_id"));
			en.setSucess_message(obj.getString("sucess_message"));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return en;
	}
	
	
}
