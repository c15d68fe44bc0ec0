/*
 * Shows the details of one shop order and lets the user act on it. onCreate reads the order id
 * from the launching Intent and the stored member credentials, binds the views, then posts all
 * three to the order-show endpoint. The response fills the text fields, picks which action buttons
 * are visible from state_id, and attaches adapters to two lists. Button clicks either open another
 * screen with shop_id or order_id, start payment through detail_Payment, or set type_id and open a
 * confirmation dialog whose OK button posts the cancel or delete request. The phone dialogs share
 * the shop_phone field, which the call button reads only when it is pressed.
 */
package person_center;

import adapters.Bus_Detail_Track_Adapter;
import adapters.Bus_shop_Adapter;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import business.Business_ba_DetailsActivity;
import business.Hot_sale_Activity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import entities.Bus_Detail_Entity_01;
import entities.Bus_Detail_Entity_02;
import entities.Bus_Detail_Entity_03;
import entities.Bus_Detail_Entity_04;
import entities.Business_OrderDelect_Entity;
import entities.Business_zhifu_Entity;
import entities.Wxpay_Entity;

import java.util.List;

import org.apache.http.Header;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

import utils.LoadingUtils;
import utils.ParseJSon;
import utils.ToastUtil;

/**
 * 商家订单详情
 * 
 */
public class Business_Orderdetail extends AutoLayoutActivity implements
		OnClickListener {
	/**
	 * Starts as the "order_id" extra. Loading overwrites it with the id in the server response,
	 * and the payment, handling and refund actions send that value.
	 */
	private String order_id;
	/**
	 * Read together with login_mark from SharedPreUtils, defaulting to an empty string. Both are
	 * sent with every request this screen makes.
	 */
	private String member_id;
	private String login_mark;
	private TextView tv_detail_shang_song_1;
	private TextView tv_detail_shang_song_2;
	private TextView tv_detail_shop_name;
	private TextView tv_detail_state_order;
	private TextView tv_detail_shipping_price;
	private TextView tv_detail_pay_type;
	private TextView tv_detail_total_acount;
	private TextView tv_detail_order_sn;
	private TextView tv_detail_song_date;
	private TextView tv_detail_ren_name;
	private TextView tv_detail_tel_phone;
	private TextView tv_detail_all_address;
	private ListView Bus_der_listview;
	private ListView listview_order_product;
	private TextView tv_cancel_order;
	private TextView tv_payment;
	private TextView tv_Contact_merchant;
	private TextView tv_rebate;
	private TextView tv_Contact_us;
	private TextView tv_single_again;
	private TextView tv_Check_merchants;
	private TextView tv_To_place_order;
	private TextView tv_deletion_record;
	private TextView tv_see_refund;
	/**
	 * Holds the dialog shown most recently. Both dialog builders overwrite it, so the cancel and
	 * OK listeners dismiss whichever dialog is current.
	 */
	private Dialog lDialog;
	/**
	 * Number the call button dials. Each contact listener sets it just before opening the dialog.
	 */
	private String shop_phone;
	/**
	 * Merchant phone from the order response. It stays null until Loading succeeds.
	 */
	private String shop_phone1;
	private LinearLayout ll_song_time;
	/**
	 * Set from the order response and passed to the shop and reorder screens. It stays null until
	 * Loading succeeds.
	 */
	private String shop_id;
	private ImageView im_finish;
	private LinearLayout ll_all_address;
	/**
	 * Set to "2" for cancel or "1" for delete in onClick, before showCustomMessage_1 runs, so
	 * order_handling sends the value that matches the button pressed.
	 */
	private String type_id;
	/**
	 * Track list adapter. adapter2 feeds the product list. Both are rebuilt on every successful
	 * load.
	 */
	private Bus_Detail_Track_Adapter adapter;
	private Bus_shop_Adapter adapter2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before init, because init looks up views by id. init must come
		// before Loading, because Loading posts the ids init reads. The response handler runs
		// later, so registering the listeners after the request starts is enough.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_orderdetail);
		init();
		Loading();
		tv_cancel_order.setOnClickListener(this);
		tv_payment.setOnClickListener(this);
		tv_single_again.setOnClickListener(this);
		tv_Check_merchants.setOnClickListener(this);
		tv_To_place_order.setOnClickListener(this);
		tv_deletion_record.setOnClickListener(this);
		tv_see_refund.setOnClickListener(this);
		im_finish.setOnClickListener(this);
		bindContactClickListeners();
	}

	/**
	 * The three contact buttons each set shop_phone, then open the call dialog.
	 * tv_Contact_merchant copies the number that Loading stored in shop_phone1, while the other
	 * two use a fixed number.
	 */
	private void bindContactClickListeners() {
		this.tv_Contact_us
				.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View paramView) {
						shop_phone = "010-55501234";
						showCustomMessage("客服电话", shop_phone);

					}
				});
		this.tv_Contact_merchant
				.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View paramView) {
						shop_phone = shop_phone1;
						showCustomMessage("商家电话", shop_phone);
					}
				});
		this.tv_rebate
				.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View paramView) {
						shop_phone = "010-55501234";
						showCustomMessage("商家电话", shop_phone);
					}
				});
	}

	/**
	 * 弹窗
	 */
	private void showCustomMessage(String pTitle, String pMsg) {
		// Builds a new dialog on each call, using the shared layout with title, message and button
		// labels replaced. Only the OK image dials.
		lDialog = new Dialog(this, R.style.DialogStyle);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.shouye_xiaoqu);
		((TextView) lDialog.findViewById(R.id.dialog_title)).setText(pTitle);
		((TextView) lDialog.findViewById(R.id.dialog_message)).setText(pMsg);
		((TextView) lDialog.findViewById(R.id.shouye_cancle)).setText("取消");
		((TextView) lDialog.findViewById(R.id.shouye_ok)).setText("呼叫");
		((ImageView) lDialog.findViewById(R.id.cancel))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						lDialog.dismiss();
					}
				});
		((ImageView) lDialog.findViewById(R.id.ok))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View paramView) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_CALL);
						// ACTION_CALL places the call directly rather than opening the dialer,
						// which Android allows only when the app holds the CALL_PHONE permission.
						// The number comes from shop_phone at click time, not from pMsg.
						intent.setData(Uri.parse("tel:" + shop_phone));
						startActivity(intent);
						lDialog.dismiss();
					}
				});
		lDialog.show();
	}

	/**
	 * 获取数据
	 */
	private void Loading() {
		// Posts member_id, login_mark and order_id. On failure it only shows a toast, so the views
		// keep their layout defaults.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("member_id", member_id);
		params.put("login_mark", login_mark);
		params.put("order_id", order_id);
		String url = "http://api.neighborhood.example/shop/order_show.php";
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				ToastUtil.showToast(Business_Orderdetail.this, "服务器开小差了,请稍后再试");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// The body is decoded with the platform default charset before being handed to the
				// JSON parser.
				String string = new String(responseBody);
				Bus_Detail_Entity_01 entity_01 = ParseJSon
						.parseBus_Detail_Entity_1(string);
				// A response that cannot be parsed is dropped silently, with no toast.
				if (entity_01 == null) {
					return;
				}
				// Only a login_sucess_mark of "1" fills the screen. Any other value shows the
				// server's message and leaves the views unchanged.
				if (entity_01.getLogin_sucess_mark().equals("1")) {
					if (entity_01 != null) {
						Bus_Detail_Entity_02 entity_02 = entity_01
								.getEntity_02();

						// Replaces the Intent's order id with the server's id, so later actions
						// use the value the server returned.
						order_id = entity_01.getOrder_id();
						shop_id = entity_02.getShop_id();

						String shang_song = entity_02.getShang_song();
						shop_phone1 = entity_02.getShop_phone();
						// shang_song "1" puts the in-store label first and delivery second. Any
						// other value reverses the order.
						if (shang_song.equals("1")) {
							tv_detail_shang_song_1.setText(" 到店消费/");
							tv_detail_shang_song_2.setText(" 送货上门");
						} else {
							tv_detail_shang_song_1.setText(" 送货上门/");
							tv_detail_shang_song_2.setText(" 到店消费");
						}
						// Each state branch sets all ten action buttons, so the result never
						// depends on earlier visibility. For example, "501" shows
						// tv_Check_merchants and tv_single_again and hides the other eight. A
						// state_id matching no branch leaves every button at its layout
						// visibility.
						String state_id = entity_02.getState_id();
						if (state_id.equals("101")) {
							tv_cancel_order.setVisibility(View.VISIBLE);
							tv_payment.setVisibility(View.VISIBLE);
							tv_Contact_merchant.setVisibility(View.GONE);
							tv_rebate.setVisibility(View.GONE);
							tv_Contact_us.setVisibility(View.GONE);
							tv_single_again.setVisibility(View.GONE);
							tv_deletion_record.setVisibility(View.GONE);
							tv_see_refund.setVisibility(View.GONE);
							tv_Check_merchants.setVisibility(View.GONE);
							tv_To_place_order.setVisibility(View.GONE);
						}
						if (state_id.equals("201")) {
							tv_Contact_merchant.setVisibility(View.VISIBLE);
							tv_rebate.setVisibility(View.VISIBLE);
							tv_Contact_us.setVisibility(View.GONE);
							tv_single_again.setVisibility(View.GONE);
							tv_deletion_record.setVisibility(View.GONE);
							tv_see_refund.setVisibility(View.GONE);
							tv_cancel_order.setVisibility(View.GONE);
							tv_payment.setVisibility(View.GONE);
							tv_Check_merchants.setVisibility(View.GONE);
							tv_To_place_order.setVisibility(View.GONE);
						}
						if (state_id.equals("301")) {
							tv_Contact_merchant.setVisibility(View.VISIBLE);
							tv_Contact_us.setVisibility(View.VISIBLE);
							tv_cancel_order.setVisibility(View.GONE);
							tv_payment.setVisibility(View.GONE);
							tv_rebate.setVisibility(View.GONE);
							tv_single_again.setVisibility(View.GONE);
							tv_deletion_record.setVisibility(View.GONE);
							tv_see_refund.setVisibility(View.GONE);
							tv_Check_merchants.setVisibility(View.GONE);
							tv_To_place_order.setVisibility(View.GONE);
						}
						if (state_id.equals("401")) {
							tv_Contact_merchant.setVisibility(View.VISIBLE);
							tv_Contact_us.setVisibility(View.VISIBLE);
							tv_cancel_order.setVisibility(View.GONE);
							tv_payment.setVisibility(View.GONE);
							tv_rebate.setVisibility(View.GONE);
							tv_single_again.setVisibility(View.GONE);
							tv_deletion_record.setVisibility(View.GONE);
							tv_see_refund.setVisibility(View.GONE);
							tv_Check_merchants.setVisibility(View.GONE);
							tv_To_place_order.setVisibility(View.GONE);
						}
						if (state_id.equals("501")) {
							tv_Check_merchants.setVisibility(View.VISIBLE);
							tv_single_again.setVisibility(View.VISIBLE);
							tv_cancel_order.setVisibility(View.GONE);
							tv_payment.setVisibility(View.GONE);
							tv_Contact_merchant.setVisibility(View.GONE);
							tv_rebate.setVisibility(View.GONE);
							tv_Contact_us.setVisibility(View.GONE);
							tv_deletion_record.setVisibility(View.GONE);
							tv_see_refund.setVisibility(View.GONE);
							tv_To_place_order.setVisibility(View.GONE);
						}
						if (state_id.equals("601")) {
							tv_To_place_order.setVisibility(View.VISIBLE);
							tv_deletion_record.setVisibility(View.VISIBLE);
							tv_cancel_order.setVisibility(View.GONE);
							tv_payment.setVisibility(View.GONE);
							tv_Contact_merchant.setVisibility(View.GONE);
							tv_rebate.setVisibility(View.GONE);
							tv_Contact_us.setVisibility(View.GONE);
							tv_single_again.setVisibility(View.GONE);
							tv_see_refund.setVisibility(View.GONE);
							tv_Check_merchants.setVisibility(View.GONE);
						}
						if (state_id.equals("701")) {
							tv_see_refund.setVisibility(View.VISIBLE);
							tv_Contact_us.setVisibility(View.VISIBLE);
							tv_cancel_order.setVisibility(View.GONE);
							tv_payment.setVisibility(View.GONE);
							tv_Contact_merchant.setVisibility(View.GONE);
							tv_rebate.setVisibility(View.GONE);
							tv_To_place_order.setVisibility(View.GONE);
							tv_single_again.setVisibility(View.GONE);
							tv_deletion_record.setVisibility(View.GONE);
							tv_Check_merchants.setVisibility(View.GONE);
						}

						// Each field is written only when its value is non-empty, so an empty or
						// missing value keeps whatever text the layout defines.
						if (!TextUtils.isEmpty(entity_02.getShop_name())) {
							tv_detail_shop_name
									.setText(entity_02.getShop_name());
						}
						if (!TextUtils.isEmpty(entity_02.getState_order())) {
							tv_detail_state_order.setText(entity_02
									.getState_order());
						}
						if (!TextUtils.isEmpty(entity_02.getProduct_acount())) {
						}
						if (!TextUtils.isEmpty(entity_02.getShipping_price())) {
							// Prices are shown with a yen prefix. For example, a shipping price of
							// "5.00" displays as "￥5.00".
							tv_detail_shipping_price.setText("￥"
									+ entity_02.getShipping_price());
						}
						if (!TextUtils.isEmpty(entity_02.getPay_type())) {
							tv_detail_pay_type.setText(entity_02.getPay_type());
						}

						if (!TextUtils.isEmpty(entity_02.getTotal_acount())) {
							tv_detail_total_acount.setText("￥"
									+ entity_02.getTotal_acount());
						}
						if (!TextUtils.isEmpty(entity_02.getOrder_sn())) {
							tv_detail_order_sn.setText(entity_02.getOrder_sn());
						}
						// Visibility of the delivery-time row depends on song_time alone. The
						// displayed text is the date and time joined by one space, such as
						// "2024-01-02 10:00".
						if (!TextUtils.isEmpty(entity_02.getSong_time())) {
							ll_song_time.setVisibility(View.VISIBLE);
							tv_detail_song_date.setText(entity_02
									.getSong_date() + " "
									+ entity_02.getSong_time());
						} else {
							ll_song_time.setVisibility(View.GONE);
						}
						if (!TextUtils.isEmpty(entity_02.getAll_address())) {
							tv_detail_all_address.setText(entity_02
									.getAll_address());
						}
						// The address block is shown or hidden by ren_name alone. The address and
						// phone text are set independently, even while the block is hidden.
						if (!TextUtils.isEmpty(entity_02.getRen_name())) {
							ll_all_address.setVisibility(View.VISIBLE);
							tv_detail_ren_name.setText(entity_02.getRen_name());
						} else {
							ll_all_address.setVisibility(View.GONE);
						}
						if (!TextUtils.isEmpty(entity_02.getTel_phone())) {
							tv_detail_tel_phone.setText(entity_02
									.getTel_phone());
						}
						// list feeds the track adapter and list2 the product adapter. A null list
						// leaves its ListView without a new adapter. The dividers are removed
						// because the adapters draw their own rows.
						List<Bus_Detail_Entity_03> list = entity_02.getList();
						List<Bus_Detail_Entity_04> list2 = entity_02.getList2();
						if(list2!=null){
							adapter2 = new Bus_shop_Adapter(Business_Orderdetail.this, list2);
							listview_order_product.setDividerHeight(0);
							listview_order_product.setAdapter(adapter2);
						}
						if (list != null) {
							adapter = new Bus_Detail_Track_Adapter(
									Business_Orderdetail.this, list);
							Bus_der_listview.setDividerHeight(0);
							Bus_der_listview.setAdapter(adapter);

						}
					}
				} else {
					ToastUtil.showToast(Business_Orderdetail.this,
							entity_01.getSucess_message());
				}

			}
		});
	}

	/**
	 * 初始化控件和获取数据
	 */
	private void init() {
		// The launching Intent must carry extras. getExtras() is dereferenced directly, and the
		// order id is read from the "order_id" key.
		Intent intent = getIntent();
		order_id = intent.getExtras().getString("order_id");
		member_id = SharedPreUtils.getString(this, "member_id", "");
		login_mark = SharedPreUtils.getString(this, "login_mark", "");

		tv_detail_shang_song_1 = (TextView) findViewById(R.id.tv_detail_shang_song_1);
		tv_detail_shang_song_2 = (TextView) findViewById(R.id.tv_detail_shang_song_2);
		tv_detail_shop_name = (TextView) findViewById(R.id.tv_detail_shop_name);
		tv_detail_state_order = (TextView) findViewById(R.id.tv_detail_state_order);
		tv_detail_shipping_price = (TextView) findViewById(R.id.tv_detail_shipping_price);
		tv_detail_pay_type = (TextView) findViewById(R.id.tv_detail_pay_type);
		tv_detail_total_acount = (TextView) findViewById(R.id.tv_detail_total_acount);
		tv_detail_order_sn = (TextView) findViewById(R.id.tv_detail_order_sn);
		tv_detail_song_date = (TextView) findViewById(R.id.tv_detail_song_date);
		tv_detail_ren_name = (TextView) findViewById(R.id.tv_detail_ren_name);
		tv_detail_tel_phone = (TextView) findViewById(R.id.tv_detail_tel_phone);
		tv_detail_all_address = (TextView) findViewById(R.id.tv_detail_all_address);
		Bus_der_listview = (ListView) findViewById(R.id.Bus_der_listview);
		listview_order_product = (ListView) findViewById(R.id.listview_order_product);
		tv_cancel_order = (TextView) findViewById(R.id.tv_cancel_order);
		tv_payment = (TextView) findViewById(R.id.tv_payment);
		tv_Contact_merchant = (TextView) findViewById(R.id.tv_Contact_merchant);
		tv_rebate = (TextView) findViewById(R.id.tv_rebate);
		tv_Contact_us = (TextView) findViewById(R.id.tv_Contact_us);

		tv_single_again = (TextView) findViewById(R.id.tv_single_again);
		tv_Check_merchants = (TextView) findViewById(R.id.tv_Check_merchants);
		tv_To_place_order = (TextView) findViewById(R.id.tv_To_place_order);
		tv_deletion_record = (TextView) findViewById(R.id.tv_deletion_record);
		tv_see_refund = (TextView) findViewById(R.id.tv_see_refund);
		ll_song_time = (LinearLayout) findViewById(R.id.ll_song_time);
		im_finish = (ImageView) findViewById(R.id.im_finish);

		ll_all_address = (LinearLayout) findViewById(R.id.ll_all_address);
	}

	@Override
	public void onClick(View v) {
		// The three contact buttons are not handled here, because bindContactClickListeners gave
		// them their own listeners.
		switch (v.getId()) {
		case R.id.im_finish:
			finish();
			break;
		case R.id.tv_cancel_order:
			// type_id must be set before the dialog opens, because order_handling reads the field
			// when OK is pressed.
			type_id = "2";
			showCustomMessage_1("取消订单", "您确定要取消订单吗?");
			break;
		case R.id.tv_payment:// 付款
			detail_Payment();
			break;
		// Both this branch and tv_To_place_order open Hot_sale_Activity with the loaded shop_id.
		// They differ only in which order state shows them.
		case R.id.tv_single_again:
			Intent intent_2 = new Intent(this,Hot_sale_Activity.class);
			Bundle bundle_2 = new Bundle();
			bundle_2.putString("shop_id", shop_id);
			intent_2.putExtras(bundle_2);
			startActivity(intent_2);
			break;
		case R.id.tv_Check_merchants:
			Intent intent_Mer = new Intent(this,Business_ba_DetailsActivity.class);
			Bundle bundle_Mer = new Bundle();
			bundle_Mer.putString("shop_id", shop_id);
			intent_Mer.putExtras(bundle_Mer);
			startActivity(intent_Mer);
			break;
		case R.id.tv_To_place_order:
			Intent intent_3 = new Intent(this,Hot_sale_Activity.class);
			Bundle bundle_3 = new Bundle();
			bundle_3.putString("shop_id", shop_id);
			intent_3.putExtras(bundle_3);
			startActivity(intent_3);
			break;
		case R.id.tv_deletion_record:
			type_id = "1";
			showCustomMessage_1("删除订单", "您确定要删除订单吗?");
			break;
		// The refund screen gets the order_id, which after a successful load is the server's id.
		case R.id.tv_see_refund:
			Intent intent = new Intent(this,Refund_Activity.class);
			Bundle bundle = new Bundle();
			bundle.putString("order_id", order_id);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 商家订单付款
	 */
	private void detail_Payment() {
		// The progress dialog is stopped on both failure and success, so every path out of this
		// request closes it.
		LoadingUtils.startProgressDialog(this);
		// Stores a "decide" flag in SharedPreUtil, a store separate from the SharedPreUtils store
		// that holds the credentials, before the payment request is sent.
		SharedPreUtil.putString(this, "decide", "decide_c");
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("member_id", member_id);
		params.put("login_mark", login_mark);
		params.put("order_id", order_id);
		String url1 = "http://api.neighborhood.example/shop/shangjia_order_pay_show.php";
		client.post(url1, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				LoadingUtils.stopProgressDialog();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String jsonString = new String(responseBody);
				Business_zhifu_Entity zhifu_Entity = ParseJSon
						.parseBusiness_zhifu_Entity(jsonString);
				LoadingUtils.stopProgressDialog();

				// The getMember_id and getSucess_message results below are read but not used. Only
				// the body, subject, fee, trade number and the nested Wxpay_Entity fields are
				// forwarded.
				String body = zhifu_Entity.getBody();
				String login_sucess_mark = zhifu_Entity.getLogin_sucess_mark();
				zhifu_Entity.getMember_id();
				zhifu_Entity.getSucess_message();
				String sn = zhifu_Entity.getOut_trade_no();
				String subject = zhifu_Entity.getSubject();
				String total_fee = zhifu_Entity.getTotal_fee();
				// This notify URL is passed to the payment screen as the "url" extra, along with
				// the order fields.
				String url = "http://api.neighborhood.example/alipay/shangjia_notify_url.php";
				Wxpay_Entity wxpay_Entity = zhifu_Entity.getEntity();

				String appid = wxpay_Entity.getAppid();
				String noncestr = wxpay_Entity.getNoncestr();
				String package_01 = wxpay_Entity.getPackage_01();
				String partnerid = wxpay_Entity.getPartnerid();
				String prepayid = wxpay_Entity.getPrepayid();
				String sign = wxpay_Entity.getSign();
				String timestamp = wxpay_Entity.getTimestamp();

				// Payment_PageActivity opens only when login_sucess_mark is "1". Otherwise a
				// generic network-error toast is shown instead of the server message.
				if (login_sucess_mark.equals("1")) {
					Intent intent = new Intent(Business_Orderdetail.this,
							Payment_PageActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("body", body);
					bundle.putString("subject", subject);
					bundle.putString("total_fee", total_fee);
					bundle.putString("sn", sn);
					bundle.putString("url", url);

					// 微信支付的参数
					bundle.putString("appid", appid);
					bundle.putString("noncestr", noncestr);
					bundle.putString("package_01", package_01);
					bundle.putString("partnerid", partnerid);
					bundle.putString("prepayid", prepayid);
					bundle.putString("timestamp", timestamp);
					bundle.putString("sign", sign);

					// Each of the twelve extras uses the same key as its local name, except the
					// trade number, which goes under "sn".
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					ToastUtil.showToast(Business_Orderdetail.this,
							"网络异常,请检查后重试!");
				}
			}

		});

	}

	/**
	 * Uses the same layout as showCustomMessage but does not relabel the OK button, so it keeps
	 * its layout text. Pressing OK starts order_handling and dismisses the dialog at once, without
	 * waiting for the asynchronous request.
	 */
	private void showCustomMessage_1(String pTitle, String pMsg) {
		lDialog = new Dialog(this, R.style.DialogStyle);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.shouye_xiaoqu);
		((TextView) lDialog.findViewById(R.id.dialog_title)).setText(pTitle);
		((TextView) lDialog.findViewById(R.id.dialog_message)).setText(pMsg);
		((TextView) lDialog.findViewById(R.id.shouye_cancle)).setText("取消");
		((ImageView) lDialog.findViewById(R.id.cancel))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						lDialog.dismiss();
					}
				});
		((ImageView) lDialog.findViewById(R.id.ok))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View paramView) {
						order_handling();
						lDialog.dismiss();
					}

					// Posts the credentials, order_id and the current type_id to the
					// order-handling endpoint. The failure callback does nothing, so a network
					// error leaves the screen as it was with no message.
					private void order_handling() {
						AsyncHttpClient client = new AsyncHttpClient();
						RequestParams params = new RequestParams();
						params.put("member_id", member_id);
						params.put("login_mark", login_mark);
						params.put("order_id", order_id);
						params.put("type_id", type_id);
						String url_1 = "http://api.neighborhood.example/shop/shangjia_order_chuli.php";
						client.post(url_1, params, new AsyncHttpResponseHandler() {
							@Override
							public void onFailure(int statusCode, Header[] headers,
									byte[] responseBody, Throwable error) {
							}

							@Override
							public void onSuccess(int statusCode, Header[] headers,
									byte[] responseBody) {
								String jsonString = new String(responseBody);
								Business_OrderDelect_Entity entity = ParseJSon
										.parseBusiness_OrderDelect_Entity(jsonString);
								// On a login_sucess_mark of "1", shows the server message and
								// closes this screen, so the stale order details are not left on
								// display. Any other mark shows the message and stays on the
								// screen.
								if (entity.getLogin_sucess_mark().equals("1")) {
									ToastUtil.showToast(
											Business_Orderdetail.this,
											entity.getSucess_message());
									Business_Orderdetail.this.finish();
								} else {
									ToastUtil.showToast(
											Business_Orderdetail.this,
											entity.getSucess_message());
								}

							}

						});
					}
				});
		lDialog.show();
	}
}
