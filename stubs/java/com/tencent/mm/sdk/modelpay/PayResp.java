// Stand-in for the WeChat SDK's pay response (com.tencent.mm.sdk.modelpay.PayResp): what
// IWXAPI.handleIntent hands to IWXAPIEventHandler.onResp for a pay request (type 5).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Carries no prepayId, returnKey or extData here, unlike the SDK's PayResp.
 */
public class PayResp extends BaseResp {

    /** The type of pay requests and responses. */
    public static final int TYPE_PAY = 5;

    @Override
    public int getType() {
        return TYPE_PAY;
    }
}
