/*
 * Fetches a product's detail data by id and builds one SparseArray keyed by view ids for the
 * listener. The reply's cart count is written straight into the TextView given to the constructor.
 * Required fields are read in the outer try, where any missing key sends null to the listener. The
 * first review, the attribute list and the packaging and after-sale texts each sit in their own
 * try, so if they are missing only those keys are left out. Image lists are wrapped as one
 * SparseArray per image under pic_item, and recommended products are split into pages of six.
 */
package com.torlano.webclient;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.BaseViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageProductDetailNew extends AbstractMessage{
	private static final long serialVersionUID = -7030163202823888167L;
    private AsynRespListener listener;//接口
    private RequestParams params = new RequestParams(); 
    private SparseArray<Object> respMsg = new SparseArray<Object>();
    private TextView textView;

    public MessageProductDetailNew(Context context,TextView txt)
    {
    	this.context = context;
    	mySendUrl = "http://www.community-mall.example/mall/product.php";
    	textView=txt;
    }
    
	@Override
	public void setAsynRespListener(AsynRespListener listener) {
		this.listener = listener;  
	}

	@Override
	public void sendData(BaseViewGroup msgData) {
	    params.put("product_id", msgData.getChildValue(R.id.tv_product_id));
		restClient.get(mySendUrl, params, jsonCallback);  
	}

	@Override
	public void receiveData(String responseString) {
		
	}

	@Override
	public void receiveData(JSONObject responseJSON) {
    	try {
    			Log.w("tag", responseJSON.toString());
    			// The cart count is shown before anything else is parsed, so it updates even when
    			// a later required key is missing.
    			textView.setText(responseJSON.getString("cart_num"));
    			respMsg.put(R.id.tv_product_id, responseJSON.getString("product_id"));
    		    respMsg.put(R.id.tv_product_name, responseJSON.getString("product_name"));
    		    JSONArray varArray = responseJSON.getJSONArray("product_images");
    			// Each image string becomes its own SparseArray under pic_item, so a consumer
    			// reads list.get(i).get(R.id.pic_item); 4 images give a list of 4 maps.
    			List<SparseArray<Object>> reviewMsg = new ArrayList<SparseArray<Object>>();
    			for (int i = 0; i < varArray.length(); i++) {
    				SparseArray<Object> rMsg = new SparseArray<Object>();
    				rMsg.put(R.id.pic_item, varArray.getString(i));
    				reviewMsg.add(rMsg);
    			}
    			respMsg.put(R.id.viewPager_goods_detail, reviewMsg);
    			respMsg.put(R.id.tv_ad_title, responseJSON.getString("ad_title"));
    			respMsg.put(R.id.iv_collection, responseJSON.getString("member_collect"));
    			respMsg.put(R.id.tv_remain, responseJSON.getString("pro_stock"));
    			respMsg.put(R.id.tv_units, responseJSON.getString("pro_units"));
    			respMsg.put(R.id.tv_hotprice, responseJSON.getString("product_hot_price"));
    			respMsg.put(R.id.tv_marketprice, responseJSON.getString("product_market_price"));
    			respMsg.put(R.id.tv_content_url, responseJSON.getString("product_content_url"));
    			varArray = responseJSON.getJSONArray("product_content_images");
    			reviewMsg = new ArrayList<SparseArray<Object>>();
    			for (int i = 0; i < varArray.length(); i++) {
    				SparseArray<Object> rMsg = new SparseArray<Object>();
    				rMsg.put(R.id.pic_item, varArray.getString(i));
    				reviewMsg.add(rMsg);
    			}
    			respMsg.put(R.id.tv_content, reviewMsg);
    			respMsg.put(R.id.tv_note_num, responseJSON.getString("num_product_review"));
    			// The first review is optional. Any exception here, such as a missing
    			// product_review_one, is swallowed: keys set before the failure remain and later
    			// ones are left out. Because respMsg is reused, review keys from an earlier reply
    			// are not cleared.
    			try {
    					JSONObject varObject = responseJSON.getJSONObject("product_review_one");
    					respMsg.put(R.id.tv_note_id, varObject.getString("product_review_id"));
    					respMsg.put(R.id.rating_star, varObject.getString("product_review_rating"));
    					respMsg.put(R.id.tv_note_content, varObject.getString("product_review_content"));
    					respMsg.put(R.id.tv_add_time, varObject.getString("product_review_date_time"));
    					respMsg.put(R.id.tv_user_id, varObject.getString("product_review_member_id"));
    					respMsg.put(R.id.tv_user_name, varObject.getString("product_review_user_nick"));
    					respMsg.put(R.id.iv_user_headimage, varObject.getString("product_review_member_photo"));
    					respMsg.put(R.id.tv_image_num, varObject.getString("num_review_image"));	
    					 // Review images are objects rather than plain strings, so the address is
    					 // read from review_image_url in each element.
    					 varArray = varObject.getJSONArray("review_image_list");
    				     reviewMsg = new ArrayList<SparseArray<Object>>();
    					for (int i = 0; i < varArray.length(); i++) {
    					JSONObject	object = varArray.getJSONObject(i);
    					SparseArray<Object> rMsg = new SparseArray<Object>();
    					rMsg.put(R.id.pic_item, object.getString("review_image_url"));
    					reviewMsg.add(rMsg);
    					}
    					respMsg.put(R.id.ll_review_pic, reviewMsg);
					} catch (Exception e) {
						
					}
    			
    			
    			
    			varArray = responseJSON.getJSONArray("product_recommended_list");
    			// count always equals i + 1, the 1-based position of the current product.
    			int count=1;
            	List<SparseArray<Object>> reviewMsg1 = new ArrayList<SparseArray<Object>>();
            	List<SparseArray<Object>> listMsg=new ArrayList<SparseArray<Object>>();
    			for (int i = 0; i < varArray.length(); i++) {
    				JSONObject varObject = varArray.getJSONObject(i);
    				 SparseArray<Object> rMsg = new SparseArray<Object>();
    				 rMsg.put(R.id.tv_product_id, varObject.getString("product_recommended_id"));
    				 rMsg.put(R.id.tv_product_name, varObject.getString("product_recommended_name"));  
    				 rMsg.put(R.id.iv_product_pic, varObject.getString("product_recommended_image"));
    				 rMsg.put(R.id.tv_hotprice, varObject.getString("product_recommended_hot_price"));
 					 reviewMsg1.add(rMsg);
 					 //每满6个产品组成一页
 					 if (count%6==0) {
 					 SparseArray<Object> picMsg = new SparseArray<Object>();
 					 picMsg.put(R.id.gv_love_pic, reviewMsg1);
 					 listMsg.add(picMsg);
					 // When the sixth item of a group is also the last product, no new list is
					 // started because the loop is about to end.
					 if (count<varArray.length()) {
	 					 reviewMsg1 = new ArrayList<SparseArray<Object>>();
					}
 					}
 					 count++;
    			}	
 				 respMsg.put(R.id.vp_maybe_like, listMsg);  //推荐产品
 				 
 			// Attributes are optional; a missing product_attr or a malformed entry leaves
 			// lv_product_param out of respMsg.
 			try {
 					varArray = responseJSON.getJSONArray("product_attr");
 				    reviewMsg = new ArrayList<SparseArray<Object>>();
 					for (int i = 0; i < varArray.length(); i++) {
 					JSONObject	object = varArray.getJSONObject(i);
 					SparseArray<Object> rMsg = new SparseArray<Object>();
 					rMsg.put(R.id.tv_param_name, object.getString("attr_name"));
                    rMsg.put(R.id.tv_param, object.getString("attr_value"));
 					reviewMsg.add(rMsg);
 					}
 					respMsg.put(R.id.lv_product_param, reviewMsg);
			} catch (Exception e) {
			}
 			// If product_packaging is missing, neither key is set, because the after-sale text is
 			// read after it in the same try.
 			try {
 				respMsg.put(R.id.tv_package_list, responseJSON.getString("product_packaging"));
 				respMsg.put(R.id.tv_product_saled, responseJSON.getString("product_after_sale"));
			} catch (Exception e) {
			
			}

			// Sent whenever the required fields parsed, regardless of what happened in the
			// optional blocks.
			listener.onAsynResp(respMsg);

		} 
    	catch (JSONException e) {
    		listener.onAsynResp(null);
		}
	}

	@Override
	public void receiveData(JSONArray responseJSONArray) {
		
	}
	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, String errorResponse) {
		
	}
	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		
	}
	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONArray errorResponse) {
		
	}

}
