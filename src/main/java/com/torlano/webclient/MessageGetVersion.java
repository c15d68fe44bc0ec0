/*
 * Asks the update service whether a newer build exists for a given version string and reports the
 * file to download. Both sendData overloads put the version under banben, one taking a string and
 * the other taking R.id.tv_version from the view group, and send it with the shared jsonCallback.
 * receiveData(JSONObject) stores new_file under R.id.tv_version_file when sucess_id is "2", and an
 * empty string otherwise.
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

public class MessageGetVersion extends AbstractMessage {

	private RequestParams params;
	private AsynRespListener listener;
	private SparseArray<Object> respMsg;
	private static final long serialVersionUID = -7030163202823888167L;

	public MessageGetVersion(Context context) {
		params = new RequestParams();
		respMsg = new SparseArray<Object>();
		this.context = context;
		this.mySendUrl = "http://www.community-service.example/update/index_update.php";
	}

	@Override
	public void setAsynRespListener(AsynRespListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Lets a caller check a version without a view group; otherwise it matches the view-group
	 * overload.
	 */
	public void sendData(String banben) {
		params.put("banben", banben);
		this.restClient.get(this.mySendUrl, params, this.jsonCallback);
	}

	@Override
	public void sendData(BaseViewGroup msgData) {
		params.put("banben", msgData.getChildValue(R.id.tv_version));
		this.restClient.get(this.mySendUrl, params, this.jsonCallback);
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
		// 解析结果
		try {
			// A missing sucess_id throws before anything is stored, so the listener receives null.
			String sucess_id = responseJSON.getString("sucess_id");
			// Only "2" reads new_file. Any other value, such as "1", stores "". If the value is
			// "2" but new_file is missing, the catch sends null.
			if(sucess_id.equals("2")){
				//有新的版本
				respMsg.put(R.id.tv_version_file, responseJSON.getString("new_file"));
				
			}
			else{
				//无新的版本
				respMsg.put(R.id.tv_version_file, "");
			}
			listener.onAsynResp(respMsg);
		} catch (JSONException e) {
			listener.onAsynResp(null);
		}
	}

	@Override
	public void receiveData(JSONArray responseJSONArray) {

	}

	/**
	 * Failures are ignored: no log and no listener call.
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
