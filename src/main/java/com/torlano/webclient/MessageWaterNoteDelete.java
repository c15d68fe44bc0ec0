/*
 * Asks the server to delete one post by id and reports success or failure to the listener. Either
 * sendData overload adds the member credentials and linli_id, then starts an asynchronous GET. The
 * BaseViewGroup overload also opens the progress dialog, which the failure handlers close.
 * receiveData(JSONObject) counts the reply as success only if it contains sucess_id.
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

public class MessageWaterNoteDelete extends AbstractMessage {
	private static final long serialVersionUID = -7030163202823888167L;
	private RequestParams params;
	private SparseArray<Object> respMsg;
	private AsynRespListener listener;

	public MessageWaterNoteDelete(Context context) {
		params = new RequestParams();
		respMsg = new SparseArray<Object>();
		this.context = context;
		this.mySendUrl = "http://www.neighborhood-app.example/linli/linli_delete.php";
	}
	@Override
	public void setAsynRespListener(AsynRespListener listener) {
		this.listener = listener;
	}
	@Override
	public void sendData(BaseViewGroup msgData) {
		params.put("member_id", userInfo.getUserId());
		params.put("login_mark", userInfo.getLoginMark());
		// The id is read from tv_note_id in the view group; the cast expects a String.
		params.put("linli_id",(String) msgData.getChildValue(R.id.tv_note_id));
		// The dialog is shown before the request is sent.
		startProgressDialog();
		restClient.get(mySendUrl, params, jsonCallback);
	}

	/**
	 * Overload for callers that hold a row map keyed by tv_note_id, such as the rows the list
	 * classes build; it shows no progress dialog.
	 */
	public void sendData(SparseArray<Object> msgData) {
		params.put("member_id", userInfo.getUserId());
		params.put("login_mark", userInfo.getLoginMark());
		// The value is put as stored in the map, without a cast.
		params.put("linli_id", msgData.get(R.id.tv_note_id));
		
		restClient.get(mySendUrl, params, jsonCallback);
	}
	@Override
	public void sendData(RequestParams msgData) {

	}

	@Override
	public void receiveData(String responseString) {

	}

	@Override
	public void receiveData(JSONObject responseJSON) {
			try {
				// The value is discarded; the call only checks that the key exists and throws
				// otherwise.
				responseJSON.getString("sucess_id");
				
				// Success passes the unchanged, empty respMsg, and failure passes null, so callers
				// tell them apart by null.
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
			Throwable throwable, String responseString) {
		// Failures close the dialog but do not call the listener.
		stopProgressDialog();
	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		stopProgressDialog();
	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONArray errorResponse) {
		stopProgressDialog();
	}
	
	
	
}
