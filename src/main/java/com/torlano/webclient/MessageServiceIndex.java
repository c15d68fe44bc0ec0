/*
 * Parses the service category page into two parallel lists and passes both, with the fuwu_index
 * value, to the listener. One list has an entry per class; the other is flat, with one entry per
 * service. While walking the classes, a running counter records where each class's services begin
 * in the flat list. Any top-level parse error or network failure sends null.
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

public class MessageServiceIndex extends AbstractMessage {

    private static final long serialVersionUID = -7030163202823888167L;
    private RequestParams params = new RequestParams();
    private AsynRespListener listener;
    private SparseArray<Object> respMsg = new SparseArray<>();

    public MessageServiceIndex(Context context) {
        super();
        this.context = context;
        mySendUrl = "http://www.community-service.example/jia/jia_class.php";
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
            // "fuwu_index" and "fuwu_all" are required; if either is missing the listener receives
            // null.
            respMsg.put(R.id.tv_service_id, responseJSON.getString("fuwu_index"));

            JSONArray classArray = responseJSON.getJSONArray("fuwu_all");
            ArrayList<SparseArray<Object>> reviewMsg = new ArrayList<>();
            ArrayList<SparseArray<Object>> mainMsg = new ArrayList<>();
            // position of each class's first service in the flat detail list
            int index = 0;
            for (int i = 0; i < classArray.length(); i++) {
                JSONObject mainObject = classArray.getJSONObject(i);
                SparseArray<Object> rMsg = new SparseArray<>();
                rMsg.put(R.id.tv_service_id, mainObject.getString("class_id"));
                rMsg.put(R.id.tv_service_name, mainObject.getString("class_name"));
                // Example: class A with three services and class B with two give A "0" and B "3",
                // because index is advanced once per service below.
                rMsg.put(R.id.tv_son_id, index + "");
                mainMsg.add(rMsg);
                // A class without a valid fuwu_list is still listed but adds no services, so the
                // next class gets the same start position; an error midway keeps the services
                // already added.
                try {
                    JSONArray sonArray = mainObject.getJSONArray("fuwu_list");
                    for (int j = 0; j < sonArray.length(); j++) {
                        JSONObject sonObject = sonArray.getJSONObject(j);
                        SparseArray<Object> rMsg1 = new SparseArray<>();
                        // j restarts at 0 for every class, so "0" marks the first service of each
                        // class in the flat list.
                        rMsg1.put(R.id.ll_head_flag, j + "");
                        // The class name is repeated on every service, so each flat entry carries
                        // its own group label.
                        rMsg1.put(R.id.iv_class_name, mainObject.getString("class_name"));
                        rMsg1.put(R.id.iv_service_id, sonObject.getString("fuwu_id"));
                        rMsg1.put(R.id.iv_service_pic, sonObject.getString("fuwu_icon"));
                        rMsg1.put(R.id.iv_service_ad, sonObject.getString("fuwu_ad"));
                        rMsg1.put(R.id.tv_service_name, sonObject.getString("fuwu_name"));
                        reviewMsg.add(rMsg1);
                        index++;
                    }
                } catch (Exception e) {

                }
            }
            // Classes go under R.id.lv_classfy and services under R.id.lv_detail; either may be an
            // empty list.
            respMsg.put(R.id.lv_classfy, mainMsg);
            respMsg.put(R.id.lv_detail, reviewMsg);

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
        // Logs and reports null to the listener on every failure type.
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
