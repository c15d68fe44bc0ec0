/*
 * Pays through the Alipay SDK in three steps. pay joins the order fields into one quoted key=value
 * string, then runs the blocking PayTask call on a new thread. The resultStatus is then handed to
 * the main thread, where it becomes exactly one listener call. The listener is optional and may be
 * set at any time before the result arrives.
 */
package utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：拼订单信息，在子线程里调用支付宝的PayTask，
 * 结果回到主线程交给OnAlipayListener（9000 成功，8000 等待确认，其他 取消/失败）
 */
public class Alipay {
	/** 支付成功 */
	private static final String RESULT_SUCCESS = "9000";
	/** 支付结果确认中 */
	private static final String RESULT_WAIT = "8000";

	private final Activity activity;
	private OnAlipayListener listener;
	/**
	 * Bound to the main looper, so listener callbacks run on the UI thread whichever thread
	 * finishes the payment.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public Alipay(Activity activity) {
		this.activity = activity;
	}

	public void setListener(OnAlipayListener listener) {
		this.listener = listener;
	}

	/**
	 * @param subject    商品名称
	 * @param body       商品详情
	 * @param price      金额
	 * @param outTradeNo 订单号
	 * @param notifyUrl  服务器异步通知地址
	 */
	public void pay(String subject, String body, String price, String outTradeNo, String notifyUrl) {
		// Built on the caller's thread before the worker starts, so the worker only reads a
		// finished final string.
		final String orderInfo = getOrderInfo(subject, body, price, outTradeNo, notifyUrl);
		new Thread(new Runnable() {
			@Override
			public void run() {
				PayTask payTask = new PayTask(activity);
				// payV2 blocks until the payment screen returns, which is why it runs on its own
				// thread. The true flag asks the SDK to show its loading indicator.
				Map<String, String> result = payTask.payV2(orderInfo, true);
				// A null result map counts as a missing status, which ends in onCancel.
				final String resultStatus = result == null ? null : result.get("resultStatus");
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The listener is read when the result is delivered, not when pay is
						// called. Setting or clearing it in the meantime therefore decides who is
						// told, and with none the result is dropped.
						if (listener == null) {
							return;
						}
						if (RESULT_SUCCESS.equals(resultStatus)) {
							listener.onSuccess();
						} else if (RESULT_WAIT.equals(resultStatus)) {
							listener.onWait();
						} else {
							// Every status other than 9000 and 8000 ends here, including a null
							// status.
							listener.onCancel();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * 订单信息
	 */
	private String getOrderInfo(String subject, String body, String price, String outTradeNo, String notifyUrl) {
		// Each value is placed between double quotes unchanged, and the pairs are joined with &.
		// For example, outTradeNo 123 gives out_trade_no="123" as the first pair, followed by the
		// fixed service, payment_type and charset pairs.
		return "out_trade_no=\"" + outTradeNo + "\""
				+ "&subject=\"" + subject + "\""
				+ "&body=\"" + body + "\""
				+ "&total_fee=\"" + price + "\""
				+ "&notify_url=\"" + notifyUrl + "\""
				+ "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"";
	}

	/**
	 * 支付结果的回调（在主线程）
	 */
	public interface OnAlipayListener {
		void onSuccess();

		void onCancel();

		void onWait();
	}
}
