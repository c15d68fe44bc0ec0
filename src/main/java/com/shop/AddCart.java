/*
 * Adds a product to the cart on the server, sending member, login, community and city values read
 * from two shared-preference stores. The outcome is broadcast on EventBus as a ShopCarNum event:
 * code 1 with the raw response on success, code 2 on failure. Network errors post nothing, so
 * subscribers get no event then.
 */
package com.shop;

import android.content.Context;
import android.util.Log;

import com.shop.Zhoubianshop.ShopCarNum;
import com.shop.jifen.ShequbaoJson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

public class AddCart {
    public static void initOkhttp(Context mContext, String product_id) {
        // Missing preferences default to empty strings and are sent as such.
        String memberId = SharedPreUtils.getString(mContext, "member_id", "");
        String loginMark = SharedPreUtils.getString(mContext, "login_mark", "");
        String xiaoqu_id = SharedPreUtil.getString(mContext, "xiaoqu_id", "");
        String city_id = SharedPreUtil.getString(mContext, "city_id", "");
        OkHttpUtils.post()
                .url("http://www.mall-server.example/mall/cart_add.php")
                .addParams("member_id", memberId)
                .addParams("login_mark", loginMark)
                .addParams("xiaoqu_id", xiaoqu_id)
                .addParams("city_id", city_id)
                .addParams("product_id", product_id)
                .build()
                .execute(new StringCallback() {
                    // Errors are dropped without any event or log.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.w("tag", response);
                        if (ShequbaoJson.IsSucess(response)) {
                            EventBus.getDefault().post(new ShopCarNum(1, response));

                        } else {
                            EventBus.getDefault().post(new ShopCarNum(2, response));
                        }
                    }
                });
    }
}
