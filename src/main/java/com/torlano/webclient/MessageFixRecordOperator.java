/*
 * Sends a repair-handling request and reports the server's single-object reply. The query carries
 * the current user's page, city, login, member and community values. When the view group gives a
 * non-empty class id, the query goes to mySendUrlType with product_class_id instead.
 * receiveData(JSONObject) copies the record id, success flag, success message and repair state
 * into respMsg under R.id keys and passes it to the listener. String and array replies are
 * ignored.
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

public class MessageFixRecordOperator extends AbstractMessage {

	private RequestParams params;
	private AsynRespListener listener;
	private SparseArray<Object> respMsg;
	private ArrayList<SparseArray<Object>> msgReceive;
	private static final long serialVersionUID = -7030163202823888167L;
	private String mySendUrlType = "http://www.community-service.example/mall/product_list.php";

	public MessageFixRecordOperator(Context context) {
		params = new RequestParams();
		respMsg = new SparseArray<Object>();
		this.context = context;
		this.mySendUrl = "http://www.community-service.example/wuye/baoxiu_chuli.php";
	}

	@Override
	public void setAsynRespListener(AsynRespListener listener) {
		this.listener = listener;
	}

	@Override
	public void sendData(BaseViewGroup msgData) {
		String product_class_id = msgData
				.getChildValue(R.id.tv_fragement_class);
		params.put("num_page", this.userInfo.getPageIndex());
		params.put("city_id", this.userInfo.getCurrCityID());
		params.put("login_mark", this.userInfo.getLoginMark());
		params.put("member_id", this.userInfo.getUserId());
		params.put("xiaoqu_id", this.userInfo.getCurrXiaoID());
		String sendUrl;
		// Uses the same URL choice as the list request: a null or empty class id keeps the
		// handling URL.
		if (product_class_id != null && !product_class_id.equals("")) {
			params.put("product_class_id", product_class_id);
			sendUrl = mySendUrlType;
		} else {
			sendUrl = mySendUrl;
		}
		this.restClient.get(sendUrl, params, jsonCallback);
	}

	@Override
	public void receiveData(String responseString) {
		
	}

	@Override
	public void receiveData(JSONObject responseJSON) {
		// 解析结果
		try {
			// All four keys must be present. The first missing one jumps to the catch and the
			// listener gets null, while the puts already made stay in respMsg for the next reply.
			respMsg.put(R.id.tv_fix_id, responseJSON.getString("baoxiu_id"));
			respMsg.put(R.id.tv_success_flag, responseJSON.getString("sucess_id"));
			respMsg.put(R.id.tv_success_message, responseJSON.getString("sucess_message"));
			respMsg.put(R.id.tv_fix_state, responseJSON
					.getString("state_baoxiu"));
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
			Throwable throwable, String json) {
		// Logged under the MessageFixRecord tag; failures never reach the listener.
		Log.i("MessageFixRecord", "exception" + throwable.toString());
	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject json) {
		Log.i("MessageFixRecord", "exception" + throwable.toString());
	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONArray json) {
		Log.i("MessageFixRecord", "exception" + throwable.toString());
	}
}
