/*
 * Shows one home-service order and lets the user act on it. onCreate binds the views, reads the
 * order id from the intent and the member credentials from SharedPreUtils, then posts them to the
 * detail endpoint. The response sets the text fields, two list adapters, a progress strip and
 * which action buttons are shown. Each action button calls onClick_ll, which opens a confirm
 * dialog for cancel or delete (then order_handling), a contact dialog, a payment request that
 * opens Payment_PageActivity, or HomeServiceIntroduce for re-booking. The fields member_id,
 * login_mark, order_id, fuwu_id and type_id carry state between these requests.
 */
package person_center;

import adapters.Detail_Info_Adapter;
import adapters.Detail_Info_Adapter_01;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.home.HomeServiceIntroduce;

import custom.auto_layout.AutoLayoutActivity;

import entities.Home_Detail_Entity_01;
import entities.Home_Detail_Entity_02;
import entities.Home_Detail_Entity_03;
import entities.Home_Detail_Entity_04;
import entities.Home_Entity_007;
import entities.Home_Pay_Entity;
import entities.Wxpay_Entity;

import java.util.List;

import org.apache.http.Header;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

import utils.LoadingUtils;
import utils.ParseJSon;
import utils.ToastUtil;

/**
 * Every request callback runs on the UI thread and writes straight into the view fields, so init
 * must have bound them before any request is sent.
 */
public class HomeMaking_Detail extends AutoLayoutActivity {
	private MyListView home_detail_listView;     //服务信息
	private MyListView home_detail_content;      //订单内容
	private TextView home_detail_state_order;    //	状态
	private TextView home_detail_fuwu_name;      //	服务名称
	private TextView home_detail_all_address;    //	服务地址
	private TextView home_detail_tel_phone;      //	电话
	private TextView home_detail_order_fuwu_time;//	  服务时间
	private TextView home_detail_total_acount;   //  支付总价
	private TextView detail_tv_paidan,detail_tv_shangmen,detail_tv_wancheng;
	/**
	 * linear_01 to linear_04 have no listed role here; the detail callback hides all four when the
	 * order's progress state is "5".
	 */
	private LinearLayout linear_home_appointment,linear_home_us,linear_home_delect,linear_home_cancle,linear_home_pay,linear_home_evaluate,linear_01,linear_02,linear_03,linear_04;//重新预约,联系我们,删除订单,取消订单,支付,评价
	private View detail_viewline_01,detail_viewline_02,detail_viewline_03;
	private ImageView detail_paidan_dark,detail_shangmen_dark,detail_wancheng_dark;
	private String member_id,login_mark,order_id;
	/**
	 * Kept in a field so the close listener made in showDialog can dismiss the same instance that
	 * was shown.
	 */
	private Dialog dialog;
	//查询家政服务详情接口	
	private static final String url = "http://www.service-community.example/me/fuwu_order_show.php";
	private Detail_Info_Adapter adapter;
	private Detail_Info_Adapter_01 adapter_01;
	//家政服务订单支付接口
	final  String url_pay = "http://www.service-community.example/me/fuwu_order_pay.php";
	/**
	 * Sent as type_id by order_handling; it starts at 1 and only the cancel branch of onClick_ll
	 * changes it, to 2, and nothing resets it.
	 */
	private int type_id=1;//取消:2
	/**
	 * Set by the detail response and used later as the "serviceid" extra when re-booking, so it
	 * stays null until that response arrives.
	 */
	private String fuwu_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homemaking_detail);
		// init comes first because Loading's success callback uses the view fields; a late init
		// would leave them null.
		init();
		Intent intent=getIntent();
		// getExtras() has to return a bundle, so this activity must be started with an "order_id"
		// extra.
		order_id=intent.getExtras().getString("order_id");
		// An empty string is the default, so a missing login still sends a request, just with
		// empty credentials.
		member_id = SharedPreUtils.getString(getApplicationContext(),"member_id","");
		login_mark = SharedPreUtils.getString(getApplicationContext(),"login_mark","");
		Loading();
	}
	
	/**
	 * 查询家政服务详情接口
	 */
	private void Loading() {
		// The progress dialog opened here is closed in both onSuccess and onFailure, so every
		// outcome clears it.
		LoadingUtils.startProgressDialog(this);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("member_id",member_id);
		params.put("login_mark",login_mark);
		params.put("order_id",order_id);
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String result=new String(arg2);
				LoadingUtils.stopProgressDialog();
				Log.e("Home_Detail", result.toString());
				Home_Detail_Entity_01 entity_01 = ParseJSon.parseHome_Detail_Entity_01(result);
				fuwu_id = entity_01.getFuwu_id();
				Home_Detail_Entity_02 entity_02 = entity_01.getEntity_02();
				
				String fuwu_name=entity_02.getFuwu_name();//	服务名称 
				String state_id=entity_02.getState_id();//订单状态
				String state_order=entity_02.getState_order();//	  状态描述
				String da_state=entity_02.getDa_state();//流程状态
				String all_address=entity_02.getAll_address();//	服务地址
				String tel_phone=entity_02.getTel_phone();//	电话
				String order_fuwu_time=entity_02.getOrder_fuwu_time();//	服务时间
				String total_acount=entity_02.getTotal_acount();//支付总价
				// These checks run one after another, and later ones may undo earlier ones. For
				// state "102", this else hides cancel and pay, then the next check shows cancel
				// again, so only cancel is left. For "502", pay is hidden here and shown again
				// further down.
				if(state_id.equals("101")){//显示取消订单和支付按钮
					linear_home_cancle.setVisibility(View.VISIBLE);
					linear_home_pay.setVisibility(View.VISIBLE);
				}else{
					linear_home_cancle.setVisibility(View.GONE);
					linear_home_pay.setVisibility(View.GONE);
				}
				if(state_id.equals("102")){//显示取消订单
					linear_home_cancle.setVisibility(View.VISIBLE);
				}
				if(state_id.equals("201")){//显示取消订单
					linear_home_cancle.setVisibility(View.VISIBLE);
				}
				// Contact is shown only for states "301" and "401", re-booking only for "501" and
				// delete only for "601". Any other state hides all three.
				if(state_id.equals("301")||state_id.equals("401")){//显示联系我们
					linear_home_us.setVisibility(View.VISIBLE);
				}else{
					linear_home_us.setVisibility(View.GONE);
				}
				if(state_id.equals("501")){//显示重新预约
					linear_home_appointment.setVisibility(View.VISIBLE);
				}else{
					linear_home_appointment.setVisibility(View.GONE);
				}
				if(state_id.equals("502")){//显示支付
					linear_home_pay.setVisibility(View.VISIBLE);
				}
				if(state_id.equals("601")){//显示删除订单
					linear_home_delect.setVisibility(View.VISIBLE);
				}else{
					linear_home_delect.setVisibility(View.GONE);
				}
				// Progress is built up step by step: "2" colours the first step green, "3" the
				// first two and "4" all three. Each branch repeats the earlier steps because the
				// strip starts in its layout colours and is not changed anywhere else.
				if(da_state.equals("1")){
					
				}
				if(da_state.equals("2")){//派单
					detail_viewline_01.setBackgroundColor(getResources().getColor(R.color.bg_Green));
					detail_paidan_dark.setBackgroundResource(R.drawable.detail_paidan_green);
					detail_tv_paidan.setTextColor(getResources().getColor(R.color.bg_Green));
				}
				if(da_state.equals("3")){//上门
					detail_viewline_01.setBackgroundColor(getResources().getColor(R.color.bg_Green));
					detail_paidan_dark.setBackgroundResource(R.drawable.detail_paidan_green);
					detail_tv_paidan.setTextColor(getResources().getColor(R.color.bg_Green));
					detail_viewline_02.setBackgroundColor(getResources().getColor(R.color.bg_Green));
					detail_shangmen_dark.setBackgroundResource(R.drawable.detail_shangmen_green);
					detail_tv_shangmen.setTextColor(getResources().getColor(R.color.bg_Green));
				}
				if(da_state.equals("4")){//完成
					detail_viewline_01.setBackgroundColor(getResources().getColor(R.color.bg_Green));
					detail_paidan_dark.setBackgroundResource(R.drawable.detail_paidan_green);
					detail_tv_paidan.setTextColor(getResources().getColor(R.color.bg_Green));
					detail_viewline_02.setBackgroundColor(getResources().getColor(R.color.bg_Green));
					detail_shangmen_dark.setBackgroundResource(R.drawable.detail_shangmen_green);
					detail_tv_shangmen.setTextColor(getResources().getColor(R.color.bg_Green));
					detail_viewline_03.setBackgroundColor(getResources().getColor(R.color.bg_Green));
					detail_wancheng_dark.setBackgroundResource(R.drawable.detail_wancheng_green);
					detail_tv_wancheng.setTextColor(getResources().getColor(R.color.bg_Green));
				}
				// A cancelled order swaps the first step's icon and label for a cancel mark and
				// hides linear_01 to linear_04, leaving only that step.
				if(da_state.equals("5")){//已取消
					detail_paidan_dark.setBackgroundResource(R.drawable.home_detail_cancel);
					detail_tv_paidan.setText("取消");
					detail_tv_paidan.setTextColor(getResources().getColor(R.color.ding_info));
					linear_01.setVisibility(View.GONE);
					linear_02.setVisibility(View.GONE);
					linear_03.setVisibility(View.GONE);
					linear_04.setVisibility(View.GONE);
				}
				// The order content adapter is built whatever the list holds, but only a non-null
				// list puts it on the view. That same check also gates every text field and the
				// service info list below.
				List<Home_Detail_Entity_03> list = entity_02.getList();
				adapter_01 = new Detail_Info_Adapter_01(list,HomeMaking_Detail.this);
				if(list!=null){
					home_detail_content.setDividerHeight(0);
					home_detail_content.setAdapter(adapter_01); 
					// Empty or null strings keep whatever text the layout already has, so a field
					// missing from the response never clears a label.
					if(!TextUtils.isEmpty(state_order)){
						home_detail_state_order.setText(state_order);
					}
					
					if(!TextUtils.isEmpty(fuwu_name)){
						home_detail_fuwu_name.setText(fuwu_name);
					}
					
					if(!TextUtils.isEmpty(all_address)){
						home_detail_all_address.setText(all_address);
					}
					if(!TextUtils.isEmpty(tel_phone)){
						home_detail_tel_phone.setText(tel_phone);
					}
					if(!TextUtils.isEmpty(order_fuwu_time)){
						home_detail_order_fuwu_time.setText(order_fuwu_time);
					}
					if(!TextUtils.isEmpty(state_order)){
						home_detail_state_order.setText(state_order);
					}
					if(!TextUtils.isEmpty(total_acount)){
						// The total is shown as the server sends it, with the currency word added
						// after it, e.g. "120" becomes "120 元".
						home_detail_total_acount.setText(total_acount+" 元");
					}
					
					List<Home_Detail_Entity_04> entity_04s = entity_02.getList2();
					if(entity_04s!=null){
						adapter = new Detail_Info_Adapter(entity_04s,HomeMaking_Detail.this);
						home_detail_listView.setDividerHeight(0);
						home_detail_listView.setAdapter(adapter); 
					}
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				// A failed detail request only closes the progress dialog. The screen keeps its
				// layout defaults, with no message to the user.
				LoadingUtils.stopProgressDialog();
			}
		});
	}
	
	
	
	
	
	private void init() {
		home_detail_state_order = (TextView)findViewById(R.id.home_detail_state_order);
		home_detail_fuwu_name = (TextView)findViewById(R.id.home_detail_fuwu_name);
		home_detail_all_address = (TextView)findViewById(R.id.home_detail_all_address);
		home_detail_tel_phone = (TextView)findViewById(R.id.home_detail_tel_phone);
		home_detail_order_fuwu_time = (TextView)findViewById(R.id.home_detail_order_fuwu_time);
		
		home_detail_content = (MyListView)findViewById(R.id.home_detail_content);
		
		home_detail_total_acount = (TextView)findViewById(R.id.home_detail_total_acount);
		home_detail_listView = (MyListView) findViewById(R.id.home_detail_listView);
		
		
		detail_viewline_01 = findViewById(R.id.detail_viewline_01);
		detail_viewline_02 = findViewById(R.id.detail_viewline_02);
		detail_viewline_03 = findViewById(R.id.detail_viewline_03);
		detail_paidan_dark = (ImageView) findViewById(R.id.detail_paidan_dark );
		detail_shangmen_dark = (ImageView) findViewById(R.id.detail_shangmen_dark);
		detail_wancheng_dark = (ImageView) findViewById(R.id.detail_wancheng_dark);
		detail_tv_paidan = (TextView) findViewById(R.id.detail_tv_paidan);
		detail_tv_shangmen  = (TextView) findViewById(R.id.detail_tv_shangmen);
		detail_tv_wancheng = (TextView) findViewById(R.id.detail_tv_wancheng);
		
		linear_home_appointment = (LinearLayout)findViewById(R.id.linear_home_appointment);
		linear_home_us = (LinearLayout)findViewById(R.id.linear_home_us);
		linear_home_delect = (LinearLayout)findViewById(R.id.linear_home_delect);
		linear_home_cancle = (LinearLayout)findViewById(R.id.linear_home_cancle);
		linear_home_pay = (LinearLayout)findViewById(R.id.linear_home_pay);
		linear_home_evaluate = (LinearLayout)findViewById(R.id.linear_home_evaluate);
		linear_01 = (LinearLayout) findViewById(R.id.linear_01);
		linear_02 = (LinearLayout) findViewById(R.id.linear_02);
		linear_03 = (LinearLayout) findViewById(R.id.linear_03);
		linear_04 = (LinearLayout) findViewById(R.id.linear_04);
		// good_fanhui only closes this activity, returning to the one that opened it.
		findViewById(R.id.good_fanhui).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * Kept in a field so the anonymous listeners in showCustomMessage can dismiss the dialog that
	 * holds them.
	 */
	Dialog lDialog;
	/**
	 * Public with a single View argument, the shape a layout onClick attribute needs. It
	 * dispatches on the clicked view's id, and ids not listed do nothing.
	 */
	public void onClick_ll(View v){
		switch (v.getId()) {
		case R.id.linear_home_cancle://取消订单
			// type_id must be set before the dialog opens, because order_handling reads it only
			// once the user confirms.
			type_id=2;
			showCustomMessage("取消订单", "您确定要取消订单吗?");
			
			break;
		// Delete does not set type_id, so order_handling sends whatever value the field holds: 1
		// unless cancel was chosen earlier.
		case R.id.linear_home_delect://删除订单
			
			showCustomMessage("删除订单", "您确定要删除订单吗?");
			break;
		case R.id.linear_home_us://联系我们
			showDialog();
			break;
		case R.id.linear_home_pay://支付
			// The "decide" flag is written before the payment request starts, through
			// SharedPreUtil rather than SharedPreUtils.
			SharedPreUtil.putString(this, "decide", "decide_a");
			// The dialog started here is stopped inside Home_pay's callbacks, so Home_pay expects
			// its caller to have opened it.
			LoadingUtils.startProgressDialog(HomeMaking_Detail.this);
			Home_pay();
			break;
		case R.id.linear_home_appointment://重新预约
			
			Intent intent1=new Intent(this,HomeServiceIntroduce.class);
			// fuwu_id comes from the detail response, so re-booking passes null if that response
			// never arrived.
			intent1.putExtra("serviceid", fuwu_id);
			startActivity(intent1);
			break;
		}
	}
	
	/**
	 * Inflates the contact layout into a full-width dialog. One child starts a call intent to a
	 * fixed number and another dismisses the dialog.
	 */
	private void showDialog() {
		View v = getLayoutInflater().inflate(R.layout.contact_us, null);
		v.findViewById(R.id.me_photo).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// ACTION_CALL dials at once rather than opening the dialer, so the platform requires
			// the call-phone permission for this intent.
			intent.setAction("android.intent.action.CALL");
			intent.setData(Uri.parse("tel:"+"010-55501234"));//电话号码
				HomeMaking_Detail.this.startActivity(intent);
				
			}
		});
		
		
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        v.findViewById(R.id.me_diss).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Moves the window down by the full display height; where it ends up depends on the
        // gravity the window style gives it.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();

        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The attributes are changed on the object returned by getAttributes, and this call pushes
        // them to the window before show.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
	}
	/**
	 * 	家政服务订单支付接口
	 */
	private void Home_pay() {
		// Sends the same three credentials as the detail request. The response holds both the
		// order's payment text fields and a nested set of signed payment parameters.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("member_id", member_id);
		params.put("login_mark", login_mark);
		params.put("order_id", order_id);
		client.post(url_pay, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String result = new String(arg2);
				LoadingUtils.stopProgressDialog();
				Log.i("TAGTAG----", result.toString());
				Home_Pay_Entity entity = ParseJSon.parseHome_Pay_Entity(result);
				String login_sucess_mark = entity.getLogin_sucess_mark();
				String body = entity.getBody();
				// This local string hides the class's url field and is passed on to the payment
				// page as "url".
				String url="http://www.service-community.example/alipay/jia_notify_url.php";
				String sn = entity.getOut_trade_no();
				String subject = entity.getSubject();
				String total_fee = entity.getTotal_fee();
				Wxpay_Entity wxpay_Entity = entity.getWxpay_Entity();
				// wxpay_Entity is read before the success mark is checked, so these getters run
				// even when the mark is not "1".
				String appid = wxpay_Entity.getAppid();
				String noncestr = wxpay_Entity.getNoncestr();
				String package_01 = wxpay_Entity.getPackage_01();
				String partnerid = wxpay_Entity.getPartnerid();
				String prepayid  = wxpay_Entity.getPrepayid();
				String timestamp = wxpay_Entity.getTimestamp();
				String sign = wxpay_Entity.getSign();
				// Only a mark of "1" opens the payment page. Any other value shows a network error
				// toast and opens nothing.
				if (login_sucess_mark.equals("1")) {
					Intent intent = new Intent(HomeMaking_Detail.this,Payment_PageActivity.class);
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
					// Every value is passed as a string extra under its own key, so
					// Payment_PageActivity must read the same key names.
					intent.putExtras(bundle);
					HomeMaking_Detail.this.startActivity(intent);
				} else {
					ToastUtil.showToast(HomeMaking_Detail.this, "网络异常,请检查后重试!");
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				LoadingUtils.stopProgressDialog();
				ToastUtil.showToast(HomeMaking_Detail.this, "网络异常,请检查后再试一次!");
			}
		});
		
	}
	

	/**
	 * 删除订单 跟 取消订单
	 */
	private void showCustomMessage(String pTitle, String pMsg) {
		
		lDialog = new Dialog(this, R.style.DialogStyle);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.shouye_xiaoqu);
		TextView lMessageTv = (TextView) lDialog.findViewById(R.id.dialog_title);
		lMessageTv.setText(pTitle);
		TextView pTitle_two = (TextView) lDialog.findViewById(R.id.dialog_message);
		pTitle_two.setText(pMsg);
		
		((TextView)lDialog.findViewById(R.id.shouye_cancle)).setText("取消");
		((ImageView) lDialog.findViewById(R.id.cancel))
		.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lDialog.dismiss();
			}});
		((ImageView) lDialog.findViewById(R.id.ok))
		.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// order_handling sends its request without waiting, so the dialog is dismissed
				// while the request is still running.
				order_handling();
				lDialog.dismiss();
			}});
		lDialog.show();
	}

	/**
	 * 家政服务订单处理接口
	 */
	
	private void order_handling() {
		// This order_id is read from the SharedPreUtil store under "order_id" and hides the field
		// of the same name, so the intent's order id is not used here.
		String order_id=SharedPreUtil.getString(this, "order_id","");
		String url = "http://www.service-community.example/me/fuwu_chuli.php";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("member_id", member_id);
		params.put("login_mark", login_mark);
		params.put("order_id", order_id);
		params.put("type_id", type_id);
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String result=new String(arg2);
				Log.e("HomeMaking---", result.toString());
				Home_Entity_007 entity_007 = ParseJSon.Home_Info_01(result);
				 String login_sucess_mark = entity_007.getLogin_sucess_mark();
				 if(login_sucess_mark.equals("1")){
					 // The message is concatenated with an empty string, so a null message appears
					 // as the text "null" rather than throwing.
					 ToastUtil.showToast(HomeMaking_Detail.this, ""+entity_007.getSucess_message());
					 finish();
				 }else{
					 ToastUtil.showToast(HomeMaking_Detail.this, ""+entity_007.getSucess_message());
				 }
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				// Unlike Loading and Home_pay, no progress dialog is opened for this request, so a
				// failure only shows a toast.
				ToastUtil.showToast(HomeMaking_Detail.this, "网络异常,请检查后再试一次");
			}
		});
	}

	

	
}
