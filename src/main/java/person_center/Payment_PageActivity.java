/*
 * Lets the user pay an order with Alipay or WeChat. It reads order details and ready-made WeChat
 * payment parameters from the launching Intent's extras and shows the total. click_pay handles the
 * back view, both method rows and the pay button, keeping the chosen method in flag until pay is
 * tapped. Alipay runs through the Alipay helper with a listener that opens WxPay_Callback on
 * success, while WeChat sends a PayReq built from the received values.
 */
package person_center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import utils.Alipay;
import utils.ToastUtil;

/**
 * 支付方式
 * 
 *
 */
public class Payment_PageActivity extends AutoLayoutActivity {
	private RelativeLayout re_zfbzf;
	private RelativeLayout re_wxzf;
	private ImageView im_zfbzf;
	private ImageView im_wxzf;
	private TextView tv_pay;
	private TextView my_pay;
	/**
	 * 0 selects Alipay and 1 WeChat; as an int field it starts at 0, so tapping pay without
	 * choosing a method runs Alipay.
	 */
	private int flag;
	private String body, subject, total_fee, sn, url;
	/**
	 * WeChat payment parameters used exactly as received, signature included; nothing in this
	 * class computes or checks them.
	 */
	private String appid, noncestr, package_01, partnerid, prepayid, timestamp, signn;
	// IWXAPI 是第三方app和微信通信的openapi接口
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_pageactivity);
		// The API object is created and registered here, before weixin can call sendReq on it.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		init();
	}

	private void init() {
		re_zfbzf = (RelativeLayout) findViewById(R.id.re_zfbzf);
		re_wxzf = (RelativeLayout) findViewById(R.id.re_wxzf);
		// 图标
		im_zfbzf = (ImageView) findViewById(R.id.im_zfbzf);
		im_wxzf = (ImageView) findViewById(R.id.im_wxzf);
		tv_pay = (TextView) findViewById(R.id.tv_pay);

		// 支付按钮
		my_pay = (TextView) findViewById(R.id.my_pay);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// All values are read as strings; total_fee is shown and passed to Alipay unchanged, so a
		// value of 12.50 is displayed as " ¥ 12.50".
		body = bundle.getString("body");
		subject = bundle.getString("subject");
		total_fee = bundle.getString("total_fee");
		sn = bundle.getString("sn");
		url = bundle.getString("url");

		appid = bundle.getString("appid");
		noncestr = bundle.getString("noncestr");
		package_01 = bundle.getString("package_01");
		partnerid = bundle.getString("partnerid");
		prepayid = bundle.getString("prepayid");
		timestamp = bundle.getString("timestamp");
		signn = bundle.getString("sign");

		tv_pay.setText(" ¥ " + total_fee);

	}

	public void click_pay(View view) {
		// One handler serves several views, told apart by their ids.
		switch (view.getId()) {
		case R.id.change_pass_fanhui:
			finish();
			break;
		case R.id.re_zfbzf:
			// 选择支付宝支付
			flag = 0;
			im_wxzf.setBackgroundResource(R.drawable.select_no_pay);
			im_zfbzf.setBackgroundResource(R.drawable.selected_pay);
			break;
		case R.id.re_wxzf:
			// 选择微信支付
			flag = 1;
			im_zfbzf.setBackgroundResource(R.drawable.select_no_pay);
			im_wxzf.setBackgroundResource(R.drawable.selected_pay);
			break;
		case R.id.my_pay:
			// 支付
			if (flag == 0) {// 支付宝支付
				zhifubao();
			} else if (flag == 1) {// 微信支付
				weixin();
			}
			break;
		}

	}

	// 微信支付
	private void weixin() {

		// Each request field is copied one to one from the Intent extras.
		PayReq req = new PayReq();
		req.appId = appid;
		req.nonceStr = noncestr;
		req.partnerId = partnerid;
		req.timeStamp = timestamp;
		req.sign = signn;
		req.packageValue = package_01;
		req.prepayId = prepayid;
		req.extData = "app data"; // optional
		// 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
		api.sendReq(req);

	}

	// 支付宝支付
	private void zhifubao() {
		
		 
		 // A new helper is created for each tap, and the listener is attached before pay so the
		 // result callbacks reach it.
		 final Alipay alipay = new Alipay(Payment_PageActivity.this);
		 alipay.setListener(mAlipayListener);
		 alipay.pay(subject, body, total_fee, sn,url);

	}

	// 支付宝回调
	private Alipay.OnAlipayListener mAlipayListener = new Alipay.OnAlipayListener() {
		@Override
		public void onSuccess() {
			// Alipay success also leads to the WxPay_Callback screen.
			Intent intent = new Intent(Payment_PageActivity.this, WxPay_Callback.class);// 支付成功的界面
			startActivity(intent);

		}

		@Override
		public void onCancel() {
			// Cancellation shows a toast and leaves the user on this screen to try again.
			ToastUtil.showToast(Payment_PageActivity.this, "支付失败");
		}

		@Override
		public void onWait() {
			// The waiting case shows a toast only and does not open the success screen.
			ToastUtil.showToast(Payment_PageActivity.this, "网络开小差了,请耐心等待一下");
		}
	};

}
