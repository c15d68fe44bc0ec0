/*
 * Shop order confirmation. initAdapter takes its lines from the server cart in
 * ShowShopCartActivity.mShopCartProduct, or else builds them from the ticked local cart rows,
 * remembering both in static fields. initData shows an address from UserAddrList's extras, or else
 * the default from the MessageGetReceiveAddr reply; that reply also brings the fee, free-shipping
 * threshold and points that showPrice uses. sendOrder needs lines, an address id and a pay type;
 * orderListener then removes the ordered local rows from the cart and starts WeChat or Alipay.
 * onDestroy keeps the lines only across the address-list trip.
 */
package com.torlano.shequbao.activity.shoppingmall;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.ShopCart.ShopCartDate;
import com.shop.ShopCart.ShowShopCartActivity;
import com.shop.ShopMyOrder.ShopOrderAdapter;
import com.shop.ShopMyOrder.ShopOrderDate;
import com.shop.jifen.JiFenJson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.Data.Data;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.BaseViewGroup;
import com.torlano.shequbao.base.InterfaceAppActivity;
import com.torlano.shequbao.base.MyCart;
import com.torlano.shequbao.user.UserAddrList;
import com.torlano.webclient.MessageGetReceiveAddr;
import com.torlano.webclient.MessageSendOrderToServer;

import custom.auto_layout.AutoLayoutActivity;

import entities.Address_2_Entity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import person_center.Orderfo_GoodsActivity;
import person_center.WxPay_Callback;

import sql.SharedPreUtil;

import utils.Alipay;
import utils.HttpUtils_2;

/**
 * 商城订单确认. The lines to order are the server cart lines ShowShopCartActivity put in
 * mShopCartProduct; when that is empty they are the ticked rows of the local cart
 * (Data.arrayList_cart, opened from ShowMyCart), which are then put in mShopCartProduct, the list
 * MessageSendOrderToServer sends.
 * The default address, the shipping fee and the points come from new_order.php
 * (MessageGetReceiveAddr, JiFenJson.ShopOrderDateJson). UserAddrList reopens this screen with the
 * chosen address in the extras "useraddr", "usephone", "username" and "addrindex" (its position in
 * the address list). The order is placed with MessageSendOrderToServer and paid by WeChat or
 * Alipay.
 */
public class ShowMyOrder extends AutoLayoutActivity implements InterfaceAppActivity {

	/** 运费(shipping_price) */
	public static String songprice = "0";
	/** 使用的积分(score) */
	public static int mysorce = 0;

	/** 支付宝异步通知地址(商城订单) */
	private static final String ALIPAY_NOTIFY_URL = "http://www.shop.example/alipay/notify_url.php";
	/**
	 * member_id and login_mark are appended to this; getChosenAddrId reads all_address_list from
	 * the reply.
	 */
	private static final String ADDRESS_LIST_URL = "http://www.mall-api.example/mall/all_address.php?";

	private View rootView;
	private AidApplication myapp;
	private ListView lvOrderProduct;
	private TextView tvSongPrice;
	private TextView tvScore;
	private TextView tvTotal;
	private CheckBox cbScore;
	private RadioGroup rgPayType;
	/**
	 * The lines shown and priced: either the server cart list itself, or a list built from the
	 * local cart.
	 */
	private List<ShopCartDate> orderProducts;
	/**
	 * 本地购物车中选中的行(从ShowMyCart进入时) and the order lines made from them. Static so they
	 * survive the trip through the address list, which reopens this screen.
	 */
	private static ArrayList<SparseArray<Object>> localCartRows = new ArrayList<SparseArray<Object>>();
	/**
	 * Compared by identity in initAdapter, to tell whether mShopCartProduct is still the list this
	 * screen built from the local cart.
	 */
	private static List<ShopCartDate> localOrderProducts = null;
	/** The local cart rows of the order sent, which leave the cart once the server takes it. */
	private ArrayList<SparseArray<Object>> orderedCartRows = new ArrayList<SparseArray<Object>>();
	/**
	 * True when an address came in the extras; the default address from the reply must then not
	 * overwrite it.
	 */
	private boolean isAddrChosen = false;
	/**
	 * Set when leaving for the address list, so onDestroy keeps the lines for the reopened screen.
	 */
	private boolean isGoAddrList = false;
	/**
	 * Shipping fee, free-shipping threshold and available points from the new_order.php reply. All
	 * are 0 until it arrives, so the first price shows no fee and no points.
	 */
	private int songPrice = 0;
	private int mianyou = 0;
	private int nowScore = 0;
	private MessageGetReceiveAddr addrReciever;
	private MessageSendOrderToServer orderReciever;
	/**
	 * Always two decimals with at least one integer digit: 5 prints as 5.00, 0.5 as 0.50.
	 */
	private final DecimalFormat df = new DecimalFormat("######0.00");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.show_my_order, null);
		setContentView(rootView);
		initView(rootView);
		initListener(rootView);
		initAdapter();
		// initAdapter runs first, because initData calls showPrice, which sums orderProducts.
		initData(rootView);
	}

	@Override
	public void initView(View view) {
		myapp = (AidApplication) getApplication();
		((TextView) view.findViewById(R.id.tv_top_title)).setText("确认订单");
		lvOrderProduct = (ListView) view.findViewById(R.id.lv_order_product);
		tvSongPrice = (TextView) view.findViewById(R.id.tv_order_songprice);
		tvScore = (TextView) view.findViewById(R.id.tv_order_score);
		tvTotal = (TextView) view.findViewById(R.id.tv_order_total);
		cbScore = (CheckBox) view.findViewById(R.id.cb_order_score);
		rgPayType = (RadioGroup) view.findViewById(R.id.rg_pay_type);
		// The static values are reset for this screen; showPrice writes them again each time it
		// runs.
		songprice = "0";
		mysorce = 0;
	}

	@Override
	public void initListener(View view) {
		view.findViewById(R.id.iv_back).setOnClickListener(this);
		view.findViewById(R.id.ll_order_addr).setOnClickListener(this);
		view.findViewById(R.id.tv_order_submit).setOnClickListener(this);
		cbScore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Ticking or unticking the points box reprices at once.
				showPrice();
			}
		});
	}

	@Override
	public void initAdapter() {
		// A non-empty server cart takes precedence over the local cart.
		if (ShowShopCartActivity.mShopCartProduct != null && ShowShopCartActivity.mShopCartProduct.size() > 0) {
			orderProducts = ShowShopCartActivity.mShopCartProduct;
			// Lines of the server cart: no local cart row goes with them.
			if (orderProducts != localOrderProducts) {
				localCartRows = new ArrayList<SparseArray<Object>>();
				localOrderProducts = null;
			}
		} else {
			// 本地购物车: 选中的行转成订单行
			orderProducts = new ArrayList<ShopCartDate>();
			localCartRows = new ArrayList<SparseArray<Object>>();
			localOrderProducts = orderProducts;
			for (SparseArray<Object> row : Data.arrayList_cart) {
				// String.valueOf turns a missing tick into the text null, so only the text true
				// counts as ticked.
				if (!"true".equals(String.valueOf(row.get(R.id.cb_choice)))) {
					continue;
				}
				// The row object itself is kept, so removeAll can later find the same object in
				// Data.arrayList_cart.
				localCartRows.add(row);
				ShopCartDate line = new ShopCartDate();
				line.setProduct_id(String.valueOf(row.get(R.id.tv_product_id)));
				line.setProduct_image(String.valueOf(row.get(R.id.iv_product_pic)));
				line.setProduct_name(String.valueOf(row.get(R.id.tv_product_name)));
				line.setProduct_hot_price(String.valueOf(row.get(R.id.tv_product_price)));
				line.setProduct_count(String.valueOf(row.get(R.id.tv_num)));
				orderProducts.add(line);
			}
			// Published so the screen reopened after the address list finds these lines here and,
			// by identity with localOrderProducts, keeps the rows.
			ShowShopCartActivity.mShopCartProduct = orderProducts;
		}
		lvOrderProduct.setAdapter(new ShopOrderAdapter(orderProducts, this));
	}

	@Override
	public void initData(View view) {
		Intent intent = getIntent();
		String useraddr = intent.getStringExtra("useraddr");
		// A useraddr extra means an address was chosen in UserAddrList.
		if (useraddr != null) {
			// 从地址列表选择的地址
			isAddrChosen = true;
			showAddress(intent.getStringExtra("username"), intent.getStringExtra("usephone"), useraddr);
			myapp.userInfo.setReceiveAddr(useraddr);
			myapp.userInfo.setReceiveName(intent.getStringExtra("username"));
			myapp.userInfo.setReveiveTelephone(intent.getStringExtra("usephone"));
			// The id stays empty until getChosenAddrId finds it, and sendOrder refuses to send
			// while it is empty.
			myapp.userInfo.setReceiveAddrId("");
			// A missing index defaults to 0, the first address in the list.
			getChosenAddrId(intent.getIntExtra("addrindex", 0));
		} else {
			showAddress(null, null, null);
		}
		// First price from the lines only, since fee and points are still 0.
		showPrice();

		// Default address plus shipping fee and points, all from one new_order.php reply.
		addrReciever = new MessageGetReceiveAddr(this) {
			@Override
			public void receiveData(org.json.JSONObject responseJSON) {
				List<ShopOrderDate> orderDate = JiFenJson.ShopOrderDateJson(responseJSON.toString());
				// An empty parse leaves fee, threshold and points at 0.
				if (orderDate.size() > 0) {
					songPrice = orderDate.get(0).getSong_price();
					mianyou = orderDate.get(0).getMianyou();
					nowScore = orderDate.get(0).getNow_score();
				}
				super.receiveData(responseJSON);
			}
		};
		addrReciever.setUserInfo(myapp.userInfo);
		addrReciever.setAsynRespListener(addrListener);
		// The cast picks the BaseViewGroup overload of sendData; null passes no view group.
		addrReciever.sendData((BaseViewGroup) null);
	}

	private AsynRespListener addrListener = new AsynRespListener() {
		@Override
		public void onAsynResp(SparseArray<Object> respMsg) {
			// A chosen address takes precedence; the default fills in only when none came in the
			// extras.
			if (respMsg != null && !isAddrChosen) {
				String addr = String.valueOf(respMsg.get(R.id.tv_receive_addr));
				String name = String.valueOf(respMsg.get(R.id.tv_receive_name));
				String phone = String.valueOf(respMsg.get(R.id.tv_receive_telephone));
				myapp.userInfo.setReceiveAddrId(String.valueOf(respMsg.get(R.id.tv_receive_addr_id)));
				myapp.userInfo.setReceiveAddr(addr);
				myapp.userInfo.setReceiveName(name);
				myapp.userInfo.setReveiveTelephone(phone);
				showAddress(name, phone, addr);
			} else if (!isAddrChosen) {
				myapp.userInfo.setReceiveAddrId("");
			}
			// Reprices in every case, now with the fee and points from the reply.
			showPrice();
		}
	};

	/**
	 * UserAddrList passes the position of the chosen address, not its id: the id is looked up in
	 * the same address list (all_address.php).
	 */
	private void getChosenAddrId(final int addrIndex) {
		final String memberId = myapp.userInfo.getUserId();
		final String loginMark = myapp.userInfo.getLoginMark();
		// The network call runs on a background thread, and the result is applied on the UI
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!HttpUtils_2.isNetWorkConn(ShowMyOrder.this)) {
					return;
				}
				byte[] buff = HttpUtils_2.getHttpResult(ADDRESS_LIST_URL + "member_id=" + memberId
						+ "&login_mark=" + loginMark);
				if (buff == null || buff.length == 0) {
					return;
				}
				String addrId = null;
				try {
					JSONObject object = JSON.parseObject(new String(buff, 0, buff.length));
					JSONArray jsonArray = object == null ? null : object.getJSONArray("all_address_list");
					// An index outside the list leaves the id null, as do a failed download and a
					// reply that does not parse.
					if (jsonArray != null && addrIndex >= 0 && addrIndex < jsonArray.size()) {
						Address_2_Entity entity = jsonArray.getObject(addrIndex, Address_2_Entity.class);
						if (entity != null) {
							addrId = entity.getAddress_id();
						}
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				final String foundId = addrId;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (foundId != null) {
							// Only a found id is set; otherwise the empty id from initData stays,
							// and sendOrder asks for an address.
							myapp.userInfo.setReceiveAddrId(foundId);
						}
					}
				});
			}
		}).start();
	}

	private void showAddress(String name, String phone, String addr) {
		// With no address, the no-address hint shows in place of the address block.
		if (addr == null || addr.equals("")) {
			rootView.findViewById(R.id.tv_no_address).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.ll_order_addr_info).setVisibility(View.GONE);
		} else {
			rootView.findViewById(R.id.tv_no_address).setVisibility(View.GONE);
			rootView.findViewById(R.id.ll_order_addr_info).setVisibility(View.VISIBLE);
			((TextView) rootView.findViewById(R.id.tv_receive_name)).setText(name);
			((TextView) rootView.findViewById(R.id.tv_receive_telephone)).setText(phone);
			((TextView) rootView.findViewById(R.id.tv_receive_addr)).setText(addr);
		}
	}

	/** 商品金额 */
	private double getGoodsPrice() {
		double total = 0;
		for (ShopCartDate line : orderProducts) {
			try {
				// Example: price 12.5 and count 2 add 25.0.
				total += Double.valueOf(line.getProduct_hot_price()) * Double.valueOf(line.getProduct_count());
			} catch (RuntimeException e) {
				// a line without a readable price or count adds nothing
			}
		}
		return total;
	}

	/** 运费: 满mianyou免运费; 积分: 勾选时全部使用, 1积分抵0.01元 */
	private void showPrice() {
		double goods = getGoodsPrice();
		// Example: with threshold 99 and fee 10, goods of 80 pay 10 shipping and goods of 120 pay
		// 0. Until the reply arrives the threshold is 0, so shipping shows as free.
		int fee = goods >= mianyou ? 0 : songPrice;
		songprice = "" + fee;
		// When ticked, all points are used, never only part of them.
		mysorce = cbScore.isChecked() ? nowScore : 0;
		tvSongPrice.setText("+¥" + df.format(fee));
		tvScore.setText("共" + nowScore + "积分,可抵扣¥" + df.format(nowScore * 0.01));
		// Example: goods 25, fee 10 and 500 points ticked give 25 + 10 - 5.00 = 30.00. The total
		// is floored at 0 when the points exceed the sum.
		double total = goods + fee - mysorce * 0.01;
		if (total < 0) {
			total = 0;
		}
		tvTotal.setText("合计: ¥" + df.format(total));
	}

	/** 选中的支付方式: "1"支付宝, "2"微信 */
	private String getPayType() {
		int checkedId = rgPayType.getCheckedRadioButtonId();
		if (checkedId == -1) {
			return null;
		}
		RadioButton rb = (RadioButton) rgPayType.findViewById(checkedId);
		return rb.getTag() == null ? null : rb.getTag().toString();
	}

	private void sendOrder() {
		// Checks stop at the first missing item, with one toast.
		if (orderProducts.size() == 0) {
			Toast.makeText(this, "请选择商品", Toast.LENGTH_SHORT).show();
			return;
		}
		String addrId = myapp.userInfo.getReceiveAddrId();
		if (addrId == null || addrId.equals("")) {
			Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT).show();
			return;
		}
		String payType = getPayType();
		if (payType == null) {
			Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
			return;
		}
		// Reprices just before sending, so the static songprice and mysorce match the screen.
		showPrice();
		orderReciever = new MessageSendOrderToServer(this);
		orderReciever.setUserInfo(myapp.userInfo);
		orderReciever.setAsynRespListener(orderListener);
		// Only the local cart rows and the pay type are handed over; for a server cart the row
		// list is empty.
		orderReciever.sendCartData(localCartRows, payType);
		// The rows move to this instance so orderListener can remove them from the cart. The
		// statics are reset so a reopened screen does not reuse them.
		orderedCartRows = localCartRows;
		localCartRows = new ArrayList<SparseArray<Object>>();
		localOrderProducts = null;
	}

	private AsynRespListener orderListener = new AsynRespListener() {
		@Override
		public void onAsynResp(SparseArray<Object> respMsg) {
			// A reply without a pay type counts as refused; the server's reason is shown when it
			// gave one.
			if (respMsg == null || respMsg.get(R.id.tv_pay_type) == null) {
				// A refused order keeps the local cart and tells why.
				Object reason = respMsg == null ? null : respMsg.get(R.id.tv_resp_msg);
				Toast.makeText(ShowMyOrder.this, reason == null || reason.toString().isEmpty() ? "下单失败,请重新登录后再试"
						: reason.toString(), Toast.LENGTH_SHORT).show();
				// The screen closes; onDestroy sees orderReciever set and leaves mShopCartProduct
				// as it is.
				finish();
				return;
			}
			// Ordered rows of the local cart leave the cart.
			if (orderedCartRows.size() > 0) {
				// removeAll matches the same row objects that initAdapter took from
				// Data.arrayList_cart.
				Data.arrayList_cart.removeAll(orderedCartRows);
				// Stores the shortened cart through MyCart.
				new MyCart(ShowMyOrder.this).setSaveData();
			}
			// decide_b marks a shop order for the screens that read these keys; the home-service
			// screen writes decide_a instead.
			SharedPreUtil.putString(ShowMyOrder.this, "decide", "decide_b");
			SharedPreUtil.putString(ShowMyOrder.this, "order_id", String.valueOf(respMsg.get(R.id.tv_order_id)));
			String payType = respMsg.get(R.id.tv_pay_type).toString();
			// Only 2 goes to WeChat; any other pay type goes to Alipay.
			if (payType.equals("2")) {
				String appId = String.valueOf(respMsg.get(R.id.tv_chat_appid));
				IWXAPI api = WXAPIFactory.createWXAPI(ShowMyOrder.this, appId);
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
				// Closes at once; onDestroy keeps the lines because an order was sent.
				finish();
			} else {
				Alipay alipay = new Alipay(ShowMyOrder.this);
				alipay.setListener(mAlipayListener);
				alipay.pay(String.valueOf(respMsg.get(R.id.tv_subject)),
						String.valueOf(respMsg.get(R.id.tv_body)),
						String.valueOf(respMsg.get(R.id.tv_total_fee)),
						String.valueOf(respMsg.get(R.id.tv_out_trade_no)), ALIPAY_NOTIFY_URL);
			}
		}
	};

	/**
	 * Every Alipay outcome closes the screen. Success goes to WxPay_Callback; cancel and pending
	 * go to the shop order list.
	 */
	private Alipay.OnAlipayListener mAlipayListener = new Alipay.OnAlipayListener() {
		@Override
		public void onSuccess() {
			startActivity(new Intent(ShowMyOrder.this, WxPay_Callback.class));
			finish();
		}

		@Override
		public void onCancel() {
			// 未支付的订单在"我的订单"中可以再支付
			startActivity(new Intent(ShowMyOrder.this, Orderfo_GoodsActivity.class));
			finish();
		}

		@Override
		public void onWait() {
			startActivity(new Intent(ShowMyOrder.this, Orderfo_GoodsActivity.class));
			finish();
		}
	};

	@Override
	protected void onDestroy() {
		// Leaving without ordering (and not just to pick an address) drops the lines, so a later
		// order from the local cart does not pick up these.
		if (isFinishing() && !isGoAddrList && orderReciever == null) {
			ShowShopCartActivity.mShopCartProduct = null;
			localCartRows = new ArrayList<SparseArray<Object>>();
			localOrderProducts = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.ll_order_addr:
				// UserAddrList reopens this screen with the chosen address.
				isGoAddrList = true;
				Intent intent = new Intent(this, UserAddrList.class);
				intent.putExtra("isfromhome", false);
				startActivity(intent);
				// This instance ends; the chosen address arrives in a new instance through its
				// extras.
				finish();
				break;
			case R.id.tv_order_submit:
				sendOrder();
				break;
			default:
				break;
		}
	}
}
