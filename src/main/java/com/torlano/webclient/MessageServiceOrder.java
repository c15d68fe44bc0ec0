/*
 * Loads the order form for one service item. sendData sends the product id.
 * receiveData(JSONObject) turns the reply into a tip, a flag for whether an address is selected,
 * the address fields when that flag is "1", and a list of selectable items that each start at
 * quantity "0". Missing address or item data is tolerated, while a missing tip or flag yields null
 * for the listener. Failures do nothing, so the listener is not called on network errors.
 */
package com.torlano.webclient;

import android.content.Context;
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

public class MessageServiceOrder extends AbstractMessage {

    private static final long serialVersionUID = -7030163202823888167L;
    private RequestParams params = new RequestParams();
    private AsynRespListener listener;
    private SparseArray<Object> respMsg = new SparseArray<>();

    public MessageServiceOrder(Context context) {
        super();
        this.context = context;
        mySendUrl = "http://www.community-service.example/jia/new_order_show.php";
    }

    public void setAsynRespListener(AsynRespListener listener) {
        this.listener = listener;
    }

    @Override
    public void sendData(BaseViewGroup msgData) {
        // The product id is read from the view group under R.id.tv_product_id and sent as a GET,
        // with jsonCallback as the handler.
        params.put("product_id", msgData.getChildValue(R.id.tv_product_id));
        restClient.get(mySendUrl, params, jsonCallback);
    }

    @Override
    public void receiveData(String responseString) {

    }

    @Override
    public void receiveData(JSONObject responseJSON) {
        try {
            // 获取提示
            respMsg.put(R.id.tv_order_tip, responseJSON.getString("ren_show"));
            // 获取是否有选中地址标志
            String address_yes = responseJSON.getString("address_yes");
            respMsg.put(R.id.tv_addr_yes, address_yes);
            // On "1", a missing or malformed xuan_address object is ignored and the address keys
            // are simply not set; any other flag value skips the address entirely.
            if (address_yes.equals("1")) {// 加载地址信息
                try {
                    JSONObject addressObject = responseJSON.getJSONObject("xuan_address");
                    respMsg.put(R.id.tv_user_name, addressObject.getString("ren_name"));
                    respMsg.put(R.id.tv_user_phone, addressObject.getString("tel_phone"));
                    respMsg.put(R.id.tv_user_addr, addressObject.getString("address"));
                    respMsg.put(R.id.tv_addr_id, addressObject.getString("address_id"));
                } catch (Exception e) {

                }
            }

            // 获取选择条目
            ArrayList<SparseArray<Object>> reviewMsg1 = new ArrayList<>();
            // Errors in the item list are swallowed, so a reply without fuwu_item still reaches
            // the listener, just without R.id.lv_content_tai. The list is stored only after the
            // loop, so items parsed before a bad entry are dropped too.
            try {
                JSONArray itemArray = responseJSON.getJSONArray("fuwu_item");
                ArrayList<SparseArray<Object>> reviewMsg = new ArrayList<>();

                for (int i = 0; i < itemArray.length(); i++) {
                    JSONObject itemObject = itemArray.getJSONObject(i);
                    SparseArray<Object> rMsg = new SparseArray<Object>();
                    rMsg.put(R.id.tv_tai_id, itemObject.getString("item_id"));
                    rMsg.put(R.id.tv_tai_name, itemObject.getString("item_name"));
                    // Every item starts at count "0", and the minus and plus icons are stored as
                    // drawable resource ids for the row.
                    rMsg.put(R.id.tv_tai_num, "0");
                    rMsg.put(R.id.tv_tai_price, itemObject.getString("price_show"));
                    rMsg.put(R.id.tv_tai_unit, itemObject.getString("unit"));
                    rMsg.put(R.id.iv_del, R.drawable.selector_jianshao);
                    rMsg.put(R.id.iv_add, R.drawable.selector_jiahao);
                    reviewMsg.add(rMsg);
                }
                respMsg.put(R.id.lv_content_tai, reviewMsg);
            } catch (Exception e) {

            }

            // getString never returns null here, but a JSON null for address_yes comes back as the
            // text "null", and this check turns it into a null result.
            if (address_yes == null || address_yes.equals("null")) {
                listener.onAsynResp(null);
            } else {
                listener.onAsynResp(respMsg);
            }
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
