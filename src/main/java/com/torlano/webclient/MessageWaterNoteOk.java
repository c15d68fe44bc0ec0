/*
 * Adds the current user's like to a note by sending a GET request to a fixed endpoint, then
 * reports the returned member photo and member id to the listener. Either sendData overload sends
 * the user id, the login mark and the note id, read from a view group or a SparseArray keyed by
 * view id, and shows a progress dialog. receiveData(JSONObject) closes the dialog, fills respMsg
 * keyed by view ids and passes it to the listener. The failure callbacks only close the dialog, so
 * the listener is not called when the request fails.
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

public class MessageWaterNoteOk extends AbstractMessage {

	private static final long serialVersionUID = -7030163202823888167L;
	private RequestParams params =  new RequestParams();
    private SparseArray<Object> respMsg = new SparseArray<Object>();
    private AsynRespListener listener;

    public MessageWaterNoteOk(Context context) {
        this.context = context;
        this.mySendUrl  ="http://www.neighborhood-portal.example/linli/linli_zan_add.php";
    }

    @Override
    public void setAsynRespListener(AsynRespListener listener) {
    this.listener=listener;
}

    @Override
    public void sendData(RequestParams params) {}

    @Override
    public void sendData(BaseViewGroup msgData){
    	// params is a field, so each call overwrites the same three keys instead of adding to
    	// them.
    	params.put("member_id", userInfo.getUserId());
    	params.put("login_mark", userInfo.getLoginMark());
    	params.put("radio_id", msgData.getChildValue(R.id.tv_note_id));
    	startProgressDialog();
       restClient.get(mySendUrl, params, jsonCallback);    	    	   
      }
    public void sendData(SparseArray<Object> msgData){
    	params.put("member_id", userInfo.getUserId());
    	params.put("login_mark", userInfo.getLoginMark());
    	params.put("radio_id", msgData.get(R.id.tv_note_id));
    	startProgressDialog();
    	restClient.get(mySendUrl, params, jsonCallback);    	    	   
      }

	@Override
	public void receiveData(String responseString) {
	}

	@Override
	public void receiveData(JSONObject responseJSON) {
		
		stopProgressDialog();
		
		try{
        	// A missing "sucess_id" key throws JSONException, which sends null to the listener.
        	String isSuccess = responseJSON.getString("sucess_id");
        	
        	// Codes "1" and "2" fill the map the same way; any other code stores empty strings, so
        	// the listener always gets both keys.
        	if(isSuccess.equals("1")){

        		respMsg.put(R.id.iv_grid_pic, responseJSON.getString("zan_member_photo"));		//头像
        		respMsg.put(R.id.tv_ok_member_id, responseJSON.getString("zan_member_id"));		//点赞会员编号
        	}
        	else if(isSuccess.equals("2")){
        		
        		respMsg.put(R.id.iv_grid_pic, responseJSON.getString("zan_member_photo"));		//头像
        		respMsg.put(R.id.tv_ok_member_id, responseJSON.getString("zan_member_id"));		//点赞会员编号
        	}
		    else{
		    	respMsg.put(R.id.iv_grid_pic,"");		//头像
		    	respMsg.put(R.id.tv_ok_member_id, "");		//点赞会员编号
		    }
        		
    	// The same respMsg instance is passed on every response. The listener must be set before a
    	// reply arrives, or this call throws NullPointerException.
    	listener.onAsynResp(respMsg);
    	
		}  catch (JSONException e) {
	          listener.onAsynResp(null);
	        }
	}

	@Override
	public void receiveData(JSONArray responseJSONArray) {
		
	}
	
	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, String json) {
		stopProgressDialog();
	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject json) {
		stopProgressDialog();
		
	}

	@Override
	public void myFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONArray json) {
		stopProgressDialog();
		
	}


}
