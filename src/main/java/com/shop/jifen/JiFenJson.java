/*
 * Turns JSON response strings into the shop's data beans, with one static method per response
 * shape. Each method builds a JSONObject or JSONArray from the text, copies named keys into
 * setters, and returns a list or a single default-initialised value. Object-shaped responses give
 * a list of at most one element, and array-shaped ones give one element per entry. No state is
 * shared between calls. Only JSONException is caught: it is printed, and the method returns
 * whatever it collected before the failure.
 */
package com.shop.jifen;

import com.shop.Linli.LinLiDetailDate;
import com.shop.Linli.LinliDate;
import com.shop.ShopCart.ShopCartDate;
import com.shop.ShopMyBuy.MyBuy;
import com.shop.ShopMyOrder.ShopOrderDate;
import com.shop.Zhoubianshop.ShopFenlei;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static parsers and no fields, so callers never need an instance.
 */
public class JiFenJson {
	/**
	 * Reads paging info from a top-level object. The list holds one JiFenTotalpage, or is empty if
	 * total_page or num_page is missing or not an integer, because the add comes after both reads.
	 */
	public static List<JiFenTotalpage> JiFenTotalpageJson(String loginformation){
		 List<JiFenTotalpage> mLoginformation=new ArrayList<JiFenTotalpage>();
		     try {

				JSONObject js = new JSONObject(
						loginformation);

					JiFenTotalpage mJiFenTotalpage=new JiFenTotalpage();
					mJiFenTotalpage.setTotal_page(js.getInt("total_page"));
					mJiFenTotalpage.setNum_page(js.getInt("num_page"));
					mLoginformation.add(mJiFenTotalpage);
			
		} catch (JSONException e) {
            e.printStackTrace();
            }
		     
        return mLoginformation;     

	}
	
	/**
	 * Parses the points-history response: top-level paging, member and score totals, then the
	 * score_info array as ScoreInfoBean entries. The bean is added only after every field and
	 * every array entry has been read. One missing key anywhere, even inside a single score_info
	 * item, leaves the returned list empty rather than holding a half-filled bean.
	 */
	public static List<JiFenDate> JiFenDateJson(String loginformation){
		 List<JiFenDate> mLoginformation=new ArrayList<JiFenDate>();
		     try {
		JSONObject js = new JSONObject(
				loginformation);

			JiFenDate mJiFenDate=new JiFenDate();
			mJiFenDate.setTotal_page(js.getInt("total_page"));
			mJiFenDate.setNum_page(js.getInt("num_page"));
			mJiFenDate.setMember_id(js.getString("member_id"));
			mJiFenDate.setSucess_id(js.getString("sucess_id"));
			mJiFenDate.setSucess_message(js.getString("sucess_message"));
			mJiFenDate.setNum_score(js.getInt("num_score"));
			mJiFenDate.setTotal_score(js.getInt("total_score"));
			mJiFenDate.setAll_score(js.getString("all_score"));
			JSONArray js1 = js.getJSONArray("score_info");
			// Built locally and attached once the loop finishes, so an empty score_info array
			// gives an empty list rather than null.
			List<JiFenDate.ScoreInfoBean> score_info = new ArrayList<JiFenDate.ScoreInfoBean>();
			for(int i=0;i<js1.length();i++){
				JSONObject js2 = js1.getJSONObject(i);
				JiFenDate.ScoreInfoBean scoreInfoBean = new JiFenDate.ScoreInfoBean();
				scoreInfoBean.setDian_name(js2.getString("dian_name"));
				scoreInfoBean.setSian_photo(js2.getString("sian_photo"));
				scoreInfoBean.setType_name(js2.getString("type_name"));
				scoreInfoBean.setIncome(js2.getString("income"));
				scoreInfoBean.setDate_time(js2.getString("date_time"));
				score_info.add(scoreInfoBean);
			}
			mJiFenDate.setScore_info(score_info);
			mLoginformation.add(mJiFenDate);

	} catch (JSONException e) {
        e.printStackTrace();
        }
     
    return mLoginformation;     

	}
	
	/**
	 * Reads class_list into ShopFenlei beans in array order. Unlike the single-object parsers,
	 * entries parsed before a bad one are kept: if the third entry lacks big_class_name, the list
	 * comes back with the first two.
	 */
	public static List<ShopFenlei> ShopFenleiJson(String loginformation){
		 List<ShopFenlei> mLoginformation=new ArrayList<ShopFenlei>();
		     try {
		JSONObject js = new JSONObject(
				loginformation);
		JSONArray js1 = js.getJSONArray("class_list");
		for(int i=0;i<js1.length();i++){
			JSONObject js2 = js1.getJSONObject(i);
			ShopFenlei mShopFenlei=new ShopFenlei();
			mShopFenlei.setBig_class_id(js2.getInt("big_class_id"));
			mShopFenlei.setBig_class_name(js2.getString("big_class_name"));
			mLoginformation.add(mShopFenlei);
		 }
				
			
		} catch (JSONException e) {
            e.printStackTrace();
            }
		     
        return mLoginformation;     

	}
	
	/**
	 * Returns totalPage, or 0 when the text is not valid JSON or the key is missing or not an
	 * integer, so a failure and a real zero return the same value. The key here is totalPage, not
	 * the total_page read by the parsers above.
	 */
	public static int TotJson(String loginformation){
		     int tot=0;
		     try {
		JSONObject js = new JSONObject(
				loginformation);
		 tot=js.getInt("totalPage");


	} catch (JSONException e) {
        e.printStackTrace();
        }
     
    return tot;     

	}
	
	/**
	 * Parses a product list whose array key depends on flag: 1 selects product_list, and any other
	 * value selects collect_product. Both arrays use the same five item keys, so one loop fills
	 * MyBuy beans for either. Entries before a failing one are kept.
	 */
	public static List<MyBuy> MyBuyJson(String loginformation,int flag){
		 List<MyBuy> mLoginformation=new ArrayList<MyBuy>();
		     try {
		JSONObject js = new JSONObject(
				loginformation);
		JSONArray js1;
		if(flag==1){
		     js1 = js.getJSONArray("product_list");
		}else{
			js1 = js.getJSONArray("collect_product");
		}
		for(int i=0;i<js1.length();i++){
			JSONObject js2 = js1.getJSONObject(i);
			MyBuy mMyBuy=new MyBuy();
		    mMyBuy.setProduct_id(js2.getString("product_id"));
			mMyBuy.setProduct_image(js2.getString("product_image"));
			mMyBuy.setProduct_name(js2.getString("product_name"));
			mMyBuy.setProduct_hot_price(js2.getString("product_hot_price"));
			mMyBuy.setProduct_market_price(js2.getString("product_market_price"));
			mLoginformation.add(mMyBuy);
		 }
				
			
		} catch (JSONException e) {
          e.printStackTrace();
          }
		     
      return mLoginformation;     

	}
	
	
	
	/**
	 * Starts at "0", so a parse failure or a missing cart_num still gives a count. The value stays
	 * a string and is never converted to a number.
	 */
	public static String CartnumJson(String loginformation){
		     String cart_num="0";
		     try {
			JSONObject js = new JSONObject(loginformation);
			cart_num=js.getString("cart_num");

		       } catch (JSONException e) {
            e.printStackTrace();
            }
        return cart_num;     

	}
	
	
	/**
	 * Overload of MyBuyJson without the flag. It reads cart_pro_list and returns ShopCartDate
	 * beans, adding count, now_order and stock to the product fields. Passing or omitting the int
	 * decides which overload runs.
	 */
	public static List<ShopCartDate> MyBuyJson(String loginformation){
		 List<ShopCartDate> mLoginformation=new ArrayList<ShopCartDate>();
		     try {
		JSONObject js = new JSONObject(
				loginformation);
        JSONArray js1 = js.getJSONArray("cart_pro_list");
		for(int i=0;i<js1.length();i++){
			JSONObject js2 = js1.getJSONObject(i);
			ShopCartDate mShopCartDate=new ShopCartDate();
			mShopCartDate.setProduct_id(js2.getString("product_id"));
			mShopCartDate.setProduct_image(js2.getString("product_image"));
			mShopCartDate.setProduct_name(js2.getString("product_name"));
			mShopCartDate.setProduct_hot_price(js2.getString("product_hot_price"));
			mShopCartDate.setProduct_market_price(js2.getString("product_market_price"));
			mShopCartDate.setProduct_count(js2.getString("product_count"));
			mShopCartDate.setNow_order((js2.getString("now_order")));
			mShopCartDate.setProduct_stock(js2.getString("product_stock"));
			mLoginformation.add(mShopCartDate);
			 }
				
			
		} catch (JSONException e) {
          e.printStackTrace();
          }
		     
      return mLoginformation;     

	}
	
	
	/**
	 * Reads the order summary into a single ShopOrderDate. The list is empty if song_price,
	 * mianyou or now_score is missing or not an integer.
	 */
	public static List<ShopOrderDate> ShopOrderDateJson(String loginformation){
		 List<ShopOrderDate> mLoginformation=new ArrayList<ShopOrderDate>();
		     try {
		JSONObject js = new JSONObject(loginformation);
        ShopOrderDate mShopOrderDate=new ShopOrderDate();
        mShopOrderDate.setSong_price(js.getInt("song_price"));
        mShopOrderDate.setMianyou(js.getInt("mianyou"));
        mShopOrderDate.setNow_score(js.getInt("now_score"));
		mLoginformation.add(mShopOrderDate);


	} catch (JSONException e) {
        e.printStackTrace();
        }
     
    return mLoginformation;     

	}
	
	/**
	 * Same as ShopOrderDateJson, except the first value comes from the yun_price key. It is still
	 * stored through setSong_price, so both responses fill the same bean field.
	 */
	public static List<ShopOrderDate> ShopOrderDatelJson(String loginformation){
		 List<ShopOrderDate> mLoginformation=new ArrayList<ShopOrderDate>();
		     try {
		JSONObject js = new JSONObject(loginformation);
       ShopOrderDate mShopOrderDate=new ShopOrderDate();
       mShopOrderDate.setSong_price(js.getInt("yun_price"));
       mShopOrderDate.setMianyou(js.getInt("mianyou"));
       mShopOrderDate.setNow_score(js.getInt("now_score"));
		mLoginformation.add(mShopOrderDate);


	} catch (JSONException e) {
       e.printStackTrace();
       }
    
   return mLoginformation;     

	}
	
	/**
	 * Parses radio_list into LinliDate posts. bbs_images, zan_list and review_list are kept as raw
	 * strings; their contents are parsed in a second step by passing those strings to the three
	 * array parsers below.
	 */
	public static List<LinliDate> LinliDateJson(String loginformation){
		 List<LinliDate> mLoginformation=new ArrayList<LinliDate>();
		     try {
		JSONObject js = new JSONObject(
				loginformation);
        JSONArray js1 = js.getJSONArray("radio_list");
		for(int i=0;i<js1.length();i++){
			JSONObject js2 = js1.getJSONObject(i);
			LinliDate mLinliDate=new LinliDate();
			mLinliDate.setBbs_id(js2.getString("bbs_id"));
			mLinliDate.setMy_bbs(js2.getInt("my_bbs"));
			mLinliDate.setAdd_time(js2.getString("add_time"));
			mLinliDate.setBbs_title((js2.getString("bbs_title")));
			mLinliDate.setBbs_content(js2.getString("bbs_content"));
			mLinliDate.setMember_zan(js2.getInt("member_zan"));
			mLinliDate.setBbs_image_num(js2.getInt("bbs_image_num"));
			mLinliDate.setBbs_images(js2.getString("bbs_images"));
			mLinliDate.setMember_id(js2.getString("member_id"));
			mLinliDate.setUser_nick(js2.getString("user_nick"));
			mLinliDate.setMember_photo(js2.getString("member_photo"));
			mLinliDate.setZan_num(js2.getInt("zan_num"));
			mLinliDate.setZan_list(js2.getString("zan_list"));
			mLinliDate.setReview_num(js2.getInt("review_num"));
			mLinliDate.setReview_list(js2.getString("review_list"));
			mLoginformation.add(mLinliDate);
			 }
				
			
		} catch (JSONException e) {
          e.printStackTrace();
          }
		     
      return mLoginformation;     

	}
	
	/**
	 * Expects the text to be a JSON array at top level, not an object. Each element gives a
	 * full-size and a small image URL, and entries read before a malformed one are returned.
	 */
	public static List<LinliDate.BbsImagesBean> BbsImagesBeanJson(String loginformation){
		 List<LinliDate.BbsImagesBean> mLoginformation=new ArrayList<LinliDate.BbsImagesBean>();
		     try {
		JSONArray js = new JSONArray(
				loginformation);
        JSONObject js1 ;
		for(int j=0;j<js.length();j++){
			js1 = js.getJSONObject(j);
			LinliDate.BbsImagesBean bbsImagesBean = new LinliDate.BbsImagesBean();
			bbsImagesBean.setRadio_image_url(js1.getString("radio_image_url"));
			bbsImagesBean.setRadio_small_image_url(js1.getString("radio_small_image_url"));
			mLoginformation.add(bbsImagesBean);
		}
        
				
			
		} catch (JSONException e) {
          e.printStackTrace();
          }
		     
      return mLoginformation;     

	}
	
	/**
	 * Same pattern for the like list: one ZanlistBean per array element, holding the liking
	 * member's id and photo.
	 */
	public static List<LinliDate.ZanlistBean> ZanlistBeanJson(String loginformation){
		 List<LinliDate.ZanlistBean> mLoginformation=new ArrayList<LinliDate.ZanlistBean>();
		     try {
		JSONArray js = new JSONArray(
				loginformation);
        JSONObject js1 ;
		for(int j=0;j<js.length();j++){
			js1 = js.getJSONObject(j);
			LinliDate.ZanlistBean mZanlistBean = new LinliDate.ZanlistBean();
			mZanlistBean.setZan_member_id(js1.getString("zan_member_id"));
			mZanlistBean.setZan_member_photo(js1.getString("zan_member_photo"));
			mLoginformation.add(mZanlistBean);
		}
        
				
			
		} catch (JSONException e) {
          e.printStackTrace();
          }
		     
      return mLoginformation;     

	}
	
	/**
	 * Builds one ReviewlistBean per array element with the reviewer's id, photo and nick, the
	 * target member's id and nick, and the text. An empty array and unparseable text both give an
	 * empty list.
	 */
	public static List<LinliDate.ReviewlistBean> ReviewlistBeanJson(String loginformation){
		 List<LinliDate.ReviewlistBean> mLoginformation=new ArrayList<LinliDate.ReviewlistBean>();
		     try {
		JSONArray js = new JSONArray(loginformation);
        JSONObject js1 ;
		for(int j=0;j<js.length();j++){
			js1 = js.getJSONObject(j);
			LinliDate.ReviewlistBean mReviewlistBean = new LinliDate.ReviewlistBean();
			mReviewlistBean.setReview_member_id(js1.getString("review_member_id"));
			mReviewlistBean.setReview_member_photo(js1.getString("review_member_photo"));
			mReviewlistBean.setReview_member_nick(js1.getString("review_member_nick"));
			mReviewlistBean.setTo_member_id(js1.getString("to_member_id"));
			mReviewlistBean.setTo_member_nick(js1.getString("to_member_nick"));
			mReviewlistBean.setReview_content(js1.getString("review_content"));
			mLoginformation.add(mReviewlistBean);
		}
        
				
			
		} catch (JSONException e) {
          e.printStackTrace();
          }
		     
      return mLoginformation;     

	}
	
	/**
	 * Parses a single post detail from a top-level object rather than an array. It mirrors the
	 * LinliDate fields but reads member_collect where the list parser reads my_bbs. Its nested
	 * strings can be passed to the same three array parsers.
	 */
	public static List<LinLiDetailDate> LinLiDetailDateJson(String loginformation){
		 List<LinLiDetailDate> mLoginformation=new ArrayList<LinLiDetailDate>();
		     try {
		JSONObject js2 = new JSONObject(
				loginformation);
			LinLiDetailDate mLinLiDetailDate=new LinLiDetailDate();
			mLinLiDetailDate.setBbs_id(js2.getString("bbs_id"));
			mLinLiDetailDate.setMember_collect(js2.getInt("member_collect"));
			mLinLiDetailDate.setAdd_time(js2.getString("add_time"));
			mLinLiDetailDate.setBbs_title((js2.getString("bbs_title")));
			mLinLiDetailDate.setBbs_content(js2.getString("bbs_content"));
			mLinLiDetailDate.setMember_zan(js2.getInt("member_zan"));
			mLinLiDetailDate.setBbs_image_num(js2.getInt("bbs_image_num"));
			mLinLiDetailDate.setBbs_images(js2.getString("bbs_images"));
			mLinLiDetailDate.setMember_id(js2.getString("member_id"));
			mLinLiDetailDate.setUser_nick(js2.getString("user_nick"));
			mLinLiDetailDate.setMember_photo(js2.getString("member_photo"));
			mLinLiDetailDate.setZan_num(js2.getInt("zan_num"));
			mLinLiDetailDate.setZan_list(js2.getString("zan_list"));
			mLinLiDetailDate.setReview_num(js2.getInt("review_num"));
			mLinLiDetailDate.setReview_list(js2.getString("review_list"));
			mLoginformation.add(mLinLiDetailDate);
			
			
		} catch (JSONException e) {
          e.printStackTrace();
          }
		     
      return mLoginformation;     

	}
}
