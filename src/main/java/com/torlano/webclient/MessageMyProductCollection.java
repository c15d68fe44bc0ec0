/*
 * Adds a product to the member's collection. sendData sends the member id and login mark from
 * userInfo, plus the product id taken from the view. receiveData(JSONObject) passes the reply's
 * sucess_id to the listener under iv_collection. The failure callbacks do nothing, so a failed
 * request never reaches the listener.
 */
package com.torlano.webclient;

import android.content.Context;
import android.util.SparseArray;

import com.loopj.android.http.RequestParams;
import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.BaseViewGroup;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageMyProductCollection extends AbstractMessage{
	private static final long serialVersionUID = 3343888243648752135L;
	private AsynRespListener listener;//接口
    private RequestParams params = new RequestParams();  
    private SparseArray<Object> respMsg = new SparseArray<Object>();


	public MessageMyProductCollection(Context context){
    	this.context = context;
  	  	mySendUrl = "http://www.community-mall.example/mall/product_collect_add.php";
    }


	@Override
	public void setAsynRespListener(AsynRespListener listener) {
		this.listener = listener;  
	}

	@Override
	public void sendData(BaseViewGroup msgData) {
		params.put("member_id", userInfo.getUserId());
		params.put("login_mark", userInfo.getLoginMark());
		params.put("product_id", msgData.getChildValue(R.id.tv_product_id));
		restClient.get(mySendUrl, params, jsonCallback);  
	}
	@Override
	public void receiveData(String responseString) {
	}

	@Override
	public void receiveData(JSONObject responseJSON) {
		  try {
			  // The key is read exactly as sucess_id; if it is absent, the listener gets null
			  // instead of respMsg.
			  respMsg.put(R.id.iv_collection, responseJSON.getString("sucess_id"));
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
}
