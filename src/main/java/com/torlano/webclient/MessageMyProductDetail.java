/*
 * Fetches one product's details by id and flattens the reply into a SparseArray keyed by view ids
 * for the listener. Scalar fields are stored as strings. The two image arrays become plain
 * List<String> values: content images under tv_content and the gallery under
 * viewPager_goods_detail. Every key is required, and the first missing one sends null to the
 * listener. The failure callbacks and sendData(RequestParams) do nothing.
 */
package com.torlano.webclient;

import android.content.Context;
import android.util.SparseArray;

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

public class MessageMyProductDetail extends AbstractMessage{
	private static final long serialVersionUID = -7030163202823888167L;
    private AsynRespListener listener;//接口
    private RequestParams params = new RequestParams(); 
    private SparseArray<Object> respMsg = new SparseArray<Object>();

    public MessageMyProductDetail(Context context)
    {
    	this.context = context;
  	  	mySendUrl = "http://www.community-mall.example/mall/product.php";
    }
    
	@Override
	public void setAsynRespListener(AsynRespListener listener) {
		this.listener = listener;  
	}

	@Override
	public void sendData(BaseViewGroup msgData) {
	    // Only product_id is sent; params is a field, so each call replaces the value under that
	    // one key.
	    params.put("product_id", msgData.getChildValue(R.id.tv_product_id));
		restClient.get(mySendUrl, params, jsonCallback);
	}

	@Override
	public void receiveData(String responseString) {
	}

	@Override
	public void receiveData(JSONObject responseJSON) {
		 try {
			respMsg.put(R.id.tv_product_id, responseJSON.getString("product_id"));
			respMsg.put(R.id.tv_product_name, responseJSON.getString("product_name"));
			respMsg.put(R.id.tv_hotprice, responseJSON.getString("product_hot_price"));
			respMsg.put(R.id.tv_marketprice, responseJSON.getString("product_market_price"));
			JSONArray imageArray = responseJSON.getJSONArray("product_content_images");
			List<String> imageUrls = new ArrayList<String>();
			// Each element is converted with getString, giving one string per element; an empty
			// array yields an empty list, not an error.
			for (int i = 0; i < imageArray.length(); i++) {
				imageUrls.add(imageArray.getString(i));
			}
			respMsg.put(R.id.tv_content, imageUrls);
			// member_collect is stored as the raw string from the reply, with no conversion to a
			// boolean or number.
			respMsg.put(R.id.iv_collection, responseJSON.getString("member_collect"));
			respMsg.put(R.id.tv_remain, responseJSON.getString("pro_stock"));
			respMsg.put(R.id.tv_units, responseJSON.getString("pro_units"));
			respMsg.put(R.id.tv_content_url, responseJSON.getString("product_content_url"));
			imageArray = responseJSON.getJSONArray("product_images");
			imageUrls = new ArrayList<String>();
			for (int i = 0; i < imageArray.length(); i++) {
				imageUrls.add(imageArray.getString(i));
			}
			respMsg.put(R.id.viewPager_goods_detail, imageUrls);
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
		
	}
	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		
	}
	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONArray errorResponse) {
		
	}

	@Override
	public void sendData(RequestParams params) {
		
	}

}
