/*
 * Shows one order's details and lets the user pay for or delete it. onCreate binds the views,
 * reads the member credentials and then fetches the order. Each of the three server calls (fetch,
 * pay, delete) runs on its own background thread. Each thread hands its parsed result or a network
 * error to the shared handler through a message code. The handler updates the views, shows toasts,
 * closes the screen, or opens Payment_PageActivity with the payment fields.
 */
package person_center;

import adapters.Good_DetailsAdapter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import entities.DelectDing_Entity;
import entities.Detail_Entity;
import entities.Wxpay_Entity;
import entities.ZhiFu_Entity;

import java.util.ArrayList;
import java.util.List;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

import utils.HttpUtils_2;
import utils.LoadingUtils;
import utils.ParseJSon;
import utils.ToastUtil;

/**
 * The what-codes OK, ERROR, ERROR2 and ERROR3 below select a branch in handler: the fetched item
 * list, a network or empty-reply error, the delete result, and the payment result.
 */
public class Details_DingActivity extends AutoLayoutActivity{

	protected static final String PATH = "http://www.community-shop.example/me/my_order_show.php?";
	private static final int ERROR = 2;
	private TextView detail_state_order,detail_ren_name,detail_tel_phone,detail_order_address,detail_product_num;
	private TextView detail_shipping_price,detail_total_acount,detail_order_sn,detail_date_time;
	private DetailsListView listview;
	/**
	 * Replaced as a whole when the fetch result arrives; element 0 supplies the order-level fields
	 * and the whole list feeds the adapter.
	 */
	private List<Detail_Entity> list = new ArrayList<Detail_Entity>();
	private String member_id,login_mark;
	private Good_DetailsAdapter adapter;
	private static final int OK = 1;
	private String order_id;
	private TextView tv_payment;
	protected static final String PATH1 = "http://www.community-shop.example/me/my_order_delete.php?";
	/**
	 * Written by the delete thread and read back by the handler from the message it posts.
	 */
	private DelectDing_Entity entity1 = new DelectDing_Entity();
	protected static final String PATH3 = "http://www.community-shop.example/me/my_order_pay.php?";
	private ZhiFu_Entity fu_Entity = new ZhiFu_Entity();
	private static final int ERROR2 = 3;
	private static final int ERROR3 = 4;
	private ImageView iv_delect,iv_tijiao;
	private TextView tv_delect;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dingdan_details);
		// init must run first, because QingQiu puts the member_id and login_mark it reads into the
		// request URL.
		init();
		QingQiu();  
	}

	private void init() {
		detail_state_order = (TextView) findViewById(R.id.detail_state_order);
		detail_ren_name = (TextView) findViewById(R.id.detail_ren_name);
		detail_tel_phone = (TextView) findViewById(R.id.detail_tel_phone);
		detail_order_address = (TextView) findViewById(R.id.detail_order_address);
		detail_product_num = (TextView) findViewById(R.id.detail_product_num);
		detail_shipping_price = (TextView) findViewById(R.id.detail_shipping_price);
		detail_total_acount = (TextView) findViewById(R.id.detail_total_acount);
		detail_order_sn = (TextView) findViewById(R.id.detail_order_sn);
		detail_date_time = (TextView) findViewById(R.id.detail_date_time);
		listview = (DetailsListView) findViewById(R.id.lv_details);
		tv_payment = (TextView) findViewById(R.id.tv_payment);
		iv_tijiao = (ImageView) findViewById(R.id.iv_tijiao);
		iv_delect = (ImageView) findViewById(R.id.iv_delect);
		tv_delect = (TextView) findViewById(R.id.tv_delect);
		// A missing key yields an empty string, which is still sent in the query.
		member_id = SharedPreUtils.getString(this, "member_id", "");
		login_mark = SharedPreUtils.getString(this, "login_mark", "");
	}

	//网络请求
	private void QingQiu() {
		Intent intent = getIntent();
		// The launching intent must carry an "order_id" extra; it becomes part of every later
		// request until a payment reply replaces it.
		order_id = intent.getExtras().getString("order_id");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if (HttpUtils_2.isNetWorkConn(Details_DingActivity.this)) {
					// For example, member_id 7, login_mark abc and order 42 give PATH followed by
					// "member_id=7&login_mark=abc&order_id=42".
					byte[] buff = HttpUtils_2.getHttpResult(PATH+"member_id="+member_id+"&login_mark="+login_mark+"&order_id="+order_id);
					// A null or empty reply posts no message, so the views keep whatever the
					// layout shows.
					if (buff != null&&buff.length!=0) {
						String jsonString = new String(buff,0,buff.length);
						List<Detail_Entity> list = ParseJSon.parseDetailGood(jsonString);
						Message msg = Message.obtain();
						msg.obj =list;
						msg.what = OK;
						handler.sendMessage(msg);
					}
				}else {
					Message msg = Message.obtain();
					msg.what = ERROR;
					handler.sendMessage(msg);
				}
			}
		}).start();
		
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs on the
	 * UI thread and may touch views that the worker threads must not.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OK:
				list = (List<Detail_Entity>) msg.obj;
				Detail_Entity entity = list.get(0);
				String state_id = entity.getState_id();
				// States 201 and 301 hide both the delete and submit buttons; 401 and 501 hide
				// only submit. Any other state leaves both visible.
				if (state_id.equals("201")||state_id.equals("301")) {
					tv_delect.setText("");
					iv_delect.setVisibility(View.GONE);
					iv_tijiao.setVisibility(View.GONE);
					tv_payment.setText("");
				}if (state_id.equals("401")||state_id.equals("501")) {
					iv_tijiao.setVisibility(View.GONE);
					tv_payment.setText("");
				}
				detail_state_order.setText(entity.getState_order());
				detail_ren_name.setText("收货人:"+entity.getRen_name());
				detail_tel_phone.setText(entity.getTel_phone());
				detail_order_address.setText("收货地址:"+entity.getOrder_address());
				detail_product_num.setText("共计  "+entity.getProduct_num()+"件商品");
				detail_shipping_price.setText("运费: ¥"+entity.getShipping_price());
				detail_total_acount.setText("¥ "+entity.getTotal_acount());
				detail_order_sn.setText(entity.getOrder_sn());
				detail_date_time.setText(entity.getDate_time());
				
				// The adapter is given the full list, including the first entry already used for
				// the header fields.
				adapter = new Good_DetailsAdapter(list,Details_DingActivity.this);
				listview.setAdapter(adapter);
				break;
			case ERROR:
				// Also closes the progress dialog that a payment tap opened; for the fetch and
				// delete calls there may be none to close.
				LoadingUtils.stopProgressDialog();
				ToastUtil.showToast(getApplicationContext(), "网络有问题，请检查网络");
				break;
		     case ERROR2:
		    	entity1 = (DelectDing_Entity) msg.obj;
		    	// Every id from 0 to 3 toasts the server's message, but only 1 also closes the
		    	// screen. Any other id shows nothing.
		    	if (entity1.getSucess_id()==1) {
		    		ToastUtil.showToast(getApplicationContext(), entity1.getSucess_message());
		    		finish();
		    	}
		    	if (entity1.getSucess_id()==0) {
		    		ToastUtil.showToast(getApplicationContext(), entity1.getSucess_message());
		    	}
		    	if (entity1.getSucess_id()==2) {
		    		ToastUtil.showToast(getApplicationContext(), entity1.getSucess_message());
				}
		    	if (entity1.getSucess_id()==3) {
		    		ToastUtil.showToast(getApplicationContext(), entity1.getSucess_message());
				}
				break;
		     case ERROR3:
		    	fu_Entity = (ZhiFu_Entity) msg.obj;
				// This closes the progress dialog started when submit was tapped.
				LoadingUtils.stopProgressDialog();
		    	body = fu_Entity.getBody();
		    	login_sucess_mark = fu_Entity.getLogin_sucess_mark();
		    	// Overwrites the order id from the intent with the server's value, so a later
		    	// delete uses that value.
		    	order_id = fu_Entity.getOrder_id();
		    	subject = fu_Entity.getSubject();
		    	String url = "http://www.community-shop.example/alipay/notify_url.php";
		    	total_fee = fu_Entity.getTotal_fee();
		    	sucess_message = fu_Entity.getSucess_message();
		    	sn = fu_Entity.getOut_trade_no();
			    
		    	 // These fields are copied unchanged into the bundle for the payment screen, next
		    	 // to the body, subject, fee, trade number and notify URL.
		    	 Wxpay_Entity wxpay_Entity = fu_Entity.getWxpay_Entity();
		    	String appid = wxpay_Entity.getAppid();
		    	String noncestr = wxpay_Entity.getNoncestr();
		    	String package_01 = wxpay_Entity.getPackage_01();
		    	String partnerid = wxpay_Entity.getPartnerid();
		    	String prepayid = wxpay_Entity.getPrepayid();
		    	String timestamp= wxpay_Entity.getTimestamp();
		    	String sign = wxpay_Entity.getSign();
		    	Intent intent = new Intent(Details_DingActivity.this,Payment_PageActivity.class);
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
		    	startActivity(intent);
				break;
			default:
				break;
			}
		}
		
	};
    String sucess_message;
	String login_sucess_mark;
    String body,subject,total_fee,sn;
	public void onClick (View view){
		switch (view.getId()) {
		case R.id.Details_fanhui:
			finish();
			break;
		case R.id.iv_tijiao:
			 
			// Stored before the request starts, so the flag is set even if the payment call fails.
			SharedPreUtil.putString(this, "decide", "decide_b");
			// The dialog is closed only by the ERROR or ERROR3 branch of the handler.
			LoadingUtils.startProgressDialog(this);
			payment();
			break;
		case R.id.iv_delect:
			showCustomMessage("删除订单", "您确定要删除订单吗?");
			break;
		default:
			break;
		}
	}

	private void payment() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if (HttpUtils_2.isNetWorkConn(Details_DingActivity.this)) {
					byte[] buff = HttpUtils_2.getHttpResult(PATH3+"member_id="+member_id+"&login_mark="+login_mark+"&order_id="+order_id);
					// Unlike the fetch and delete calls, an empty reply posts ERROR here, so the
					// progress dialog still gets closed.
					if (buff != null&&buff.length!=0) {
						String jsonString = new String(buff,0,buff.length);
						fu_Entity = ParseJSon.parseZhiFu(jsonString);
						Message msg = Message.obtain();
						msg.obj =fu_Entity;
						msg.what = ERROR3;
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(ERROR);
					}
				}else {
					Message msg = Message.obtain();
					msg.what = ERROR;
					handler.sendMessage(msg);
				}
			}
		}).start();
		
	}

	/**
	 * Builds a title-less two-button dialog from a custom layout. Cancel only dismisses it, while
	 * OK starts the delete.
	 */
	private void showCustomMessage(String pTitle, String pMsg) {
		final Dialog lDialog = new Dialog(this,R.style.DialogStyle);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.r_okcanceldialogview);
		TextView lTitleView = (TextView) lDialog.findViewById(R.id.dialog_title);
		lTitleView.setText(pTitle);
		TextView lMsgView = (TextView) lDialog.findViewById(R.id.dialog_message);
		lMsgView.setText(pMsg);
		ImageView lCancelButton = (ImageView) lDialog.findViewById(R.id.cancel);
		lCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lDialog.dismiss();
			}
		});
		ImageView lOKButton = (ImageView) lDialog.findViewById(R.id.ok);
		lOKButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// delectGood returns at once because the request runs on a new thread, so the
				// dialog closes before the result arrives.
				delectGood();
				lDialog.dismiss();
			}
				
			
		});
		lDialog.show();
	}

	private void delectGood() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if (HttpUtils_2.isNetWorkConn(Details_DingActivity.this)) {
					byte[] buff = HttpUtils_2.getHttpResult(PATH1+"member_id="+member_id+"&login_mark="+login_mark+"&order_id="+order_id);
					// As with the fetch, a null or empty reply posts nothing and gives the user no
					// feedback.
					if (buff != null&&buff.length!=0) {
						String jsonString = new String(buff,0,buff.length);
						entity1 = ParseJSon.parseDelect(jsonString);
						Message msg = Message.obtain();
						msg.obj =entity1;
						msg.what = ERROR2;
						handler.sendMessage(msg);
					}
				}else {
					Message msg = Message.obtain();
					msg.what = ERROR;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	

}
