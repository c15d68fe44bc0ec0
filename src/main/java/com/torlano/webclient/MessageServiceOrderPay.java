/*
 * Turns a payment-order response into a SparseArray keyed by view IDs and hands it to the
 * registered AsynRespListener. When login_sucess_mark is 1, receiveData(JSONObject) copies the
 * order text fields and pay_type. For pay type "2" it also copies the fields of the nested wxpay
 * object. The listener gets null on any JSONException and on every failure callback.
 * setAsynRespListener must be called before a response or failure arrives, because the listener is
 * used without a null check.
 */
package com.torlano.webclient;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.BaseViewGroup;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageServiceOrderPay extends AbstractMessage {
	
	private static final long serialVersionUID = -2215370776038446962L;
	private AsynRespListener listener;
	/**
	 * A single map lives for the life of this object, so every successful call hands the listener
	 * the same instance.
	 */
	private SparseArray<Object> respMsg = new SparseArray<Object>();
	
	
	public MessageServiceOrderPay(Context context) {
		this.context = context;
		this.mySendUrl = "http://www.community-service.example/jia/fuwu_order_pay.php";
	}
	
	@Override
	public void setAsynRespListener(AsynRespListener lsr) {
		this.listener = lsr;
	}
	@Override
	public void sendData(BaseViewGroup msgData) {
		
	}

	@Override
	public void receiveData(String responseString) {
		
	}

	@Override
	public void receiveData(JSONObject responseJSON) {
		try {
			// getInt throws JSONException when the key is missing or not numeric, which sends
			// control to the catch and reports null.
			int login_sucess_mark = responseJSON.getInt("login_sucess_mark");
			// Any mark other than 1 skips all puts but still reaches the listener call below with
			// respMsg.
			if (login_sucess_mark == 1) {

				respMsg.put(R.id.tv_body, responseJSON.getString("body"));
				respMsg.put(R.id.tv_subject, responseJSON.getString("subject"));
				respMsg.put(R.id.tv_total_fee, responseJSON.getString("total_fee"));
				respMsg.put(R.id.tv_out_trade_no, responseJSON.getString("out_trade_no"));
				String paytype = responseJSON.getString("pay_type");
				respMsg.put(R.id.tv_pay_type, paytype);
				// Only pay type "2" needs the wxpay object; a missing wxpay there throws and
				// yields null, while other pay types leave the tv_chat_* keys unset.
				if (paytype.equals("2")) {
					JSONObject wx = responseJSON.getJSONObject("wxpay");
					respMsg.put(R.id.tv_chat_appid, wx.getString("appid"));
					respMsg.put(R.id.tv_chat_noncestr, wx.getString("noncestr"));
					respMsg.put(R.id.tv_chat_package, wx.getString("package"));
					respMsg.put(R.id.tv_chat_partnerid, wx.getString("partnerid"));
					respMsg.put(R.id.tv_chat_prepayid, wx.getString("prepayid"));
					respMsg.put(R.id.tv_chat_timestamp, wx.getString("timestamp"));
					respMsg.put(R.id.tv_chat_sign, wx.getString("sign"));
				} 
				
			}
			listener.onAsynResp(respMsg);
		} catch (JSONException e) {
			// Entries put before the failing key stay in respMsg, but the listener is given null
			// instead.
			listener.onAsynResp(null);
		}
	}

	@Override
	public void receiveData(JSONArray responseJSONArray) {
		
	}
	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, String errorResponse) {
		// All three failure overloads ignore the status code and body, log the throwable and
		// report null.
		Log.i("MessageMyProduct","exception"+throwable.toString());
		listener.onAsynResp(null);
	}
	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		Log.i("MessageMyProduct","exception"+throwable.toString());
		listener.onAsynResp(null);
	}
	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONArray errorResponse) {
		Log.i("MessageMyProduct","exception"+throwable.toString());
		listener.onAsynResp(null);
	}

}
