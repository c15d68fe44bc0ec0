/*
 * Parses a service's help page reply (its id, its name and a question-and-answer list) into a map
 * keyed by view ids for the listener set with setAsynRespListener. Any parse error or network
 * failure reports null to the listener, so null means nothing usable whatever the cause. The
 * listener must be set before either path runs.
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

public class MessageServiceHelp extends AbstractMessage {

    private static final long serialVersionUID = -7030163202823888167L;
    private RequestParams params = new RequestParams();
    private AsynRespListener listener;
    /**
     * Shared by all replies; each reply writes the same three keys, so earlier values are
     * overwritten.
     */
    private SparseArray<Object> respMsg = new SparseArray<Object>();

    public MessageServiceHelp(Context context) {
        super();
        this.context = context;
        mySendUrl = "http://www.community-service.example/jia/jia_fuwu_ask.php";
    }

    public void setAsynRespListener(AsynRespListener listener) {
        this.listener = listener;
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
            // fuwu_id, fuwu_name and question_answer are all required; if any one is missing,
            // JSONException is thrown and the listener gets null.
            respMsg.put(R.id.tv_service_id, responseJSON.getString("fuwu_id"));
            respMsg.put(R.id.tv_top_title, responseJSON.getString("fuwu_name"));

            JSONArray questionArray = responseJSON.getJSONArray("question_answer");
            ArrayList<SparseArray<Object>> reviewMsg = new ArrayList<>();
            for (int i = 0; i < questionArray.length(); i++) {
                JSONObject questionObject = questionArray.getJSONObject(i);
                SparseArray<Object> rMsg = new SparseArray<>();
                // get stores the raw JSON values, so entries hold whatever type the server sent,
                // not necessarily String.
                rMsg.put(R.id.tv_know_question, questionObject.get("ask_question"));
                rMsg.put(R.id.tv_know_answer, questionObject.get("ask_answer"));
                reviewMsg.add(rMsg);
            }

            // The pair list goes under R.id.tv_content; an empty question_answer array yields an
            // empty list, not an absent key.
            respMsg.put(R.id.tv_content, reviewMsg);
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
        // Each failure handler logs the throwable and then reports null, the same result as a
        // parse error.
        Log.i("MessageMyProduct", "exception" + throwable.toString());
        listener.onAsynResp(null);
    }

    @Override
    public void myFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONObject errorResponse) {
        Log.i("MessageMyProduct", "exception" + throwable.toString());
        listener.onAsynResp(null);
    }

    @Override
    public void myFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONArray errorResponse) {
        Log.i("MessageMyProduct", "exception" + throwable.toString());
        listener.onAsynResp(null);
    }
}
