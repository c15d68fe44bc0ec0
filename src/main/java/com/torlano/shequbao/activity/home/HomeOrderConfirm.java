/*
 * Confirms and pays a home-service order held in the application's ServiceData. initData fills the
 * fixed fields and at once asks MessageServiceToServer to create the order. orderListener keeps
 * the returned order id and lets UIViewGroupController draw the price and the detail list. The pay
 * button needs that id and a chosen pay type; it stores decide_a and the id in SharedPreUtil, then
 * asks MessageServiceOrderPay for payment data. payListener starts WeChat, finishing at once, or
 * Alipay, whose callbacks open the result screen or the order list.
 */
package com.torlano.shequbao.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.Data.ServiceData;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.InterfaceAppActivity;
import com.torlano.shequbao.controller.UIViewGroupController;
import com.torlano.webclient.AbstractMessage;
import com.torlano.webclient.MessageServiceOrderPay;
import com.torlano.webclient.MessageServiceToServer;

import custom.auto_layout.AutoLayoutActivity;

import java.util.Map;

import org.json.JSONObject;

import person_center.Orderfo_GoodsActivity_1;
import person_center.WxPay_Callback;

import sql.SharedPreUtil;

import utils.Alipay;

/**
 * 上门服务订单确认: shows the order put together in ServiceData (service, address, day and slot,
 * amounts), creates the order on the server (MessageServiceToServer, which answers with the total,
 * the order id and the lines to show) and pays it (MessageServiceOrderPay, then WeChat or Alipay).
 * Opened by HomeSelectTimeNew / HomeSelectTime without extras.
 */
public class HomeOrderConfirm extends AutoLayoutActivity implements InterfaceAppActivity {

	/** 支付宝异步通知地址(上门服务订单) */
	private static final String ALIPAY_NOTIFY_URL = "http://www.community-service.example/alipay/jia_notify_url.php";

	private AidApplication myapp;
	/**
	 * Shared through the application; this screen only reads it.
	 */
	private ServiceData servData;
	private View rootView;
	private UIViewGroupController mController;
	/**
	 * Maps the detail list view id to its row layout id, stored as a string, for
	 * UIViewGroupController.
	 */
	private SparseArray<String> layoutArray;
	/**
	 * Holds whichever message is running: first the create request, later the pay request.
	 */
	private AbstractMessage myReciever;
	private RadioGroup rgPayType;
	/**
	 * Null until the create reply arrives; payOrder refuses to pay before then.
	 */
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.home_order_confirm, null);
		setContentView(rootView);
		initView(rootView);
		initListener(rootView);
		initData(rootView);
	}

	@Override
	public void initView(View view) {
		myapp = (AidApplication) getApplication();
		servData = myapp.getServData();
		rgPayType = (RadioGroup) view.findViewById(R.id.rg_pay_type);
		// Double-brace initialisation: an anonymous SparseArray subclass holding one entry.
		layoutArray = new SparseArray<String>() {{
			put(R.id.lv_detail_item, "" + R.layout.home_order_confirm_item);
		}};
	}

	@Override
	public void initListener(View view) {
		view.findViewById(R.id.iv_back).setOnClickListener(this);
		view.findViewById(R.id.tv_order_pay).setOnClickListener(this);
	}

	@Override
	public void initData(View view) {
		((TextView) view.findViewById(R.id.tv_top_title)).setText("确认订单");
		((TextView) view.findViewById(R.id.tv_service_name)).setText(servData.getServiceName());
		((TextView) view.findViewById(R.id.tv_user_name)).setText(servData.getUserName());
		((TextView) view.findViewById(R.id.tv_user_phone)).setText(servData.getUserPhone());
		((TextView) view.findViewById(R.id.tv_user_addr)).setText(servData.getServiceAddr());
		((TextView) view.findViewById(R.id.tv_service_date)).setText(
				servData.getStartDate() + " " + servData.getStartWeek() + " " + servData.getStartTime());
		String amount;
		// Service type 1 shows the service time and type 2 the area; any other type shows nothing.
		if (servData.getServiceType().equals("1")) {
			amount = servData.getServiceTime();
		} else if (servData.getServiceType().equals("2")) {
			amount = servData.getServiceArea();
		} else {
			amount = "";
		}
		((TextView) view.findViewById(R.id.tv_service_amount)).setText(amount);

		// 生成订单
		myReciever = new MessageServiceToServer(this);
		myReciever.setUserInfo(myapp.userInfo);
		myReciever.setAsynRespListener(orderListener);
		RequestParams params = new RequestParams();
		params.put("member_id", myapp.userInfo.getUserId());
		params.put("login_mark", myapp.userInfo.getLoginMark());
		params.put("fuwu_id", servData.getServiceId());
		params.put("address_id", servData.getServiceAddrID());
		params.put("fuwu_date", servData.getStartDate());
		params.put("fuwu_time", servData.getStartTime());
		// fuwu_item carries the price items as the JSON text from getItemJson.
		params.put("fuwu_item", getItemJson());
		myReciever.sendData(params);
	}

	/** 计价项目和数量: {"item_id":"数量",...} */
	private String getItemJson() {
		// Example: price items {3 -> "2", 5 -> "1"} give {"3":"2","5":"1"}, because JSON names
		// must be strings. If a put fails, the items already put are still returned.
		JSONObject items = new JSONObject();
		try {
			for (Map.Entry<Integer, String> entry : servData.getPriceArray().entrySet()) {
				items.put(String.valueOf(entry.getKey()), entry.getValue());
			}
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
		return items.toString();
	}

	@Override
	public void initAdapter() {

	}

	private AsynRespListener orderListener = new AsynRespListener() {
		@Override
		public void onAsynResp(SparseArray<Object> respMsg) {
			if (respMsg == null) {
				Toast.makeText(HomeOrderConfirm.this, "生成订单失败,请稍后再试", Toast.LENGTH_SHORT).show();
				return;
			}
			Object order = respMsg.get(R.id.tv_order);
			// A reply without an order id leaves orderId null, so payment stays blocked.
			orderId = order == null ? null : order.toString();
			SparseArray<Object> showMsg = new SparseArray<Object>();
			// Only the price, with a ¥ sign added here, and the detail lines go to the controller.
			showMsg.put(R.id.tv_serv_price, "¥" + respMsg.get(R.id.tv_serv_price));
			showMsg.put(R.id.lv_detail_item, respMsg.get(R.id.lv_detail_item));
			// A new controller is made for each reply; clearMemory frees it.
			mController = new UIViewGroupController(HomeOrderConfirm.this, layoutArray);
			mController.showRootView(rootView, showMsg);
		}
	};

	/** 选中的支付方式: "1"支付宝, "2"微信 */
	private String getPayType() {
		int checkedId = rgPayType.getCheckedRadioButtonId();
		if (checkedId == -1) {
			return null;
		}
		RadioButton rb = (RadioButton) rgPayType.findViewById(checkedId);
		return rb.getTag() == null ? null : rb.getTag().toString();
	}

	private void payOrder() {
		if (orderId == null || orderId.equals("")) {
			Toast.makeText(this, "订单尚未生成", Toast.LENGTH_SHORT).show();
			return;
		}
		String payType = getPayType();
		if (payType == null) {
			Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
			return;
		}
		// WXPayEntryActivity and the order lists read these to find the order again.
		SharedPreUtil.putString(this, "decide", "decide_a");
		SharedPreUtil.putString(this, "order_id", orderId);

		// Replaces the create message, which has already answered because orderId is set.
		myReciever = new MessageServiceOrderPay(this);
		myReciever.setUserInfo(myapp.userInfo);
		myReciever.setAsynRespListener(payListener);
		RequestParams params = new RequestParams();
		params.put("member_id", myapp.userInfo.getUserId());
		params.put("login_mark", myapp.userInfo.getLoginMark());
		params.put("order_id", orderId);
		params.put("pay_type", payType);
		myReciever.sendData(params);
	}

	private AsynRespListener payListener = new AsynRespListener() {
		@Override
		public void onAsynResp(SparseArray<Object> respMsg) {
			// A reply without a pay type counts as a failed payment request.
			if (respMsg == null || respMsg.get(R.id.tv_pay_type) == null) {
				Toast.makeText(HomeOrderConfirm.this, "支付失败,请重新登录后再试", Toast.LENGTH_SHORT).show();
				return;
			}
			String payType = respMsg.get(R.id.tv_pay_type).toString();
			// Only 2 goes to WeChat; any other pay type goes to Alipay.
			if (payType.equals("2")) {
				String appId = String.valueOf(respMsg.get(R.id.tv_chat_appid));
				IWXAPI api = WXAPIFactory.createWXAPI(HomeOrderConfirm.this, appId);
				// The app id from the reply is registered with WeChat before the request is sent.
				api.registerApp(appId);
				PayReq req = new PayReq();
				req.appId = appId;
				req.nonceStr = String.valueOf(respMsg.get(R.id.tv_chat_noncestr));
				req.packageValue = String.valueOf(respMsg.get(R.id.tv_chat_package));
				req.partnerId = String.valueOf(respMsg.get(R.id.tv_chat_partnerid));
				req.prepayId = String.valueOf(respMsg.get(R.id.tv_chat_prepayid));
				req.timeStamp = String.valueOf(respMsg.get(R.id.tv_chat_timestamp));
				req.sign = String.valueOf(respMsg.get(R.id.tv_chat_sign));
				req.extData = "app data";
				// The result arrives in WXPayEntryActivity, which opens the next screen.
				api.sendReq(req);
				// The screen closes without waiting, so nothing here runs when WeChat returns.
				finish();
			} else {
				Alipay alipay = new Alipay(HomeOrderConfirm.this);
				alipay.setListener(mAlipayListener);
				// Arguments are the subject, body, total fee and trade number from the reply, plus
				// the notify address constant.
				alipay.pay(String.valueOf(respMsg.get(R.id.tv_subject)),
						String.valueOf(respMsg.get(R.id.tv_body)),
						String.valueOf(respMsg.get(R.id.tv_total_fee)),
						String.valueOf(respMsg.get(R.id.tv_out_trade_no)), ALIPAY_NOTIFY_URL);
			}
		}
	};

	/**
	 * Every Alipay outcome closes this screen. Success goes to WxPay_Callback; cancel and pending
	 * both go to the goods order list.
	 */
	private Alipay.OnAlipayListener mAlipayListener = new Alipay.OnAlipayListener() {
		@Override
		public void onSuccess() {
			startActivity(new Intent(HomeOrderConfirm.this, WxPay_Callback.class));
			finish();
		}

		@Override
		public void onCancel() {
			// 未支付的订单在"我的订单"中可以再支付
			startActivity(new Intent(HomeOrderConfirm.this, Orderfo_GoodsActivity_1.class));
			finish();
		}

		@Override
		public void onWait() {
			startActivity(new Intent(HomeOrderConfirm.this, Orderfo_GoodsActivity_1.class));
			finish();
		}
	};

	/** Frees the controller's views; the field is null afterwards. */
	public void clearMemory() {
		// The null check lets both the back key and the back arrow call this, in any order.
		if (mController != null) {
			mController.freeMemory();
			mController = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Frees the controller, then the default handling closes the screen.
			clearMemory();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				clearMemory();
				finish();
				break;
			case R.id.tv_order_pay:
				payOrder();
				break;
			default:
				break;
		}
	}
}
