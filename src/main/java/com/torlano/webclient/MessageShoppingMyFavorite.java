/*
 * Requests one page of a member's saved products and turns the JSON reply into a list of row maps
 * for a listener. sendData builds query parameters from the inherited userInfo and starts an
 * asynchronous GET through restClient with jsonCallback. The reply comes back into
 * receiveData(JSONObject), which stores the paging counters and passes the product array to
 * receiveData(JSONArray). That method builds one SparseArray per product, keyed by R.id resource
 * ids, and hands the whole result to the listener, so setAsynRespListener must be called before
 * any reply arrives.
 */
package com.torlano.webclient;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.loopj.android.http.RequestParams;
import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.BaseViewGroup;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取我的收藏的信息
 */
public class MessageShoppingMyFavorite extends AbstractMessage {
	private static final long serialVersionUID = -7030163202823888167L;
	/**
	 * Created once and kept for the life of the instance; every sendData call puts into this same
	 * object.
	 */
	private RequestParams params;
	private SparseArray<Object> respMsg;
	private ArrayList<SparseArray<Object>> msgReceive;
	private AsynRespListener listener;
	/**
	 * Alternate endpoint, used only when a product class is given.
	 */
	private String mySendUrlType = "http://www.neighborhood-app.example/mall/product_list.php";
	public MessageShoppingMyFavorite(Context context) {
		params = new RequestParams();
		respMsg = new SparseArray<Object>();
		this.context = context;
		this.mySendUrl = "http://www.neighborhood-app.example/me/my_collect_product.php";
	}
	@Override
	public void setAsynRespListener(AsynRespListener listener) {
		this.listener = listener;
	}

	@Override
	public void sendData(BaseViewGroup msgData) {
		//添加默认参数
		String product_class_id = (String)msgData.getChildValue(R.id.tv_fragement_class);
		// The page index is sent as read from userInfo, which receiveData updates from num_page in
		// each reply.
		params.put("num_page", userInfo.getPageIndex());
		params.put("member_id", userInfo.getUserId());
		params.put("login_mark", userInfo.getLoginMark());
		String sendUrl = mySendUrl;
		// A null or "" class keeps the default endpoint and sends no product_class_id; a value
		// such as "3" adds product_class_id=3 and switches to mySendUrlType.
		if(product_class_id!=null&&!product_class_id.equals("")){
			params.put("product_class_id", product_class_id);
			 sendUrl = mySendUrlType;
		}
		// The result arrives later through jsonCallback, not as a return value.
		restClient.get(sendUrl, params, jsonCallback);
	}


	@Override
	public void receiveData(String responseString) {
		
	}

	@Override
	public void receiveData(JSONObject responseJSON) {
		try {
			 // total_page and num_page are stored before the list is read, so paging state is
			 // updated even when collect_product is missing.
			 userInfo.setTotalPage(responseJSON.getString("total_page"));
			 userInfo.setPageIndex(responseJSON.getString("num_page"));
			 receiveData(responseJSON.getJSONArray("collect_product"));
			} catch (JSONException e) {
				// A missing key gives the listener null instead of a map.
				listener.onAsynResp(null);
			}
		
	}

	@Override
	public void receiveData(JSONArray responseJSONArray) {
		try {

			// A fresh list for each reply, so rows from an earlier page are not carried over.
			msgReceive = new ArrayList<SparseArray<Object>>();
			int length = responseJSONArray.length();
			for (int i = 0; i < length; i++) {
				
				JSONObject varObject = responseJSONArray.getJSONObject(i);
				SparseArray<Object> varMsg = new SparseArray<Object>();
				// getString throws if any of these five keys is missing, which ends the whole
				// loop.
				varMsg.put(R.id.tv_product_id, varObject.getString("product_id"));
				varMsg.put(R.id.tv_product_name, varObject.getString("product_name"));
				varMsg.put(R.id.tv_hotprice, varObject.getString("product_hot_price"));
				varMsg.put(R.id.iv_product_pic, varObject.getString("product_image"));
				varMsg.put(R.id.tv_marketprice, varObject.getString("product_market_price"));
				// Fixed label text, the same for every row and not taken from the reply.
				varMsg.put(R.id.tv_putin_cart,"加入购物车");
				msgReceive.add(varMsg);
			}

			// Stored only after every row parses; the whole list sits under one key.
			respMsg.put(R.id.baselistview, msgReceive);
		 

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached both on success and after a parse error; after an error, respMsg still holds
		// whatever list an earlier reply stored, or none.
		listener.onAsynResp(respMsg);
	}
	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, String responseString) {
		// Failures are only logged; the listener is not called.
		Log.i("MessageShoppingMyFavorite", "exception" + throwable.toString());

	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		Log.i("MessageShoppingMyFavorite", "exception" + throwable.toString());
	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONArray errorResponse) {
		Log.i("MessageShoppingMyFavorite", "exception" + throwable.toString());
	}

		
}
