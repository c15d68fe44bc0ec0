// Stand-in for the WeChat SDK's request base class (com.tencent.mm.sdk.modelbase.BaseReq):
// WeChat pay is a billing service; see openapi.WXAPIFactory.
package com.tencent.mm.sdk.modelbase;

/**
 * Empty here, unlike the SDK's BaseReq, which has transaction, openId, getType and checkArgs.
 */
public abstract class BaseReq {
}
