/*
 * Loads the data for a mall front page. sendData reads the member and neighbourhood values saved
 * in shared preferences and sends them in a GET request. receiveData(JSONObject) then turns the
 * reply into one SparseArray keyed by view ids and hands it to the listener. The reply's cart
 * count is written straight into the TextView passed to the constructor. respMsg and params are
 * fields, so every call reuses the same instances and overwrites the same keys. Any missing
 * required key stops parsing, and the listener gets null instead.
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

import sql.SharedPreUtil;
import sql.SharedPreUtils;

public class MessageMyPorductThird extends AbstractMessage{
	private static final long serialVersionUID = -7030163202823888167L;
    /**
     * Receives the filled SparseArray, or null when the reply lacks a required key; it must be set
     * through setAsynRespListener before a reply is handled.
     */
    private AsynRespListener listener;//接口
    private RequestParams params = new RequestParams(); 
    /**
     * Filled during receiveData; the same object is handed to the listener on every reply, so keys
     * from an earlier reply stay until they are overwritten.
     */
    private SparseArray<Object> respMsg = new SparseArray<Object>();
    /**
     * Supplied by the caller and written to directly in receiveData rather than through the
     * listener.
     */
    private TextView textView;
    public MessageMyPorductThird(Context context,TextView txt)
    {
    	this.context = context;
  	  	mySendUrl = "http://www.community-mall.example/mall/mall_index_1.php";
  	  	textView=txt;
    }
    
	@Override
	public void setAsynRespListener(AsynRespListener listener) {
		this.listener = listener;  
	}

	@Override
	public void sendData(BaseViewGroup msgData) {
		// Member id and login mark are read with SharedPreUtils, while neighbourhood, city and
		// coordinates come from SharedPreUtil; each falls back to an empty string when unset, and
		// that empty string is sent as is.
		String userId = SharedPreUtils.getString(context,"member_id","");
		String loginMark = SharedPreUtils.getString(context,"login_mark","");
	    String currXiaoID = SharedPreUtil.getString(context,"xiaoqu_id","");
	    String currCityID = SharedPreUtil.getString(context,"city_id","");
	    String ln=SharedPreUtil.getString(context, "xiaoqu_lng", "");
	    String lat=SharedPreUtil.getString(context, "xiaoqu_lat", "");
	    msgData.getChildValue(R.id.tv_fragement_class);
	    String sendUrl=mySendUrl;

		// params is a field, so these puts replace the values from the previous call under the
		// same names.
		params.put("city_id", currCityID);
		params.put("xiaoqu_id", currXiaoID);
		params.put("lng", ln);
		params.put("lat", lat);
		params.put("member_id", userId);
		params.put("login_mark", loginMark);
		restClient.get(sendUrl, params, jsonCallback);
	}

	@Override
	public void receiveData(String responseString) {
	}

	@Override
	public void receiveData(JSONObject responseJSON) {
		 Log.w("tag", responseJSON.toString());
		  try {
				// getString throws JSONException when a key is absent, which jumps to the catch
				// and sends null, although entries already put here remain in respMsg.
				respMsg.put(R.id.tv_fragement_class, responseJSON.getString("xianshi_qianggou_time")); //时间
				// The cart count is shown before the lists are parsed, so it changes even if a
				// later key turns out to be missing.
				textView.setText(responseJSON.getString("cart_num"));
				// Each carousel item becomes a SparseArray holding a nested SparseArray under
				// pic_item, so the consumer reads two levels: 3 items give a list of 3 maps, each
				// with one pic_item map of four strings.
				JSONArray responseJSONArray = responseJSON.getJSONArray("guanggao_lunbo"); //轮播
				int length = responseJSONArray.length();
				List<SparseArray<Object>> msgReceive = new ArrayList<SparseArray<Object>>();
				for (int i = 0; i < length; i++) {
					JSONObject varObject = responseJSONArray.getJSONObject(i);
					SparseArray<Object> varMsg = new SparseArray<Object>();
					SparseArray<Object> varSonpmMsg = new SparseArray<Object>();
					varSonpmMsg.put(R.id.v_image_url, varObject.getString("image_url"));
					varSonpmMsg.put(R.id.v_main_index, varObject.getString("main_index"));
					varSonpmMsg.put(R.id.v_url_cat, varObject.getString("url_cat"));
					varSonpmMsg.put(R.id.v_ref_id, varObject.getString("ref_id"));
					varMsg.put(R.id.pic_item, varSonpmMsg);
					msgReceive.add(varMsg);
					}
				respMsg.put(R.id.viewPager_broadcast, msgReceive);
				
				 // The flash-sale, recommended and hot-sale lists share one shape: a flat
				 // SparseArray of id, image, name and hot price per product, with no pic_item
				 // wrapper.
				 responseJSONArray = responseJSON.getJSONArray("product_qg_list"); //限时抢购
			     msgReceive = new ArrayList<SparseArray<Object>>();
				 length = responseJSONArray.length();
				for (int i = 0; i < length; i++) {
				 JSONObject varObject = responseJSONArray.getJSONObject(i);
				  SparseArray<Object> varSonpmMsg = new SparseArray<Object>();
				  varSonpmMsg.put(R.id.tv_product_id, varObject.getString("product_id"));
				  varSonpmMsg.put(R.id.iv_product_pic, varObject.getString("product_image"));
				  varSonpmMsg.put(R.id.tv_product_name, varObject.getString("product_name"));
				  varSonpmMsg.put(R.id.tv_product_price, varObject.getString("product_hot_price"));
				  msgReceive.add(varSonpmMsg);
				  }
				respMsg.put(R.id.gv_product_qianggou, msgReceive);
				
				// Only the first element of xx_guanggao is read, and an empty array makes
				// getJSONObject(0) throw so the listener gets null. It uses the carousel's nested
				// pic_item shape but is stored as a single map, not a list.
				JSONObject varObject = responseJSON.getJSONArray("xx_guanggao").getJSONObject(0);
				SparseArray<Object> varMsg = new SparseArray<Object>();
				SparseArray<Object> varSonpmMsg = new SparseArray<Object>();
				varSonpmMsg.put(R.id.v_image_url, varObject.getString("image_url"));
				varSonpmMsg.put(R.id.v_main_index, varObject.getString("main_index"));
				varSonpmMsg.put(R.id.v_url_cat, varObject.getString("url_cat"));
				varSonpmMsg.put(R.id.v_ref_id, varObject.getString("ref_id"));
				varMsg.put(R.id.pic_item, varSonpmMsg);
				respMsg.put(R.id.iv_main_product, varMsg);
				
				responseJSONArray = responseJSON.getJSONArray("product_tj_list"); //推荐
				msgReceive = new ArrayList<SparseArray<Object>>();
				length = responseJSONArray.length();
				for (int i = 0; i < length; i++) {
				varObject = responseJSONArray.getJSONObject(i);
				 SparseArray<Object> varSonpmMsg1 = new SparseArray<Object>();
				 varSonpmMsg1.put(R.id.tv_product_id, varObject.getString("product_id"));
				 varSonpmMsg1.put(R.id.iv_product_pic, varObject.getString("product_image"));
				 varSonpmMsg1.put(R.id.tv_product_name, varObject.getString("product_name"));
				 varSonpmMsg1.put(R.id.tv_product_price, varObject.getString("product_hot_price"));
				 msgReceive.add(varSonpmMsg1);
				 }
				respMsg.put(R.id.gv_product_tuijian, msgReceive);
				
				 responseJSONArray = responseJSON.getJSONArray("product_rm_list"); //热卖
			     msgReceive = new ArrayList<SparseArray<Object>>();
				 length = responseJSONArray.length();
				for (int i = 0; i < length; i++) {
				 varObject = responseJSONArray.getJSONObject(i);
				  SparseArray<Object> varSonpmMsg1 = new SparseArray<Object>();
				  varSonpmMsg1.put(R.id.tv_product_id, varObject.getString("product_id"));
				  varSonpmMsg1.put(R.id.iv_product_pic, varObject.getString("product_image"));
				  varSonpmMsg1.put(R.id.tv_product_name, varObject.getString("product_name"));
				  varSonpmMsg1.put(R.id.tv_product_price, varObject.getString("product_hot_price"));
				  msgReceive.add(varSonpmMsg1);
				  }
				respMsg.put(R.id.gv_product_remai, msgReceive);
			
				// Reached only when every required key was present.
				listener.onAsynResp(respMsg);
			} catch (JSONException e) {
				listener.onAsynResp(null);
			}
		
	}

	@Override
	public void receiveData(JSONArray responseJSONArray) {
		
	}
	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, String errorResponse) {
		 Log.i("MessageMyProduct", "exception" + throwable.toString());
	}
	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		 Log.i("MessageMyProduct", "exception" + throwable.toString());
	}
	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONArray errorResponse) {
		 Log.i("MessageMyProduct", "exception" + throwable.toString());
	}

}
