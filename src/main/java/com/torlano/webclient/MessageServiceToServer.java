/*
 * Parses the response to an order submission into a view-keyed map for the listener. The price and
 * order id go in at the top level. Each element of fuwu_content is wrapped in its own SparseArray
 * so the list can feed a row adapter. A JSONException or any request failure gives the listener
 * null instead, and the listener must be set before either happens.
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

public class MessageServiceToServer extends AbstractMessage {

	private static final long serialVersionUID = -7030163202823888167L;
	private RequestParams params = new RequestParams();
	private AsynRespListener listener;
	private SparseArray<Object> respMsg = new SparseArray<Object>();

	public MessageServiceToServer(Context context) {
		this.context = context;
		this.mySendUrl = "http://www.community-service.example/jia/fuwu_order_add.php";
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
			// getString throws when total_acount or order_id is absent, which skips the listener's
			// success path and reports null.
			respMsg.put(R.id.tv_serv_price, responseJSON.getString("total_acount"));
			respMsg.put(R.id.tv_order, responseJSON.getString("order_id"));
			JSONArray contextJSON = responseJSON.getJSONArray("fuwu_content");
			ArrayList<SparseArray<Object>> reviewMsg = new ArrayList<SparseArray<Object>>();
			for (int i = 0; i < contextJSON.length(); i++) {
				SparseArray<Object> rMsg = new SparseArray<Object>();
				// get(i) stores the raw element as-is, whatever its JSON type, with no conversion
				// to String.
				rMsg.put(R.id.tv_detail_item, contextJSON.get(i));
				reviewMsg.add(rMsg);
			}
			// An empty fuwu_content still stores an empty list here.
			respMsg.put(R.id.lv_detail_item, reviewMsg);
			listener.onAsynResp(respMsg);
		} catch (JSONException e) {
			listener.onAsynResp(null);
		}
	}

	@Override
	public void receiveData(JSONArray responseJSONArray) {

	}

	@Override
	public void myFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
		// Each failure overload logs and reports null without looking at the status or body.
		Log.i("MessageMyProduct", "exception" + throwable.toString());
		listener.onAsynResp(null);
	}

	@Override
	public void myFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		Log.i("MessageMyProduct", "exception" + throwable.toString());
		listener.onAsynResp(null);
	}

	@Override
	public void myFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		Log.i("MessageMyProduct", "exception" + throwable.toString());
		listener.onAsynResp(null);
	}

}
