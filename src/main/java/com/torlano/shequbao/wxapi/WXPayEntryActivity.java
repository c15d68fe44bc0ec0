/*
 * Receives WeChat pay results and sends the user to the next screen. onCreate reads the saved
 * "decide" value, creates the API object and hands it the launch intent. onNewIntent hands later
 * intents to the same object. Both routes end in onResp, which picks a screen from the error code
 * and "decide", then closes the activity.
 */
package com.torlano.shequbao.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import person_center.Business_ListOrder;
import person_center.Orderfo_GoodsActivity;
import person_center.Orderfo_GoodsActivity_1;
import person_center.WxPay_Callback;

import sql.SharedPreUtil;

public class WXPayEntryActivity extends AutoLayoutActivity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private IWXAPI api;

	private String order_id;
	private String decide;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		
		
		// Read only once here, so responses arriving through onNewIntent use this stored value.
		// The empty default matches no branch below.
		decide = SharedPreUtil.getString(WXPayEntryActivity.this, "decide", "");
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

		api.handleIntent(getIntent(), this);
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Replacing the stored intent makes later getIntent calls return this newest one.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.w("tag", resp.errCode+"sadsadsadsa");
		// 5 is the WeChat pay response type
		if (resp.getType() == 5) {
			// Code 0 opens WxPay_Callback whatever "decide" holds.
			if(resp.errCode==0){
					Intent intent = new Intent(this,WxPay_Callback.class);
	    			startActivity(intent); 
			}
			else if(resp.errCode==(-1)){
				
				// Codes -1 and -2 take identical routes: "decide_a", "decide_b" or "decide_c" each
				// open their own order screen, and any other value opens nothing.
				if(decide.equals("decide_a")){
					Intent intent = new Intent(this,Orderfo_GoodsActivity_1.class);
		    		startActivity(intent); 
				}
				else if(decide.equals("decide_b")){
					Intent intent = new Intent(this,Orderfo_GoodsActivity.class);
		    		startActivity(intent); 
				}
				else if(decide.equals("decide_c")){
					Intent intent = new Intent(this,Business_ListOrder.class);
		    		startActivity(intent); 
				}
			}
			else if(resp.errCode==(-2)){
				Log.w("tag", resp.errCode+"sadsadsadsa");
				
				if(decide.equals("decide_a")){
					Intent intent = new Intent(this,Orderfo_GoodsActivity_1.class);
		    		startActivity(intent); 
				}
				else if(decide.equals("decide_b")){
					Intent intent = new Intent(this,Orderfo_GoodsActivity.class);
		    		startActivity(intent); 
				}
				else if(decide.equals("decide_c")){
					Intent intent = new Intent(this,Business_ListOrder.class);
		    		startActivity(intent); 
				}
			}
			
			
			
		}
		// Runs for every response, including other types and error codes, so the activity always
		// closes after a callback.
		finish();
	}
}
