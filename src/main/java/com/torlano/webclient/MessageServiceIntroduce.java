/*
 * Parses one service's detail page into a map keyed by view ids for the listener: its basic
 * fields, a content address, an image list and an optional list of guide entries. The fuwu_show
 * object, its basic fields and its image array are required; if any is missing the listener
 * receives null. The guide list is parsed in its own try, so a reply without it still succeeds,
 * with that key simply absent. Network failures log and send null.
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

public class MessageServiceIntroduce extends AbstractMessage {

    private static final long serialVersionUID = -7030163202823888167L;
    private RequestParams params = new RequestParams();
    private AsynRespListener listener;
    /**
     * Kept across replies; the guide list is written only when present, so a reply without it
     * still carries the list from an earlier reply.
     */
    private SparseArray<Object> respMsg = new SparseArray<>();

    public MessageServiceIntroduce(Context context) {
        super();
        this.context = context;
        mySendUrl = "http://www.community-service.example/jia/jia_fuwu.php";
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
            JSONObject servObject = responseJSON.getJSONObject("fuwu_show");
            respMsg.put(R.id.tv_service_id, servObject.getString("fuwu_id"));
            respMsg.put(R.id.tv_top_title, servObject.getString("fuwu_name"));
            respMsg.put(R.id.tv_price_demo, servObject.getString("price_memo"));

            respMsg.put(R.id.tv_service_price, servObject.getString("price"));
            respMsg.put(R.id.tv_service_type, servObject.getString("fuwu_type"));
            respMsg.put(R.id.tv_serv_tel, servObject.getString("tel"));

            // The content address is stored as text under R.id.webview; it is not loaded here.
            respMsg.put(R.id.webview, servObject.getString("content_url"));
            JSONArray imageArray = servObject.getJSONArray("fuwu_images");
            ArrayList<SparseArray<Object>> reviewMsg = new ArrayList<>();
            // Each image becomes its own map keyed by R.id.pic_item, and getString turns
            // non-string elements into text.
            for (int i = 0; i < imageArray.length(); i++) {
                SparseArray<Object> rMsg = new SparseArray<>();
                rMsg.put(R.id.pic_item, imageArray.getString(i));
                reviewMsg.add(rMsg);
            }
            respMsg.put(R.id.viewPager_goods_detail, reviewMsg);

            try {

                // Only JSONException is caught, so a missing or malformed guide list leaves
                // R.id.tv_content unset while everything parsed above still goes to the listener.
                JSONArray contentArray = servObject.getJSONArray("fuwu_zhidao");
                ArrayList<SparseArray<Object>> reviewMsg1 = new ArrayList<>();
                for (int i = 0; i < contentArray.length(); i++) {
                    JSONObject zhidaoObject = contentArray.getJSONObject(i);
                    SparseArray<Object> rMsg = new SparseArray<>();
                    rMsg.put(R.id.tv_know_id, zhidaoObject.get("zhidao_id"));
                    rMsg.put(R.id.tv_know_title, zhidaoObject.get("zhidao_title"));
                    rMsg.put(R.id.tv_know_content, zhidaoObject.get("zhidao_content"));
                    // zhidao_num is stored under R.id.iv_know_pic; get keeps the raw JSON type of
                    // all four values in each entry.
                    rMsg.put(R.id.iv_know_pic, zhidaoObject.get("zhidao_num"));
                    reviewMsg1.add(rMsg);
                }
                respMsg.put(R.id.tv_content, reviewMsg1);
            } catch (JSONException e) {

            }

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
        // Every failure handler logs and reports null, so the listener cannot tell a network error
        // from a bad reply.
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
