// Stand-in for the WeChat SDK's response base class (com.tencent.mm.sdk.modelbase.BaseResp):
// errCode 0 = success, -1 = error, -2 = cancelled; getType() tells the kind of request (5 = pay).
package com.tencent.mm.sdk.modelbase;

/**
 * Only errCode here; the SDK's BaseResp also has errStr, transaction, openId and checkArgs.
 */
public abstract class BaseResp {

    public int errCode;

    public abstract int getType();
}
