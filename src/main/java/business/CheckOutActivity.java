/*
 * Runs checkout for the cart. On creation it reads member_id and login_mark, then loads the cart
 * total, score balance, shipping rule and default address from the server. The user then picks
 * pickup or home delivery, a payment channel, a delivery slot and whether to spend score. Each
 * choice is kept in an activity field (shang_song, pay_type_id, address_id, song_date, song_time,
 * checkout_mysorce, checkout_songprice), and confirm_order sends these fields once the order
 * button passes validation. The order response starts Alipay or WeChat payment, and addresses
 * chosen on Shop_Serve_addressActivity come back through onActivityResult.
 */
package business;

import adapters.Check_Adapter;
import adapters.Time_Left_Adapter;
import adapters.Time_Right_Adapter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.shop.ShopMyOrder.ShopOrderDate;
import com.shop.jifen.JiFenJson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import entities.Business_ComfirmOrder;
import entities.Confirman_order_01;
import entities.Confirman_order_02;
import entities.Confirman_order_04;
import entities.Time_Entity_01;
import entities.Time_Entity_02;
import entities.Wxpay_Entity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import person_center.Business_ListOrder;
import person_center.Shop_Serve_addressActivity;
import person_center.WxPay_Callback;

import shouye.ListViewForScrollView;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

import utils.Alipay;
import utils.LoadingUtils;
import utils.ParseJSon;
import utils.ToastUtil;

/**
 * A single onClick dispatches on view id for every clickable row registered in onCreate.
 */
public class CheckOutActivity extends AutoLayoutActivity implements View.OnClickListener{

	private ImageView im_finish;
	private ListViewForScrollView listView_cart;
	/**
	 * Filled with addAll on each successful info_Loading, and only index 0 is read, so after a
	 * reload the figures shown still come from the first entry appended.
	 */
	private List<ShopOrderDate> mShopOrderDate = new ArrayList<ShopOrderDate>();
	private String member_id;
	private Check_Adapter adapter;
	
	//直接设置里面的东西
	private TextView myset_address_item_name ,myset_address_phone ,myset_address_item_street;
	private ImageView im_get_address;
	//商品总价
	private TextView shop_total_money;
	private LinearLayout shop_listview_item;
	//没有地址显示的控件
	private TextView tv_no_address;
	//到店消费和送货上门
	private RelativeLayout re_To_the_shop , re_to_your_door;
	private ImageView im_to_the_shop , im_to_your_door;
	//微信和支付宝
	private RelativeLayout re_weixin , re_zhifubao;
	private ImageView im_weixin , im_zhifubao;
	//选择收货地址
	private RelativeLayout re_show;
	//确认下单;
	private TextView confirm_an_order;
	//送货时间
	private RelativeLayout Re_Im_delivery;
	private TextView tv_songhuo_time;
	private Time_Left_Adapter adapter2;
	private Time_Right_Adapter adapter3;
	Dialog lDialog;
	//送货时间控件
	private LinearLayout ll_Im_delivery;
	
	//微信支付
	private IWXAPI api;
	
	//积分
	private TextView checkout_order_sorce , checkout_order_sorce_totprice , checkout_order_sorce_jian , checkout_order_mianyou ,checkout_order_youfei;
	private CheckBox checkout_order_sorce_check;
	/**
	 * Score balance from the last load. confirm_order sends it as "score" only when the checkbox
	 * is ticked, otherwise "0".
	 */
	public int checkout_mysorce;
	/**
	 * Shipping fee as text: "0" when the cart reaches the free-shipping threshold, otherwise the
	 * server's song_price. It stays "" until a load succeeds, and that empty value is what gets
	 * sent if the order goes out first.
	 */
	public String checkout_songprice;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		checkout_mysorce = 0;
		checkout_songprice = "";
		setContentView(R.layout.checkout_activity);
		
		// Handle used later by weixin() to send the PayReq; the app is registered here, before any
		// sendReq.
		api = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		
		// Both values are posted with every request in this class; each defaults to an empty
		// string when nothing is stored.
		member_id = SharedPreUtils.getString(CheckOutActivity.this, "member_id", "");
		login_mark = SharedPreUtils.getString(CheckOutActivity.this, "login_mark", "");

		// init assigns every view field, so it must run before any setOnClickListener call below.
		init();
		im_finish.setOnClickListener(this);
		
		// Returns at once; the views are filled later, in the response callback.
		info_Loading();
		im_get_address.setOnClickListener(this);
		re_To_the_shop.setOnClickListener(this);
		re_to_your_door.setOnClickListener(this);
		re_weixin.setOnClickListener(this);
		re_zhifubao.setOnClickListener(this);
		confirm_an_order.setOnClickListener(this);
        Re_Im_delivery.setOnClickListener(this);
	}
	
	//返回后刷新页面
	@Override
	protected void onResume(){
		// onResume also runs right after onCreate, but shang_song starts at "1" there, so nothing
		// reloads. It reloads only when delivery is chosen and no address is set. onActivityResult
		// runs before onResume, so a picked address sets address_id first and skips the reload.
		if((shang_song.equals("2"))&&(TextUtils.isEmpty(address_id))){
			info_Loading();
		}
		super.onResume();
	}
	
	
	/***
	 * 加载数据
	 */
	private String address_yes;
	/**
	 * Posts member_id and login_mark and fills the cart list, totals, score row, shipping row,
	 * delivery time and address block from one response.
	 */
	private void info_Loading(){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("member_id", member_id);
		params.put("login_mark", login_mark);
		
		String url = "https://community-shop.example/shop/cart_order_show.php";
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String json = new String(arg2);
				Log.w("tag", json);
				Confirman_order_01 entity_01 = ParseJSon.parseConfirman_order_01(json);
				final String cart_money = entity_01.getCart_money();
				final DecimalFormat df = new DecimalFormat("######0.00");
             
				//积分
				mShopOrderDate.addAll(JiFenJson.ShopOrderDatelJson(json));
				// Points convert at 0.01 each, so 250 points shows a deduction of 2.5. The same
				// number fills both the total and the usable count.
				checkout_order_sorce.setText("共"+mShopOrderDate.get(0).getNow_score()+",可用"+mShopOrderDate.get(0).getNow_score()+",抵扣¥"+mShopOrderDate.get(0).getNow_score()*0.01);
				checkout_order_mianyou.setHint("满"+mShopOrderDate.get(0).getMianyou()+"免邮");
				
				checkout_order_sorce_totprice.setText("+¥"+cart_money);
				checkout_mysorce = mShopOrderDate.get(0).getNow_score();
				// cart_money is parsed as a double and compared with the threshold. With a
				// threshold of 49, "50.00" gives a fee of 0, while "30.00" gives song_price.
				if(Double.valueOf(cart_money)>= (mShopOrderDate.get(0).getMianyou())){
					checkout_order_youfei.setText("+¥0.00");
					checkout_songprice = "0";
				}else{
					checkout_order_youfei.setText("+¥"+mShopOrderDate.get(0).getSong_price());
					checkout_songprice = ""+mShopOrderDate.get(0).getSong_price();
				}
				// Registered only after a load succeeds, so before that, ticking the box changes
				// nothing on screen, yet confirm_order still reads isChecked. Example: cart
				// "30.00" with 250 points shows "27.50" through df; unticking shows the raw
				// cart_money string again.
				checkout_order_sorce_check.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(checkout_order_sorce_check.isChecked()){
		            		checkout_order_sorce_jian.setText("-¥"+mShopOrderDate.get(0).getNow_score()*0.01);
		            		shop_total_money.setText("合计: ￥"+df.format(Double.valueOf(cart_money)-mShopOrderDate.get(0).getNow_score()*0.01));
		            	}else{
		            		checkout_order_sorce_jian.setText("-¥0.00");
		            		shop_total_money.setText("合计: ￥"+cart_money);
		            	}
						
					}
				});
				
			
				// Starting total without any deduction; the shipping fee is not added to this
				// figure.
				shop_total_money.setText("合计: ￥"+cart_money);
				
				List<Confirman_order_02> list = entity_01.getList();
				// The server's default time is shown on its own, without a date label, until the
				// dialog is used.
				song_time = entity_01.getSonghuo_time();
				tv_songhuo_time.setText(song_time);
				
				// The cart list and address block are filled only when the list is non-null, and
				// list.get(0) requires at least one entry.
				if(list !=null){
					Confirman_order_02 entity_02 = list.get(0);
					entity_02.getList2();
					adapter = new Check_Adapter(list, CheckOutActivity.this);
					listView_cart.setAdapter(adapter);
					
					Confirman_order_04 entity_04 = entity_01.getOrder_04();
					address_yes = entity_01.getAddress_yes();
					// An address_yes of "1" fills address_id from the default address, so delivery
					// validation passes without a visit to the address screen.
					if(address_yes.equals("1")){
						address_id = entity_04.getAddress_id();
						shop_listview_item.setVisibility(View.VISIBLE);
						tv_no_address.setVisibility(View.GONE);
						myset_address_item_name.setText(entity_04.getRen_name());
						myset_address_phone.setText(entity_04.getTel_phone());
						myset_address_item_street.setText(entity_04.getAddress());
					}else{
						tv_no_address.setVisibility(View.VISIBLE);
						shop_listview_item.setVisibility(View.GONE);
					}
					
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				// On failure the views keep their layout defaults and the score checkbox gets no
				// listener.
				ToastUtil.showToast(CheckOutActivity.this, "服务器加载数据失败,请稍后再试!");
			}
		});
	}
	
	/**
	 * 初始化数据
	 */
	private void init() {
		im_finish = (ImageView) findViewById(R.id.im_finish);
		listView_cart = (ListViewForScrollView) findViewById(R.id.listView_cart);
		
		myset_address_item_name = (TextView) findViewById(R.id.myset_address_item_name);
		myset_address_phone = (TextView) findViewById(R.id.myset_address_phone);
		myset_address_item_street = (TextView) findViewById(R.id.myset_address_item_street);
		im_get_address = (ImageView) findViewById(R.id.im_get_address);
		shop_total_money = (TextView) findViewById(R.id.shop_total_money);
		shop_listview_item = (LinearLayout) findViewById(R.id.shop_listview_item);
		tv_no_address = (TextView) findViewById(R.id.tv_no_address);
		re_To_the_shop = (RelativeLayout) findViewById(R.id.re_To_the_shop);
		re_to_your_door = (RelativeLayout) findViewById(R.id.re_to_your_door);
		im_to_the_shop = (ImageView) findViewById(R.id.im_to_the_shop);
		im_to_your_door = (ImageView) findViewById(R.id.im_to_your_door);
		re_weixin = (RelativeLayout) findViewById(R.id.re_weixin);
		re_zhifubao = (RelativeLayout) findViewById(R.id.re_zhifubao);
		im_weixin = (ImageView) findViewById(R.id.im_weixin);
		im_zhifubao = (ImageView) findViewById(R.id.im_zhifubao);
		re_show = (RelativeLayout) findViewById(R.id.re_show);
		confirm_an_order = (TextView) findViewById(R.id.confirm_an_order);
		Re_Im_delivery = (RelativeLayout) findViewById(R.id.Re_Im_delivery);
		tv_songhuo_time = (TextView) findViewById(R.id.tv_songhuo_time);
		ll_Im_delivery = (LinearLayout) findViewById(R.id.ll_Im_delivery);
	
		
		//积分
		checkout_order_sorce = (TextView) findViewById(R.id.checkout_order_sorce);
		checkout_order_sorce_totprice = (TextView) findViewById(R.id.checkout_order_sorce_totprice);
		checkout_order_sorce_jian = (TextView) findViewById(R.id.checkout_order_sorce_jian);
		checkout_order_mianyou = (TextView) findViewById(R.id.checkout_order_mianyou);
		checkout_order_youfei = (TextView) findViewById(R.id.checkout_order_youfei);
		checkout_order_sorce_check = (CheckBox) findViewById(R.id.checkout_order_sorce_check);

	}
	
	
	/**
	 * Defaults to today's label until a day is tapped in the dialog, and it is sent with every
	 * order.
	 */
	String song_date = "今日";
	String song_time = null;
	private String address_id;
	private String pay_type_id = "1"; // 支付方式，1代表支付宝，2代表微信
	private String shang_song = "1"; // 运送方式（1到店自取，2代表送货上门）
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_finish:
			finish();
			break;
			
		case R.id.re_To_the_shop:
			// Choosing pickup clears song_time and address_id. Switching back to delivery then
			// fails validation until an address is picked, or until an onResume reload restores
			// the default.
			shang_song = "1";
			song_time = "";
			address_id="";
			im_to_the_shop.setBackgroundResource(R.drawable.shangjia_selected);
			im_to_your_door.setBackgroundResource(R.drawable.shangjia_select);
			re_show.setVisibility(View.GONE);
			ll_Im_delivery.setVisibility(View.GONE);
			break;
		case R.id.re_to_your_door:
			// Choosing delivery only shows the address and time rows; it restores neither
			// address_id nor song_time.
			shang_song = "2";
			im_to_your_door.setBackgroundResource(R.drawable.shangjia_selected);
			im_to_the_shop.setBackgroundResource(R.drawable.shangjia_select);
			re_show.setVisibility(View.VISIBLE);
			ll_Im_delivery.setVisibility(View.VISIBLE);
			break;
			
		case R.id.im_get_address:
			Intent intent = new Intent(this,Shop_Serve_addressActivity.class);
			// Request code 1000 is matched in onActivityResult together with result code 1001.
			startActivityForResult(intent, 1000);
			break;
		case R.id.re_weixin:
			pay_type_id = "2";
			im_zhifubao.setBackgroundResource(R.drawable.shangjia_select);
			im_weixin.setBackgroundResource(R.drawable.shangjia_selected);
			break;
		case R.id.re_zhifubao:
			pay_type_id = "1";
			im_weixin.setBackgroundResource(R.drawable.shangjia_select);
			im_zhifubao.setBackgroundResource(R.drawable.shangjia_selected);
			break;
		
		case R.id.Re_Im_delivery:
			// The order matters: showCustomMessage creates lDialog synchronously, so
			// time_Loading's response can find the two lists inside it.
			showCustomMessage();
			time_Loading();
			break;

		case R.id.confirm_an_order:
			// The only rule that depends on the choices made here is the third one: delivery needs
			// a non-empty address_id, while pickup needs none.
			if(shang_song == null){
				ToastUtil.showToast(CheckOutActivity.this, "请选择到店消费或者送货上门");
			}else if(pay_type_id == null){
				ToastUtil.showToast(CheckOutActivity.this, "您还没选支付方式");
			}else if((shang_song.equals("2"))&&(TextUtils.isEmpty(address_id))){
				ToastUtil.showToast(CheckOutActivity.this, "地址为空，请完善地址信息");
			}else{
				confirm_order();
			}
			break;
		default:
			break;
		}
	}	
	
	 //时间的弹出框
	   private void showCustomMessage() {
		   
		   
			// A new dialog is built on each tap, and lDialog always points at the latest one,
			// which both handlers and time_Loading use.
			lDialog = new Dialog(this, R.style.DialogStyle);
			lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			lDialog.setContentView(R.layout.dialog_time);
			
			ListView time_left = (ListView) lDialog.findViewById(R.id.time_left);
			time_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
						int position = arg2;
						// adapter2 is set by time_Loading's response, and the left list has no
						// rows to tap until that response arrives.
						Time_Entity_02 entity_02 = (Time_Entity_02) adapter2.getItem(position);
						List<String> list = entity_02.getList();
						// Tapping a day changes song_date even if no time is picked afterwards,
						// and that changes what confirm_order sends.
						song_date = entity_02.getRiqi_show();
						adapter3 = new Time_Right_Adapter(list, CheckOutActivity.this);
						ListView listView = (ListView) lDialog.findViewById(R.id.time_right);
						listView.setAdapter(adapter3);
						
						Time_Left_Adapter adapter = (Time_Left_Adapter) arg0.getAdapter();
						// The highlight is redrawn only when the tapped row differs from the
						// current selection.
						if(adapter.getSelectedPosition() != position){
							adapter.setSelectedPosition(position);
							adapter.notifyDataSetChanged();
						}
					
				}
			});
			
			ListView time_right = (ListView) lDialog.findViewById(R.id.time_right);
			time_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
						// Reads from adapter3, which holds the times of whichever day was bound
						// last. The label joins the date and time with a space.
						song_time = (String) adapter3.getItem(arg2);
						tv_songhuo_time.setText(song_date+" "+song_time);
						lDialog.dismiss();
				}
			});
	   	lDialog.show();
	   }
	
		private String login_mark;
	   /***
	    * 点击确认下单要把数据传到后台
	    */
	private void confirm_order() {
		// xiaoqu_id comes from SharedPreUtil, not SharedPreUtils like member_id, with an empty
		// default.
		String xiaoqu_id = SharedPreUtil.getString(CheckOutActivity.this, "xiaoqu_id", "");
		
		// The progress dialog is stopped in both onSuccess and onFailure.
		LoadingUtils.startProgressDialog(CheckOutActivity.this);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("member_id", member_id);
		params.put("login_mark", login_mark);
		params.put("address_id", address_id);
		params.put("pay_type_id", pay_type_id);
		params.put("shang_song", shang_song);
		params.put("song_date", song_date);
		params.put("xiaoqu_id", xiaoqu_id);
		params.put("shipping_price", checkout_songprice);
		params.put("coupon_id", "0");
		params.put("coupon_price", "0");
		// Sends points, not money: ticked with 250 points sends "250".
		params.put("score", checkout_order_sorce_check.isChecked() ? ""+checkout_mysorce : "0");
		
		// Pickup sends no song_time. Delivery sends whatever song_time holds, either the server
		// default from info_Loading or the dialog pick.
		if(shang_song.equals("1")){
			song_time = "";
		}else if(shang_song.equals("2")){
			params.put("song_time", song_time);
		}

		// Passed to Alipay.pay as its last argument.
		final String url_l = "http://www.community-shop.example/alipay/shangjia_notify_url.php";
		String url = "https://www.community-shop.example/shop/add_order_pro.php";
		client.post(url, params, new AsyncHttpResponseHandler() {
			// These fields hold the response's payment data so that zhifubao and weixin, called
			// from onSuccess, can read it.
			private String prepayid;
			private String signn;
			private String timestamp;
			private String package_01;
			private String partnerid;
			private String noncestr;
			private String appid;

			private String subject;
			private String out_trade_no;
			private String total_fee;
			private String body;
			
			
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String json = new String(arg2);
				Log.i("TAGTAGTAG", json.toString());
				Business_ComfirmOrder entity = ParseJSon.parseComfirmOrder(json);
				String login_sucess_mark = entity.getLogin_sucess_mark();
				LoadingUtils.stopProgressDialog();
				// Any mark other than "1" is reported to the user as a duplicate submission.
				if(login_sucess_mark.equals("1")){
					String order_id = entity.getOrder_id();
					String decide = entity.getSucess_message();
					
					// Written before any payment starts, so these values stay stored whatever the
					// payment outcome.
					SharedPreUtil.putString(CheckOutActivity.this, "decide", "decide_c");
					SharedPreUtil.putString(CheckOutActivity.this, "order_id", order_id);
					
					body = entity.getBody();
					out_trade_no = entity.getOut_trade_no();
					subject = entity.getSubject();
					total_fee = entity.getTotal_fee();
					String pay_type = entity.getPay_type(); //1支付宝，2微信
	
					// The WeChat fields are read even when Alipay is chosen, so getEntity must
					// return an object in every success response.
					Wxpay_Entity entity_01 = entity.getEntity();
					appid = entity_01.getAppid();
					noncestr = entity_01.getNoncestr();
					package_01 = entity_01.getPackage_01();
					partnerid = entity_01.getPartnerid();
					prepayid = entity_01.getPrepayid();
					signn = entity_01.getSign();
					timestamp = entity_01.getTimestamp();
					
					
					// The channel is chosen from the local pay_type_id ("1" Alipay, "2" WeChat),
					// not from the response's pay_type.
					if(pay_type_id.equals("1")){
						zhifubao();
					}else if(pay_type_id.equals("2")){
						weixin();
					}
					
				}else{
					ToastUtil.showToast(CheckOutActivity.this, "您已提交过订单,请勿重复提交,具体订单信息请到订单管理查看");
				}
			}
			
			/**
			 * 支付宝
			 */
			private void zhifubao() {
				// The payment outcome is reported to mAlipayListener.
				Alipay Alipay = new Alipay(CheckOutActivity.this);
				Alipay.setListener(mAlipayListener);
				Alipay.pay(subject, body, total_fee, out_trade_no, url_l);
			}
			
			/**
			 * 微信
			 */
			private void weixin() {
				// Every field is copied from the order response. sendReq hands the request to
				// WeChat, and no result for it is handled in this class.
				PayReq req = new PayReq();
				req.appId = appid;
				req.nonceStr = noncestr;
				req.partnerId = partnerid;
				req.timeStamp = timestamp;
				req.sign = signn;
				req.packageValue = package_01;
				req.prepayId = prepayid;
				req.extData = "app data";
				api.sendReq(req);
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				LoadingUtils.stopProgressDialog();
				ToastUtil.showToast(CheckOutActivity.this, "服务器开小差了,请稍后再试");
			}
		});
		
	}

	   /**
	    * 加载时间
	    */
	private void time_Loading() {
		// Fired once each time the delivery-time row is tapped, right after the dialog is created.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("member_id", member_id);
		params.put("login_mark", login_mark);
		
		String url = "https://www.community-shop.example/shop/time_song.php";
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String json = new String(arg2);
				Time_Entity_01 entity_01 = ParseJSon.parseTime_Entity_01(json);
				
				String sucess_id = entity_01.getSucess_id();
				String login_sucess_mark = entity_01.getLogin_sucess_mark();
				// A mark of "1" means the login check passed; anything else shows an
				// authentication toast.
				if(login_sucess_mark.equals("1")){
					List<Time_Entity_02> list = entity_01.getList();
					// The first day's times fill the right list by default, which requires a
					// non-empty day list.
					Time_Entity_02 entity_02 = list.get(0);
					List<String> list2 = entity_02.getList();
						
					adapter3 = new Time_Right_Adapter(list2, CheckOutActivity.this);
					ListView time_right = (ListView) lDialog.findViewById(R.id.time_right);
					time_right.setAdapter(adapter3);
						
					adapter2 = new Time_Left_Adapter(list, CheckOutActivity.this);
					ListView time_left = (ListView) lDialog.findViewById(R.id.time_left);
					time_left.setAdapter(adapter2);
					
					for(int i = 0 ; i < list.size() ; i++){
						Time_Entity_02 entity_03 = list.get(i);
						String time = entity_03.getRiqi_show();
					}
				}else{
					ToastUtil.showToast(CheckOutActivity.this, "身份验证失败");
				}
				
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				ToastUtil.showToast(CheckOutActivity.this, "服务器开小差了,请稍后再试");
			}
		});
		
	}

	/**
	    * 支付监听
	    */
		private Alipay.OnAlipayListener mAlipayListener = new Alipay.OnAlipayListener() {

			@Override
			public void onSuccess() {
				// Success opens WxPay_Callback, while cancel and wait both open
				// Business_ListOrder. Every branch calls finish, so Back does not return to a
				// checkout whose order was already submitted.
				Intent intent = new Intent(CheckOutActivity.this,WxPay_Callback.class);
				startActivity(intent);
				finish();
			}

			@Override
			public void onCancel() {
				Intent intent = new Intent(CheckOutActivity.this,Business_ListOrder.class);
				startActivity(intent);
				finish();
			}

			@Override
			public void onWait() {
				Intent intent = new Intent(CheckOutActivity.this,Business_ListOrder.class);
				startActivity(intent);
				finish();
			}
		};
		
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1001 from the address screen is handled. Any other result leaves the
		// address unchanged, and onResume may then reload the default.
		if((requestCode == 1000)&&(resultCode==1001)){
			tv_no_address.setVisibility(View.GONE);
			shop_listview_item.setVisibility(View.VISIBLE);
			
			// With result 1001, data is expected to carry these extras; address_id set here is
			// what delivery validation checks.
			Bundle extras = data.getExtras();
			address_id = extras.getString("address_id");
			String tel_phone = extras.getString("tel_phone");
			String ren_name = extras.getString("ren_name");
			String address = extras.getString("address");
			
			myset_address_item_name.setText(ren_name);
			myset_address_phone.setText(tel_phone);
			myset_address_item_street.setText(address);
		}
	}
}
