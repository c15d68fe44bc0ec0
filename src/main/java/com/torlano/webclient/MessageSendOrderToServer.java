/*
 * Places a shopping-cart order with a server and turns the JSON answer into a SparseArray keyed by
 * view ids for a listener. sendCartData fills the shared request params from userInfo, stored
 * preferences and static fields of other screens. It also turns the static cart list into a
 * JSON-style string, shows a progress dialog and sends a GET through restClient with jsonCallback.
 * receiveData(JSONObject) closes the dialog, empties the cart, copies the order and payment fields
 * and hands them to the listener. setAsynRespListener has to be called before a JSON object reply
 * is handled.
 */
package com.torlano.webclient;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.loopj.android.http.RequestParams;
import com.shop.ShopCart.ShowShopCartActivity;
import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.shoppingmall.ShowMyOrder;
import com.torlano.shequbao.base.BaseViewGroup;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sql.SharedPreUtils;

public class MessageSendOrderToServer extends AbstractMessage {

    private static final long serialVersionUID = -6877039652794205765L;
    /**
     * Made once for each message object, so every sendCartData call puts its keys into this same
     * instance.
     */
    private RequestParams params = new RequestParams();
    private AsynRespListener listener;
    /**
     * Keyed by R.id values and kept across replies, so entries from an earlier reply stay unless a
     * later one overwrites them.
     */
    private SparseArray<Object> respMsg = new SparseArray<>();
    List<InputStream> imageStreamArray;
    private String login_mark;
    private String xiaoqu_id;


    public MessageSendOrderToServer(Context context) {
        super();
        this.context = context;
        mySendUrl = "http://www.community-service.example/mall/add_order.php";
    }

    public List<InputStream> getImageStreamArray() {
        return imageStreamArray;
    }

    public void setImageStreamArray(List<InputStream> imageStreamArray) {
        this.imageStreamArray = imageStreamArray;
    }


    public void setAsynRespListener(AsynRespListener listener) {
        this.listener = listener;
    }

    @Override
    public void sendData(BaseViewGroup msgData) {
    }

    @Override
    public void sendData(RequestParams params) {

    }

    /**
     * payType goes out as pay_type_id. The coupon fields are always sent as "0", and the product
     * list is read from the static cart, not from cartList.
     */
    public void sendCartData(ArrayList<SparseArray<Object>> cartList, String payType) {
        xiaoqu_id = sql.SharedPreUtil.getString(context, "xiaoqu_id", "");
        params.put("member_id", userInfo.getUserId());
        params.put("login_mark", userInfo.getLoginMark());
        params.put("address_id", userInfo.getReceiveAddrId());
        params.put("xiaoqu_id", xiaoqu_id);
        params.put("pay_type_id", payType);
        params.put("shipping_price", ShowMyOrder.songprice);
        params.put("coupon_id", "0");
        params.put("coupon_price", "0");
        params.put("score",ShowMyOrder.mysorce);

        // JSON array of {"product_id":"count"} entries from the shopping cart
        String orderlist = "[";
        // Each product becomes a one-key object mapping its id to its count. For products 12 with
        // count 3 and 7 with count 1, the result is [{"12":"3"},{"7":"1"}]. An empty cart gives
        // "[]".
        for (int i = 0; i < ShowShopCartActivity.mShopCartProduct.size(); i++) {
            if (i == 0) {
                orderlist = orderlist + "{\""
                        + ShowShopCartActivity.mShopCartProduct.get(i)
                        .getProduct_id() + "\":\""
                        + ShowShopCartActivity.mShopCartProduct.get(i)
                        .getProduct_count() + "\"}";
            } else {
                orderlist = orderlist + ",{\""
                        + ShowShopCartActivity.mShopCartProduct.get(i)
                        .getProduct_id() + "\":\""
                        + ShowShopCartActivity.mShopCartProduct.get(i)
                        .getProduct_count() + "\"}";
            }
        }
        orderlist = orderlist + "]";
        params.put("order_product", orderlist);

        // The dialog opens before the request. It is closed by the reply handlers and by the
        // string and JSON-object failure handlers.
        startProgressDialog();
        restClient.get(mySendUrl, params, jsonCallback);

    }

    @Override
    public void receiveData(String responseString) {
        stopProgressDialog();
    }

    @Override
    public void receiveData(JSONObject responseJSON) {
        stopProgressDialog();
        // the server has answered: the lines are ordered (or refused) and leave the list
        ShowShopCartActivity.mShopCartProduct.clear();
        try {
            Log.w("tag", responseJSON + "www");
            // getInt throws a JSONException when the key is missing or not numeric. That exception
            // is caught below, and the listener is still called.
            int login_mark_sucess = responseJSON.getInt("login_sucess_mark");
            if (login_mark_sucess == 1) {
                respMsg.put(R.id.tv_body, responseJSON.getString("body"));
                respMsg.put(R.id.tv_subject, responseJSON.getString("subject"));
                respMsg.put(R.id.tv_total_fee,
                        responseJSON.getString("total_fee"));
                respMsg.put(R.id.tv_out_trade_no,
                        responseJSON.getString("out_trade_no"));
                respMsg.put(R.id.tv_order_id, responseJSON.getString("order_id"));
                String pay_type = responseJSON.getString("pay_type");

                respMsg.put(R.id.tv_pay_type,
                        pay_type);
                // Only pay type "2" carries a nested wxpay object, whose seven fields are copied.
                // Other pay types get only the base order fields.
                if (pay_type.equals("2")) {
                    Log.w("tag", responseJSON.getInt("login_sucess_mark") + "www");
                    JSONObject wxpay = responseJSON.getJSONObject("wxpay");
                    respMsg.put(R.id.tv_chat_appid,
                            wxpay.getString("appid"));
                    respMsg.put(R.id.tv_chat_noncestr,
                            wxpay.getString("noncestr"));
                    respMsg.put(R.id.tv_chat_package,
                            wxpay.getString("package"));
                    respMsg.put(R.id.tv_chat_partnerid,
                            wxpay.getString("partnerid"));
                    respMsg.put(R.id.tv_chat_prepayid,
                            wxpay.getString("prepayid"));
                    respMsg.put(R.id.tv_chat_timestamp,
                            wxpay.getString("timestamp"));
                    respMsg.put(R.id.tv_chat_sign,
                            wxpay.getString("sign"));
                }
            } else {
                // optString gives an empty string instead of throwing when the message is absent.
                respMsg.put(R.id.tv_resp_msg, responseJSON.optString("sucess_message"));
            }
        } catch (JSONException e) {
            // Fields copied before the exception stay in respMsg, and the listener still receives
            // them.
            e.printStackTrace();
        }


        // Reached for every JSON object reply: accepted, refused or partly parsed.
        listener.onAsynResp(respMsg);
    }

    @Override
    public void receiveData(JSONArray responseJSONArray) {

    }

    /**
     * Only closes the dialog, so the listener gets no callback when a request fails.
     */
    @Override
    public void myFailure(int statusCode, Header[] headers, Throwable throwable,
                          String errorResponse) {
        stopProgressDialog();
    }

    @Override
    public void myFailure(int statusCode, Header[] headers, Throwable throwable,
                          JSONObject errorResponse) {
        stopProgressDialog();
    }

    @Override
    public void myFailure(int statusCode, Header[] headers, Throwable throwable,
                          JSONArray errorResponse) {

    }
}
