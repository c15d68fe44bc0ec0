/*
 * Fetches the current member's selected delivery address and reports it to the listener. sendData
 * shows a progress dialog and sends the member id, the login mark and an empty address_id.
 * receiveData(JSONObject) closes the dialog, reads the xuan_address object and stores its id,
 * address, phone and name under R.id keys. A parse error sends null instead.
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

public class MessageGetReceiveAddr extends AbstractMessage {

	private RequestParams params;
	private AsynRespListener listener;
	/**
	 * Reused across replies: a key set by one reply stays until a later reply overwrites it.
	 */
	private SparseArray<Object> respMsg;
	private static final long serialVersionUID = -7030163202823888167L;

	public MessageGetReceiveAddr(Context context) {
		params = new RequestParams();
		respMsg = new SparseArray<Object>();
		this.context = context;
		this.mySendUrl = "http://www.community-service.example/mall/new_order.php";
	}

	@Override
	public void setAsynRespListener(AsynRespListener listener) {
		this.listener = listener;
	}

	@Override
	public void sendData(BaseViewGroup msgData) {
		params.put("member_id", this.userInfo.getUserId());
		params.put("login_mark", this.userInfo.getLoginMark());
		// Always sent as an empty string.
		params.put("address_id", "");
		// 弹出进度条
		startProgressDialog();
		this.restClient.get(mySendUrl, params, jsonCallback);
	}

	/**
	 * Empty: this overload sends nothing.
	 */
	@Override
	public void sendData(RequestParams params) {
	}

	@Override
	public void receiveData(String responseString) {

	}

	@Override
	public void receiveData(JSONObject responseJSON) {
		// Closed before parsing, so the dialog goes away even when the reply cannot be read.
		stopProgressDialog(); // 解析结果
		try {
			// A missing xuan_address object, or any missing field inside it, lands in the catch
			// and the listener receives null.
			JSONObject jObject = responseJSON.getJSONObject("xuan_address");
			respMsg.put(R.id.tv_receive_addr_id, jObject.getString("address_id"));
			respMsg.put(R.id.tv_receive_addr, jObject.getString("address"));
			respMsg.put(R.id.tv_receive_telephone, jObject.getString("tel_phone"));
			respMsg.put(R.id.tv_receive_name, jObject.getString("ren_name"));
			
			listener.onAsynResp(respMsg);
		} catch (JSONException e) {
			listener.onAsynResp(null);
		}
	}

	@Override
	public void receiveData(JSONArray responseJSONArray) {

	}

	/**
	 * Failures are ignored here: no log and no listener call.
	 */
	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, String json) {

	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject json) {

	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONArray json) {

	}

}
