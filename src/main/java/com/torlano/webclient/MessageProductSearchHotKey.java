/*
 * Parses a hot search keyword reply into a list of one-entry maps keyed by view ids and passes
 * that list to the listener set through setAsynRespListener. The listener must be set before a
 * reply is parsed, because receiveData calls it without a null check. Network failures only log
 * the throwable, so on those paths the listener is never called.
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

public class MessageProductSearchHotKey extends AbstractMessage {

    private static final long serialVersionUID = -7030163202823888167L;
    private RequestParams params = new RequestParams();
    private AsynRespListener listener;
    /**
     * Reused for every reply: the keyword list is stored under R.id.gv_search_classfy and replaces
     * any list from an earlier reply.
     */
    private SparseArray<Object> respMsg = new SparseArray<Object>();

    public MessageProductSearchHotKey(Context context) {
        super();
        this.context = context;
        mySendUrl = "http://www.community-service.example/mall/product_show_search.php";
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
            // 获取热门搜索关键字
            JSONArray keyArray = responseJSON.getJSONArray("product_key");
            ArrayList<SparseArray<Object>> reviewMsg = new ArrayList<>();
            for (int i = 0; i < keyArray.length(); i++) {
                JSONObject keyObject = keyArray.getJSONObject(i);
                SparseArray<Object> rMsg = new SparseArray<>();
                // get keeps the raw JSON value, so a numeric keyword arrives as a Number rather
                // than a String.
                rMsg.put(R.id.tv_keyword, keyObject.get("search_key"));
                reviewMsg.add(rMsg);
            }
            respMsg.put(R.id.gv_search_classfy, reviewMsg);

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
        // Only logs; the listener is not told about the failure.
        Log.i("MessageMyProduct", "exception" + throwable.toString());
    }

    @Override
    public void myFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONObject errorResponse) {
        Log.i("MessageMyProduct", "exception" + throwable.toString());
    }

    @Override
    public void myFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONArray errorResponse) {
        Log.i("MessageMyProduct", "exception" + throwable.toString());
    }
}
