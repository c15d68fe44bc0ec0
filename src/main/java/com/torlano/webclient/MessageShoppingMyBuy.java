/*
 * Fetches one page of the member's purchased products, or a category list, and turns it into list
 * rows. sendData sends the page index, member id and login mark from userInfo. It picks mySendUrl
 * when tv_fragement_class is null or empty, and otherwise picks mySendUrlType with a
 * product_class_id parameter. The JSONObject handler stores total_page and num_page back into
 * userInfo and passes product_list to the array handler. The array handler builds rows, each with
 * a fixed add-to-cart label, and always reports respMsg. Request failures are only logged.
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

public class MessageShoppingMyBuy extends AbstractMessage {

	private static final long serialVersionUID = -7030163202823888167L;
	private RequestParams params = new RequestParams();
	private AsynRespListener listener;
	/**
	 * Rebuilt on every parsed array, so each response carries only its own page of rows.
	 */
	private ArrayList<SparseArray<Object>> msgReceive;
	private SparseArray<Object> respMsg = new SparseArray<Object>();
	private String mySendUrlType = "http://www.community-service.example/mall/product_list.php";
	
	public MessageShoppingMyBuy(Context context) {
		this.context = context;
		this.mySendUrl = "http://www.community-service.example/mall/my_buy.php";
	}
	
	@Override
	public void setAsynRespListener(AsynRespListener lsr) {
		this.listener = lsr;
	}

	@Override
	public void sendData(BaseViewGroup msgData) {
		String sendUrl = "";
		String product_class_id = msgData.getChildValue(R.id.tv_fragement_class);
		// The page index is read from userInfo, where receiveData stores the server's num_page, so
		// consecutive calls follow the server's paging.
		params.put("num_page", userInfo.getPageIndex());
		params.put("member_id", userInfo.getUserId());
		params.put("login_mark", userInfo.getLoginMark());
		// A null or empty class id picks mySendUrl and leaves out product_class_id; any other
		// value picks mySendUrlType and adds it.
		if (product_class_id == null || product_class_id.equals("") ) {
			sendUrl = mySendUrl;
		} else {
			params.put("product_class_id", product_class_id);
			sendUrl = mySendUrlType;
		}
		restClient.get(sendUrl, params, jsonCallback);
	}

	@Override
	public void receiveData(String responseString) {
	}

	@Override
	public void receiveData(JSONObject responseJSON) {
		try {
			// userInfo is updated before product_list is read, so a missing list still changes the
			// paging state while the listener gets null.
			userInfo.setTotalPage(responseJSON.getString("total_page"));
			userInfo.setPageIndex(responseJSON.getString("num_page"));
			JSONArray responseJSONArray = responseJSON.getJSONArray("product_list");
			// The listener is called only through this delegate on the success path.
			receiveData(responseJSONArray);
		} catch (JSONException e) {
			listener.onAsynResp(null);
		}
	}

	@Override
	public void receiveData(JSONArray responseJSONArray) {
		try {
			msgReceive = new ArrayList<SparseArray<Object>>();
			JSONObject productObject;
			int cnt = responseJSONArray.length();
			for (int i = 0; i < cnt; i++) {
				productObject = responseJSONArray.getJSONObject(i);
				SparseArray<Object> productMsg = new SparseArray<Object>();
				productMsg.put(R.id.tv_product_id, productObject.getString("product_id"));
				productMsg.put(R.id.tv_product_name, productObject.getString("product_name"));
				productMsg.put(R.id.tv_hotprice, productObject.getString("product_hot_price"));
				productMsg.put(R.id.iv_product_pic, productObject.getString("product_image"));
				productMsg.put(R.id.tv_marketprice, productObject.getString("product_market_price"));
				// Every row carries the same fixed button text, so the adapter can bind it like
				// any other field.
				productMsg.put(R.id.tv_putin_cart, "加入购物车");
				msgReceive.add(productMsg);
			}
			respMsg.put(R.id.baselistview, msgReceive);
		} catch (JSONException e) {
			// A parse error leaves baselistview unchanged from any earlier call, and the listener
			// is still invoked below with respMsg.
			e.printStackTrace();
		}
		listener.onAsynResp(respMsg);
	}
	
	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, String errorResponse) {
		// The failure overloads log the throwable under this class's tag and make no listener
		// call.
		Log.i("MessageShoppingMyBuy","exception"+throwable.toString());
	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		Log.i("MessageShoppingMyBuy","exception"+throwable.toString());
	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONArray errorResponse) {
		Log.i("MessageShoppingMyBuy","exception"+throwable.toString());
	
	}
	

}
