// Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory). WeChat pay is a
// billing service, so this stand-in answers UNPAID: a pay request (sendReq with a PayReq) comes
// back as a cancelled payment (errCode -2) to the app's <package>.wxapi.WXPayEntryActivity, which
// is started the way the WeChat app would start it and reads the answer through handleIntent.
// Only a test may make the next payment succeed: WXAPIFactory.setNextPayResultForTest(0).
// handleIntent answers only intents this stand-in made (an answer is looked up by a token), so a
// hand-made intent can't report a payment.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WXAPIFactory {

    /** errCode of a payment the user cancelled: nothing was paid. */
    private static final int ERR_USER_CANCEL = -2;

    private static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    private static final String EXTRA_TOKEN = "_wxapi_baseresp_token";

    private static Integer nextPayResult;
    /** The answers handed out by sendReq, by token. */
    private static final Map<String, Integer> answers = new HashMap<String, Integer>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context);
    }

    /**
     * For tests only: the errCode (0 success, -1 error, -2 cancelled) that the next pay request
     * answers with. Used once; later requests answer unpaid again.
     */
    public static synchronized void setNextPayResultForTest(int errCode) {
        nextPayResult = errCode;
    }

    /** Records the answer to a pay request and returns its token. */
    private static synchronized String answerPayRequest() {
        int result = nextPayResult != null ? nextPayResult : ERR_USER_CANCEL;
        nextPayResult = null;
        String token = UUID.randomUUID().toString();
        answers.put(token, result);
        return token;
    }

    private static synchronized Integer findAnswer(String token) {
        return token == null ? null : answers.get(token);
    }

    private static class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            // This always returns true and registers nothing; the SDK's registerApp can return
            // false, as when WeChat is not installed.
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Only a PayReq is accepted here; the SDK's sendReq hands any kind of request, such as
            // login or share, to the WeChat app.
            if (!(req instanceof PayReq)) {
                return false;
            }
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(),
                    context.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.putExtra(EXTRA_COMMAND_TYPE, PayResp.TYPE_PAY);
            intent.putExtra(EXTRA_TOKEN, answerPayRequest());
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null
                    || intent.getIntExtra(EXTRA_COMMAND_TYPE, 0) != PayResp.TYPE_PAY) {
                return false;
            }
            Integer answer = findAnswer(intent.getStringExtra(EXTRA_TOKEN));
            if (answer == null) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = answer;
            handler.onResp(resp);
            return true;
        }
    }
}
