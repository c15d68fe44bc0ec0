// Stand-in for the WeChat SDK's API interface (com.tencent.mm.sdk.openapi.IWXAPI); the
// implementation comes from WXAPIFactory.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Only three methods here; the SDK's IWXAPI also has isWXAppInstalled, openWXApp, unregisterApp
 * and others.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
