/*
 * Posts a reply to a note and reports the new record id back to a listener. sendData(SparseArray)
 * reads the current user's id and login mark from the inherited userInfo and adds three values the
 * caller placed under view ids. It then issues a GET to mySendUrl with jsonCallback as the
 * handler. receiveData(JSONObject) stores "sucess_id" and calls the listener, which must be set
 * first. The failure overrides do nothing, so after a network error the listener is never called.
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

public class MessageResponseNote extends AbstractMessage {

    private static final long serialVersionUID = 3343888243648752135L;
    private RequestParams params = new RequestParams();
    private AsynRespListener listener;
    private SparseArray<Object> respMsg = new SparseArray<Object>();


    public MessageResponseNote(Context context) {
        super();
        this.context = context;
        mySendUrl = "http://www.community-service.example/linli/linli_review_add.php";
    }

    public void setAsynRespListener(AsynRespListener listener) {
        this.listener = listener;
    }

    @Override
    public void sendData(BaseViewGroup msgData) {

    }

    /**
     * The caller must fill R.id.tv_note_id, R.id.tv_note_content and R.id.tv_answer_user_id;
     * SparseArray.get returns null for any of them that is absent.
     */
    public void sendData(SparseArray<Object> msgData) {
        params.put("review_member_id", userInfo.getUserId());
        params.put("login_mark", userInfo.getLoginMark());
        params.put("review_linli_id", msgData.get(R.id.tv_note_id));
        params.put("review_content", msgData.get(R.id.tv_note_content));
        params.put("to_member_id", msgData.get(R.id.tv_answer_user_id));

        restClient.get(mySendUrl, params, jsonCallback);
    }

    @Override
    public void sendData(RequestParams params) {

    }

    @Override
    public void receiveData(String responseString) {
    }

    @Override
    public void receiveData(JSONObject responseJSON) {
        try {
            // The id is stored under R.id.iv_collection; if "sucess_id" is missing the listener
            // receives null instead.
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
