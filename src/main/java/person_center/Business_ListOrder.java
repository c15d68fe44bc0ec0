/*
 * Shows the signed-in member's shop orders in a pull-to-refresh list. Pages are fetched from the
 * server one at a time and merged into one adapter. onCreate reads member_id and login_mark from
 * shared preferences and loads page 1. onRefresh and onLoadMore then move pageNum and call
 * loading_Info again, and every completion path ends in onLoad so the list's spinners stop. Each
 * row shows action buttons chosen by the order's state_id, and its handlers can cancel or delete
 * orders, fetch payment parameters for a payment screen, dial a number, or open other screens.
 * Those handlers read and write the activity's pageNum, total_page, adapter and shop_phone.
 */
package person_center;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.Business_ba_DetailsActivity;
import business.Hot_sale_Activity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.AidMainActivity;
import com.torlano.shequbao.base.OnFragmentListener;
import com.torlano.webclient.CU_VolleyTool;

import custom.auto_layout.AutoLayoutActivity;

import entities.Business_OrderDelect_Entity;
import entities.Business_order_01;
import entities.Business_order_02;
import entities.Business_order_03;
import entities.Business_zhifu_Entity;
import entities.Wxpay_Entity;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

import utils.LoadingUtils;
import utils.ParseJSon;
import utils.ToastUtil;

import view.XListView;

//我的订单
public class Business_ListOrder extends AutoLayoutActivity implements
		XListView.IXListViewListener {

	private ImageView im_back;
	private XListView business_list_order;
	private Business_Order_Adapter adapter;

	/**
	 * Page count as a string from the last response; null until the first success, and parsed with
	 * Integer.parseInt by the refresh and load-more runnables.
	 */
	private String total_page;
	private String member_id;
	/**
	 * One-based page number that loading_Info sends; refresh paths set it back to 1 and load-more
	 * increments it before fetching.
	 */
	private int pageNum = 1;
	/**
	 * Number dialed by the call button in the adapter's showCustomMessage; each contact handler
	 * sets it just before opening that dialog.
	 */
	private String shop_phone;
	private OnFragmentListener ll;

	/**
	 * Created in onCreate before the list listener is registered, because onRefresh and onLoadMore
	 * post delayed runnables on it.
	 */
	private Handler handler;
	private String login_mark;
	private LinearLayout linear_default_1;

	/**
	 * refreshTime is formatted once, when the activity is constructed, and onLoad passes that same
	 * string to the list every time.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm",
			Locale.getDefault());
	String refreshTime = formatter.format(new Date());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_listorder);
		// Must run before loading_Info, which sends member_id and login_mark and whose callback
		// uses the views bound here.
		init();

		loading_Info();
		// Makes the first onResume skip its refresh, since page 1 is already being loaded here.
		flag = true;

		handler = new Handler();
		// Turns on the pull-up footer that triggers onLoadMore.
		business_list_order.setPullLoadEnable(true);
		business_list_order.setXListViewListener(this);

	}

	private void init() {
		im_back = (ImageView) findViewById(R.id.im_back);
		business_list_order = (XListView) findViewById(R.id.business_list_order);

		// Both credentials default to an empty string when absent and are sent with every request
		// in this screen.
		member_id = SharedPreUtils.getString(this, "member_id", "");
		login_mark = SharedPreUtils.getString(this, "login_mark", "");
		
		linear_default_1 = (LinearLayout) findViewById(R.id.linear_default_1);
		// 监听
		im_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back returns to AidMainActivity instead of only finishing, after storing "3"
				// under flag_flag in shared preferences.
				Intent intent = new Intent(Business_ListOrder.this,
						AidMainActivity.class);
				SharedPreUtils.putString(Business_ListOrder.this,
						"flag_flag", "3");
				startActivity(intent);
				finish();
			}
		});

	}

	// 加载数据信息
	private void loading_Info() {
		AsyncHttpClient client = new AsyncHttpClient();

		// Posts member_id, login_mark and the current pageNum; how the result is used depends on
		// whether the adapter already exists.
		RequestParams params = new RequestParams();
		params.put("member_id", member_id);
		params.put("login_mark",login_mark);
		params.put("page_num", pageNum);

		final String url = "http://www.shop-service.example/shop/my_shop_order.php";
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String jsonString = new String(responseBody);
				Log.i("TAGTAG", jsonString);
				Business_order_01 order_01 = ParseJSon
						.parseBusiness_order_01(jsonString);
				// total_page is updated on every parsed response, including ones with no order
				// list.
				total_page = order_01.getTotal_page();
				String login_sucess_mark = order_01.getLogin_sucess_mark();
				List<Business_order_02> order_02s = order_01.getList();
				// A null list shows the empty-state layout and returns before the login mark is
				// read; rows already in the adapter are left as they are.
				if (order_02s==null) {
					linear_default_1.setVisibility(View.VISIBLE);
					onLoad();
					return;
				}else {
					linear_default_1.setVisibility(View.GONE);
					// Rows are used only when login_sucess_mark is "1". The first page creates the
					// adapter around the returned list, and later pages are appended with addAll.
					// For example, pages 1 and 2 of 10 orders each leave 20 rows.
					if (login_sucess_mark.equals("1")) {
						
						if (adapter == null) {
							adapter = new Business_Order_Adapter(
									Business_ListOrder.this, order_02s);
							business_list_order.setAdapter(adapter);
							onLoad();
						} else {
							adapter.addAll(order_02s);
							onLoad();
						}				
					} else {
						ToastUtil.showToast(Business_ListOrder.this, "身份验证失败");
						onLoad();
					}
				}
				
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// A network or HTTP failure only shows a toast and stops the spinners; pageNum and
				// the adapter are not touched here.
				ToastUtil.showToast(Business_ListOrder.this,"服务器开小差了，请稍后再试");
				onLoad();
			}
		});
	}

	/**
	 * Ends both the header refresh and the footer load-more indicators; every branch of
	 * loading_Info and of the two runnables reaches this.
	 */
	private void onLoad() {
		business_list_order.stopRefresh();
		business_list_order.stopLoadMore();
		business_list_order.setRefreshTime(refreshTime);
	}

	@Override
	public void onRefresh() {
		// Runs one second after the pull.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (pageNum < 1) {
					ToastUtil.showToast(Business_ListOrder.this, "已经是最新数据了");
					onLoad();

				} else if (pageNum == 1) {
					if (adapter != null) {
						adapter.clear();
					}
					pageNum = 1;
					loading_Info();

				} else if (Integer.parseInt(total_page) < pageNum) {
					ToastUtil.showToast(Business_ListOrder.this, "已经是最新数据了");
					onLoad();
				} else {
					pageNum = 1;
					if (adapter != null) {
						adapter.clear();
					}
					loading_Info();
				}
			}

		}, 1000);
	}

	@Override
	public void onLoadMore() {
		// Runs two seconds after the pull.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// No response has arrived yet, so the current page is requested again without
				// incrementing.
				if (total_page == null) {
					loading_Info();
				} else if (Integer.parseInt(total_page) <= pageNum) {
					ToastUtil.showToast(Business_ListOrder.this,
							"已经滑到底了,再滑就出地球了");
					onLoad();
				} else {
					pageNum++;
					loading_Info();
				}
			}
		}, 2000);
	}

	/**
	 * True only between onCreate and the first onResume.
	 */
	private boolean flag;

	@Override
	protected void onResume() {
		// Later resumes, such as returning from detail or payment screens, refresh the list.
		// onRefresh only posts a delayed runnable, so the progress dialog is started and stopped
		// within this same call.
		if (!flag) {
			LoadingUtils.startProgressDialog(this);
			onRefresh();
			LoadingUtils.stopProgressDialog();
		}
		flag = false;
		super.onResume();
	}

	/**
	 * 商家订单列表适配器
	 */
	public class Business_Order_Adapter extends BaseAdapter {
		/**
		 * Backs the list with the caller's List object itself; clear and addAll mutate it in
		 * place. tool loads the product images.
		 */
		CU_VolleyTool tool;

		private List<Business_order_02> list;
		private Context context;
		/**
		 * Set to "2" by the cancel button or "1" by the delete button just before the confirm
		 * dialog opens, and read when OK is pressed. It is one field shared by all rows.
		 */
		private String type_id;

		/**
		 * Only one dialog reference is held. Each opening overwrites it, and the cancel and OK
		 * listeners dismiss whatever dialog the field points to at click time.
		 */
		Dialog lDialog;
		/**
		 * These hide the activity's fields of the same names and are re-read from preferences in
		 * every getView, so row requests send the current values.
		 */
		private String member_id ;
		private String  login_mark;

		public Business_Order_Adapter(Context context,
				List<Business_order_02> list) {
			super();
			this.context = context;
			this.list = list;
			tool = CU_VolleyTool.getInstance();

		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// New rows are inflated and given a ViewHolder; recycled rows reuse the holder stored
			// in their tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.business_list_order_item, null);
				convertView.setTag(new ViewHolder(convertView));
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			// A recycled row still contains the previous order's product views, so they are
			// removed before this order's products are added.
			holder.business_ll.removeAllViews();
			// 数据
			final Business_order_02 order_02 = list.get(position);
			final String order_date = order_02.getOrder_date();
			member_id = SharedPreUtils.getString(context, "member_id", "");
			login_mark = SharedPreUtils.getString(context,"login_mark", "");
			final String order_id = order_02.getOrder_id();
			final String state_id = order_02.getState_id();
			String state_order = order_02.getState_order();
			final String shop_name = order_02.getShop_name();
			final String shop_id = order_02.getShop_id();
			final String shop_phone1 = order_02.getShop_phone();

			// 数据赋值
			if (!TextUtils.isEmpty(order_date)) {
				holder.tv_order_date.setText(order_date);
			}
			if (!TextUtils.isEmpty(shop_name)) {
				holder.tv_shop_name.setText(shop_name);
			}
			if (!TextUtils.isEmpty(state_order)) {
				holder.tv_state_order.setText(state_order);
			}

			// 等待付款
			if (state_id.equals("101")) {
				holder.tv_cancel_order.setVisibility(View.VISIBLE);
				holder.tv_payment.setVisibility(View.VISIBLE);
				holder.tv_Contact_merchant.setVisibility(View.GONE);
				holder.tv_rebate.setVisibility(View.GONE);
				holder.tv_Contact_us.setVisibility(View.GONE);
				holder.tv_single_again.setVisibility(View.GONE);
				holder.tv_deletion_record.setVisibility(View.GONE);
				holder.tv_see_refund.setVisibility(View.GONE);
				holder.tv_Check_merchants.setVisibility(View.GONE);
				holder.tv_To_place_order.setVisibility(View.GONE);
			}

			// 正在发货
			if (state_id.equals("201")) {
				holder.tv_Contact_merchant.setVisibility(View.VISIBLE);
				holder.tv_rebate.setVisibility(View.VISIBLE);
				holder.tv_Contact_us.setVisibility(View.GONE);
				holder.tv_single_again.setVisibility(View.GONE);
				holder.tv_deletion_record.setVisibility(View.GONE);
				holder.tv_see_refund.setVisibility(View.GONE);
				holder.tv_cancel_order.setVisibility(View.GONE);
				holder.tv_payment.setVisibility(View.GONE);
				holder.tv_Check_merchants.setVisibility(View.GONE);
				holder.tv_To_place_order.setVisibility(View.GONE);

			}

			// 已经发货（等待收货）
			if (state_id.equals("301")) {
				holder.tv_Contact_merchant.setVisibility(View.VISIBLE);
				holder.tv_Contact_us.setVisibility(View.VISIBLE);
				holder.tv_cancel_order.setVisibility(View.GONE);
				holder.tv_payment.setVisibility(View.GONE);
				holder.tv_rebate.setVisibility(View.GONE);
				holder.tv_single_again.setVisibility(View.GONE);
				holder.tv_deletion_record.setVisibility(View.GONE);
				holder.tv_see_refund.setVisibility(View.GONE);
				holder.tv_Check_merchants.setVisibility(View.GONE);
				holder.tv_To_place_order.setVisibility(View.GONE);
			}

			// 已收货
			if (state_id.equals("401")) {
				holder.tv_Contact_merchant.setVisibility(View.VISIBLE);
				holder.tv_Contact_us.setVisibility(View.VISIBLE);
				holder.tv_cancel_order.setVisibility(View.GONE);
				holder.tv_payment.setVisibility(View.GONE);
				holder.tv_rebate.setVisibility(View.GONE);
				holder.tv_single_again.setVisibility(View.GONE);
				holder.tv_deletion_record.setVisibility(View.GONE);
				holder.tv_see_refund.setVisibility(View.GONE);
				holder.tv_Check_merchants.setVisibility(View.GONE);
				holder.tv_To_place_order.setVisibility(View.GONE);
			}

			// 交易成功
			if (state_id.equals("501")) {
				holder.tv_Check_merchants.setVisibility(View.VISIBLE);
				holder.tv_single_again.setVisibility(View.VISIBLE);
				holder.tv_cancel_order.setVisibility(View.GONE);
				holder.tv_payment.setVisibility(View.GONE);
				holder.tv_Contact_merchant.setVisibility(View.GONE);
				holder.tv_rebate.setVisibility(View.GONE);
				holder.tv_Contact_us.setVisibility(View.GONE);
				holder.tv_deletion_record.setVisibility(View.GONE);
				holder.tv_see_refund.setVisibility(View.GONE);
				holder.tv_To_place_order.setVisibility(View.GONE);
			}

			// 取消订单
			if (state_id.equals("601")) {
				holder.tv_To_place_order.setVisibility(View.VISIBLE);
				holder.tv_deletion_record.setVisibility(View.VISIBLE);
				holder.tv_cancel_order.setVisibility(View.GONE);
				holder.tv_payment.setVisibility(View.GONE);
				holder.tv_Contact_merchant.setVisibility(View.GONE);
				holder.tv_rebate.setVisibility(View.GONE);
				holder.tv_Contact_us.setVisibility(View.GONE);
				holder.tv_single_again.setVisibility(View.GONE);
				holder.tv_see_refund.setVisibility(View.GONE);
				holder.tv_Check_merchants.setVisibility(View.GONE);
			}

			// 退款
			if (state_id.equals("701")) {
				holder.tv_see_refund.setVisibility(View.VISIBLE);
				holder.tv_Contact_us.setVisibility(View.VISIBLE);
				holder.tv_cancel_order.setVisibility(View.GONE);
				holder.tv_payment.setVisibility(View.GONE);
				holder.tv_Contact_merchant.setVisibility(View.GONE);
				holder.tv_rebate.setVisibility(View.GONE);
				holder.tv_To_place_order.setVisibility(View.GONE);
				holder.tv_single_again.setVisibility(View.GONE);
				holder.tv_deletion_record.setVisibility(View.GONE);
				holder.tv_Check_merchants.setVisibility(View.GONE);
			}

			// Adds one CommentTextView_007 per product line. Price and quantity are prefixed with
			// a currency sign and "X ", and the image loads through tool.
			List<Business_order_03> list1 = order_02.getList();
			for (int i = 0; i < list1.size(); i++) {
				CommentTextView_007 commentTextView_007 = new CommentTextView_007(context);
				commentTextView_007.getBus_item_product_name().setText(list1.get(i).getProduct_name());
				commentTextView_007.getBus_item_product_hot_price().setText("￥ "+ list1.get(i).getProduct_hot_price());
				commentTextView_007.getBus_item_product_num().setText("X "+ list1.get(i).getProduct_num());
				commentTextView_007.getIm_item_pro_image();
				tool.displayImageView(list1.get(i).getProduct_image(), commentTextView_007.getIm_item_pro_image(), 0, 0);
				holder.business_ll.addView(commentTextView_007);
			}

			// 跳转到订单详情
			holder.business_ll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreUtil.putString(context, "order_id", order_id);
					Intent intent = new Intent(Business_ListOrder.this,
							Business_Orderdetail.class);
					Bundle bundle = new Bundle();
					bundle.putString("order_id", order_id);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});

			// 点击事件
			// 取消订单
			holder.tv_cancel_order.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ToastUtil.showToast(context, "取消订单");
					// Type "2" marks this request as a cancel on the shared processing endpoint;
					// nothing is sent until OK is pressed in the dialog.
					type_id = "2";
					showCustomMessage_1("取消订单", "您确定要取消订单吗?");
				}

				private void showCustomMessage_1(String pTitle, String pMsg) {
					// The confirm dialog reuses the shouye_xiaoqu layout, with the cancel and ok
					// ImageViews acting as its buttons.
					lDialog = new Dialog(context, R.style.DialogStyle);
					lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					lDialog.setContentView(R.layout.shouye_xiaoqu);
					((TextView) lDialog.findViewById(R.id.dialog_title))
							.setText(pTitle);
					((TextView) lDialog.findViewById(R.id.dialog_message))
							.setText(pMsg);
					((TextView) lDialog.findViewById(R.id.shouye_cancle))
							.setText("取消");
					((ImageView) lDialog.findViewById(R.id.cancel))
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									lDialog.dismiss();
								}
							});
					((ImageView) lDialog.findViewById(R.id.ok))
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									order_handling();
									lDialog.dismiss();
								}
								// Posts member_id, login_mark, this row's order_id and type_id.
								// Because type_id is read at send time, it is whatever value the
								// last cancel or delete click set.
								private void order_handling() {
									AsyncHttpClient client = new AsyncHttpClient();
									RequestParams params = new RequestParams();
									params.put("member_id", member_id  );
									params.put("login_mark", login_mark);
									params.put("order_id", order_id);
									params.put("type_id", type_id);

									final String url_1 = "http://www.shop-service.example/shop/shangjia_order_chuli.php";
									client.post(url_1, params,
											new AsyncHttpResponseHandler() {

												@Override
												public void onSuccess(int arg0,
														Header[] arg1, byte[] arg2) {
													String jsonString = new String(arg2);
													Business_OrderDelect_Entity entity = ParseJSon.parseBusiness_OrderDelect_Entity(jsonString);
													// On mark "1" the server message is shown, the
													// adapter is emptied and page 1 is reloaded through
													// loading_Info, which appends to the now-empty
													// adapter. Any other mark only shows the server
													// message.
													if (entity.getLogin_sucess_mark().equals("1")) {
														ToastUtil.showToast(context, entity.getSucess_message());
														
														if (adapter != null) {
															adapter.clear();
														}
														pageNum = 1;
														loading_Info();
													}else {
														ToastUtil.showToast(context, entity.getSucess_message());
													}
												}

												@Override
												public void onFailure(int arg0,
														Header[] arg1, byte[] arg2,
														Throwable arg3) {
												}
											});							
									}
							});
					lDialog.show();
				}
			});

			// 立即支付
			holder.tv_payment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The progress dialog is stopped in both the success and the failure callback.
					LoadingUtils.startProgressDialog(context);
					// decide and order_id are written to shared preferences before the request, so
					// they are set even if it fails.
					SharedPreUtil.putString(context, "decide", "decide_c");
					SharedPreUtil.putString(context, "order_id", order_id);
					AsyncHttpClient client = new AsyncHttpClient();
					RequestParams params = new RequestParams();
					params.put("member_id", member_id);
					params.put("login_mark", login_mark);
					params.put("order_id", order_id);
					final String url1 = "http://www.shop-service.example/shop/shangjia_order_pay_show.php";
					client.post(url1, params, new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							String jsonString = new String(responseBody);
							Business_zhifu_Entity zhifu_Entity = ParseJSon
									.parseBusiness_zhifu_Entity(jsonString);
							LoadingUtils.stopProgressDialog();

							String body = zhifu_Entity.getBody();
							String login_sucess_mark = zhifu_Entity
									.getLogin_sucess_mark();
							zhifu_Entity.getMember_id();
							zhifu_Entity.getSucess_message();
							String sn = zhifu_Entity.getOut_trade_no();
							String subject = zhifu_Entity.getSubject();
							String total_fee = zhifu_Entity.getTotal_fee();

							// Fixed notify address forwarded to the payment screen under the "url"
							// key.
							String url = "http://www.shop-service.example/alipay/shangjia_notify_url.php";
							
							// The nested entity holds the app-payment fields; they are forwarded
							// unchanged as extras next to the order fields.
							Wxpay_Entity wxpay_Entity = zhifu_Entity
									.getEntity();
							String appid = wxpay_Entity.getAppid();
							String noncestr = wxpay_Entity.getNoncestr();
							String package_01 = wxpay_Entity.getPackage_01();
							String partnerid = wxpay_Entity.getPartnerid();
							String prepayid = wxpay_Entity.getPrepayid();
							String sign = wxpay_Entity.getSign();
							String timestamp = wxpay_Entity.getTimestamp();

							// Opens Payment_PageActivity only when login_sucess_mark is "1";
							// otherwise a generic network-error toast appears.
							if (login_sucess_mark.equals("1")) {
								Intent intent = new Intent(context,
										Payment_PageActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("body", body);
								bundle.putString("subject", subject);
								bundle.putString("total_fee", total_fee);
								bundle.putString("sn", sn);
								bundle.putString("url", url);

								bundle.putString("appid", appid);
								bundle.putString("noncestr", noncestr);
								bundle.putString("package_01", package_01);
								bundle.putString("partnerid", partnerid);
								bundle.putString("prepayid", prepayid);
								bundle.putString("timestamp", timestamp);
								bundle.putString("sign", sign);
								intent.putExtras(bundle);
								context.startActivity(intent);
							} else {
								ToastUtil.showToast(
										context,
										"网络异常,请检查后重试!");
							}
						}

						@Override
						public void onFailure(int arg0, Header[] arg1,
								byte[] arg2, Throwable arg3) {
							LoadingUtils.stopProgressDialog();
							ToastUtil.showToast(context, "服务器开小差了，请稍后再试");
						}
					});

				}
			});

			// 联系商家
			holder.tv_Contact_merchant
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Copies this row's number into the activity's shop_phone, which the
							// dialog's call button reads when clicked.
							shop_phone = shop_phone1;
							showCustomMessage("商家电话", shop_phone);
						}

					});

			// 联系客服
			holder.tv_Contact_us.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Contact us and rebate both dial the same fixed number.
					shop_phone = "010-55550100";
					showCustomMessage("客服电话", shop_phone);
				}
			});

			// 返利信息
			holder.tv_rebate.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					shop_phone = "010-55550100";
					showCustomMessage("商家电话", shop_phone);
				}
			});

			// 商品再来一单
			holder.tv_single_again.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Order again and place order both open Hot_sale_Activity with this row's
					// shop_id.
					Intent intent = new Intent(context,
							Hot_sale_Activity.class);
					Bundle bundle = new Bundle();
					bundle.putString("shop_id", shop_id);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}

			});

			// 查看商家
			holder.tv_Check_merchants.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							Business_ba_DetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("shop_id", shop_id);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});

			// 删除记录
			holder.tv_deletion_record
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Type "1" marks this request as a delete on the same processing
							// endpoint that cancel uses.
							type_id = "1";
							showCustomMessage_1("删除订单", "您确定要删除订单吗?");
						}

						private void showCustomMessage_1(String pTitle,
								String pMsg) {
							lDialog = new Dialog(context, R.style.DialogStyle);
							lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							lDialog.setContentView(R.layout.shouye_xiaoqu);
							((TextView) lDialog.findViewById(R.id.dialog_title)).setText(pTitle);
							((TextView) lDialog.findViewById(R.id.dialog_message)).setText(pMsg);
							((TextView) lDialog.findViewById(R.id.shouye_cancle)).setText("取消");
							((ImageView) lDialog.findViewById(R.id.cancel)).setOnClickListener(
									new OnClickListener() {
										@Override
										public void onClick(View v) {
											lDialog.dismiss();
										}
									});
							((ImageView) lDialog.findViewById(R.id.ok)).setOnClickListener(
											new OnClickListener() {
												@Override
												public void onClick(View v) {
													order_handling();
													lDialog.dismiss();
												}

												// On success this path does not call loading_Info.
												// It sends its own page-1 request and replaces the
												// adapter with a new one built from the response,
												// instead of clearing and appending.
												private void order_handling() {
													AsyncHttpClient client = new AsyncHttpClient();
													RequestParams params = new RequestParams();
													params.put("member_id", member_id);
													params.put("login_mark", login_mark);
													params.put("order_id", order_id);
													params.put("type_id", type_id);

													final String url_1 = "http://www.shop-service.example/shop/shangjia_order_chuli.php";
													client.post(url_1, params,
															new AsyncHttpResponseHandler() {

																@Override
																public void onSuccess(int arg0,
																		Header[] arg1, byte[] arg2) {
																	String jsonString = new String(arg2);
																	Business_OrderDelect_Entity entity = ParseJSon.parseBusiness_OrderDelect_Entity(jsonString);
																	if (entity.getLogin_sucess_mark().equals("1")) {
																		ToastUtil.showToast(context,entity.getSucess_message());
																		LoadingUtils.startProgressDialog(context);
																			AsyncHttpClient client = new AsyncHttpClient();
																			RequestParams params = new RequestParams();

																			// Set back to 1 before the request so that a later
																			// load-more continues from page 2.
																			pageNum = 1;
																					params.put(
																							"member_id",
																							member_id);
																					 params.put("login_mark", login_mark);
																					params.put(
																							"page_num",
																							pageNum);

																					final String url = "http://www.shop-service.example/shop/my_shop_order.php";
																					client.post(
																							url,
																							params,
																							new AsyncHttpResponseHandler() {
																								@Override
																								public void onSuccess(
																										int statusCode,
																										Header[] headers,
																										byte[] responseBody) {
																									String jsonString = new String(
																											responseBody);
																					Log.i("TAGTAG",jsonString);
																									LoadingUtils.stopProgressDialog();
																									Business_order_01 order_01 = ParseJSon
																											.parseBusiness_order_01(jsonString);

																									total_page = order_01
																											.getTotal_page();

																									String login_sucess_mark = order_01
																											.getLogin_sucess_mark();

																									List<Business_order_02> order_02s = order_01
																											.getList();
																									// A null list shows the empty-state layout. No
																									// spinner was started on this path, so onLoad is not
																									// needed here.
																									if (order_02s==null) {
																										linear_default_1.setVisibility(View.VISIBLE);
																										return;
																									}else {
																										linear_default_1.setVisibility(View.GONE);
																										if (login_sucess_mark
																												.equals("1")) {

																											// A fresh adapter replaces the current one, and the
																											// old instance is no longer attached to the list.
																											adapter = new Business_Order_Adapter(
																													Business_ListOrder.this,
																													order_02s);
																											business_list_order
																													.setAdapter(adapter);

																										} else {
																											ToastUtil.showToast(
																													Business_ListOrder.this,
																													"身份验证失败");
																										}
																									}																									

																								}

																								@Override
																								public void onFailure(
																										int statusCode,
																										Header[] headers,
																										byte[] responseBody,
																										Throwable error) {
																									LoadingUtils.stopProgressDialog();
																									ToastUtil
																											.showToast(
																													Business_ListOrder.this,
																													"服务器开小差了，请稍后再试");
																								}
																							});
																		
																	}else {
																		ToastUtil.showToast(context, entity.getSucess_message());
																	}
																
																}

																@Override
																public void onFailure(int arg0,
																		Header[] arg1, byte[] arg2,
																		Throwable arg3) {
																}
															});										
												}
											});
							lDialog.show();
						}
					});

			// 查看退款
			holder.tv_see_refund.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the refund screen with order_id, started through the enclosing
					// activity rather than through context.
					Intent intent = new Intent(context,
							Refund_Activity.class);
					Bundle bundle = new Bundle();
					bundle.putString("order_id", order_id);
					intent.putExtras(bundle);
					Business_ListOrder.this.startActivity(intent);
				}
			});

			// 立即下单
			holder.tv_To_place_order.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							Hot_sale_Activity.class);
					Bundle bundle = new Bundle();
					bundle.putString("shop_id", shop_id);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
			return convertView;
		}

		/**
		 * Empties the shared backing list and redraws; callers use this before reloading page 1 so
		 * the new page is not appended to the old rows.
		 */
		public void clear() {
			list.clear();
			notifyDataSetChanged();
		}

		/**
		 * Appends one fetched page to the backing list and redraws.
		 */
		public void addAll(Collection<? extends Business_order_02> collection) {
			list.addAll(collection);
			notifyDataSetChanged();
		}

		/**
		 * Builds the call dialog with its labels set to cancel and call. OK fires ACTION_CALL with
		 * "tel:" plus shop_phone as read at click time, which on Android needs the CALL_PHONE
		 * permission.
		 */
		private void showCustomMessage(String pTitle, String pMsg) {
			lDialog = new Dialog(context, R.style.DialogStyle);
			lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			lDialog.setContentView(R.layout.shouye_xiaoqu);
			((TextView) lDialog.findViewById(R.id.dialog_title)).setText(pTitle);
			((TextView) lDialog.findViewById(R.id.dialog_message))
					.setText(pMsg);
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
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.CALL");
							intent.setData(Uri.parse("tel:" + shop_phone));
							context.startActivity(intent);
							lDialog.dismiss();
						}
					});
			lDialog.show();
		}

		/**
		 * Caches the view lookups of business_list_order_item, done once per inflated row.
		 */
		class ViewHolder {
			TextView tv_shop_name;
			TextView tv_state_order;
			LinearLayout business_ll;
			TextView tv_cancel_order;

			TextView tv_payment;
			TextView tv_Contact_merchant;
			TextView tv_rebate;
			TextView tv_Contact_us;
			TextView tv_single_again;
			TextView tv_Check_merchants;
			TextView tv_To_place_order;
			TextView tv_deletion_record;
			TextView tv_see_refund;
			TextView tv_order_date;

			public ViewHolder(View view) {
				tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
				tv_state_order = (TextView) view
						.findViewById(R.id.tv_state_order);
				business_ll = (LinearLayout) view.findViewById(R.id.business_ll);
				tv_cancel_order = (TextView) view
						.findViewById(R.id.tv_cancel_order);

				tv_payment = (TextView) view.findViewById(R.id.tv_payment);
				tv_Contact_merchant = (TextView) view
						.findViewById(R.id.tv_Contact_merchant);
				tv_rebate = (TextView) view.findViewById(R.id.tv_rebate);
				tv_Contact_us = (TextView) view
						.findViewById(R.id.tv_Contact_us);
				tv_single_again = (TextView) view
						.findViewById(R.id.tv_single_again);
				tv_Check_merchants = (TextView) view
						.findViewById(R.id.tv_Check_merchants);
				tv_To_place_order = (TextView) view
						.findViewById(R.id.tv_To_place_order);
				tv_deletion_record = (TextView) view
						.findViewById(R.id.tv_deletion_record);
				tv_see_refund = (TextView) view
						.findViewById(R.id.tv_see_refund);
				tv_order_date = (TextView) view
						.findViewById(R.id.tv_order_date);
			}
		}
	}
}
