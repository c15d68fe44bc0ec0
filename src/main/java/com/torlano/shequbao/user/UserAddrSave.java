/*
 * Collects a receiver name, phone, region and detail address, and submits them to the server as a
 * new address. The region comes from WheelViewTimeActivity through onActivityResult, which fills
 * the three m* fields and the region text box. On save, the fields are validated and written to
 * SharedPreUtilss, then requestData sends them on a worker thread. The main-thread handler takes
 * the reply and reopens UserAddrList on success. If isHasAddr is false, the new entry also becomes
 * the application's default and receiving address right away, without waiting for the reply.
 */
package com.torlano.shequbao.user;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import entities.Address_1_Entity;

import me.Login;

import person_center.WheelViewTimeActivity;

import sql.SharedPreUtils;
import sql.SharedPreUtilss;

import utils.HttpUtils_2;

public class UserAddrSave extends AutoLayoutActivity {
	/**
	 * Handler codes: OK carries the parsed reply, ERROR means no network.
	 */
	private static final int OK = 1;
	private static final int ERROR = 2;
	protected static final String PATH = "http://www.mall-api.example/mall/add_address.php?";
	private EditText address_name;
	private EditText address_phone;
	private ImageView im_check;
	private EditText btnn_password;
	private EditText address_detail;
	private String name;
	private String phone;
	private String detail;
	/**
	 * Defaults to false when the extra is missing, which makes a save also set the application's
	 * default address.
	 */
	private boolean isHasAddr = false;
	private boolean isFromHome;
	private ImageView xs_yc_1;
	private ImageView xs_yc_2;
	private ImageView xs_yc_3;
	/**
	 * Null until the region picker returns; enc turns null into an empty parameter.
	 */
	private String mCurrentProviceName;
	private String mCurrentCityName;
	private String mCurrentDistrictName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tm_address_02);
		init();
		// TYPE_NULL keeps the keyboard from appearing for the region field. Returning false leaves
		// the touch to normal handling, so the picker still opens on click.
		btnn_password.setOnTouchListener(new android.view.View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				btnn_password.setInputType(InputType.TYPE_NULL);
				return false;
			}
		});
		
		//编辑文本框当中的值为空之后，选择框的选择
		hiden();
		clearAll();
	}

	private void clearAll() {
		xs_yc_1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				address_name.setText("");
			}
		});
		
		xs_yc_2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				address_phone.setText("");
			}
		});
		
		xs_yc_3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				address_detail.setText("");
			}
		});
		
	}

	private void hiden() {
		address_name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Zero length hides the icon; INVISIBLE keeps its layout space.
				if(s.length()==0){
					xs_yc_1.setVisibility(View.INVISIBLE);
				}else{
					xs_yc_1.setVisibility(View.VISIBLE);
				}
			}
		});
		
		address_phone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()==0){
					xs_yc_2.setVisibility(View.INVISIBLE);
				}else{
					xs_yc_2.setVisibility(View.VISIBLE);
				}
			}
		});
	
		address_detail.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()==0){
					xs_yc_3.setVisibility(View.INVISIBLE);
				}else{
					xs_yc_3.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void init() {
		Intent intent = getIntent();
		isHasAddr = intent.getBooleanExtra("isHasAddr", false);
		im_check = (ImageView) findViewById(R.id.im_check);
		isFromHome  = intent.getBooleanExtra("isfromhome", false);
		
		address_name = (EditText) findViewById(R.id.address_name);
		address_phone = (EditText) findViewById(R.id.address_phone);
		btnn_password = (EditText) findViewById(R.id.btnn_password);
		address_detail = (EditText) findViewById(R.id.address_detail);
		xs_yc_1 = (ImageView) findViewById(R.id.xs_yc_1);
		xs_yc_2 = (ImageView) findViewById(R.id.xs_yc_2);
		xs_yc_3 = (ImageView) findViewById(R.id.xs_yc_3);
	}
	/**
	 * 1 when the set-as-default box is checked, 0 otherwise; sent as is_set.
	 */
	int is_set =0;
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.serve_address_1_comeBack:
			finish();
			break;
		case R.id.btnn_password:
			Intent intent = new Intent(UserAddrSave.this,WheelViewTimeActivity.class);
			startActivityForResult(intent, 1000);
			break;
		case R.id.linear_yes_no:
			// Toggles between 0 and 1 and swaps the check image to match.
			if(is_set==0){
				im_check.setImageResource(R.drawable.selected_1);
				is_set = 1;
			}else{
				im_check.setImageResource(R.drawable.select_1);
				is_set = 0;
			}
			
			break;
		case R.id.address_save:
			name = address_name.getText().toString();
			phone = address_phone.getText().toString();
			detail = address_detail.getText().toString();
			// Values are stored before validation, so even a rejected save leaves them in
			// preferences; the handler later reads detail back from here.
			SharedPreUtilss.putString(UserAddrSave.this, "name", name);
			SharedPreUtilss.putString(UserAddrSave.this, "phone", phone);
			SharedPreUtilss.putString(UserAddrSave.this, "detail", detail);

			// Checks run in order and stop at the first empty field; with both name and phone
			// empty, only the name message is shown.
			if(name.length()==0){
				Toast.makeText(getApplicationContext(), "收货人姓名不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if(phone.length()==0){
				Toast.makeText(getApplicationContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if(detail.length()==0){
				Toast.makeText(getApplicationContext(), "地址不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// requestData returns at once, so the application updates below run before the server
			// replies.
			requestData();
			AidApplication myapp = (AidApplication) getApplication();
			if(!isHasAddr){
				myapp.userInfo.setDefaultAddr(detail);
				myapp.userInfo.setDefaultAddrIndex(0);
				myapp.userInfo.setReceiveName(name);
				// The receive address joins the region text and the detail with a space; region "A
				// B C" and detail "D" give "A B C D".
				myapp.userInfo.setReceiveAddr(btnn_password.getText().toString()+" "+detail);
				myapp.userInfo.setReveiveTelephone(phone);
			}
			break;

		}
	
	}
		/**
		 * Builds the query on the calling thread from fields read at save time. Text values are
		 * URL-encoded first, so their spaces become '+' and survive; the final replace only strips
		 * spaces from the unencoded member_id and login_mark. Province, city and area are empty if
		 * no region was picked.
		 */
		private void requestData() {
		final String member_id = SharedPreUtils.getString(
				getApplicationContext(), "member_id", "");
		String login_mark = SharedPreUtils.getString(
				getApplicationContext(), "login_mark", "");
		// 去掉请求地址中的空格
		final String PATH1 = (PATH+
				"member_id="+member_id+"&"+
				"login_mark="+login_mark+"&"+
				"ren_name="+enc(name)+"&"+
				"tel_phone="+enc(phone)+"&"+
				"province_name="+enc(mCurrentProviceName)+"&"+
				"city_name="+enc(mCurrentCityName)+"&"+
				"area_name="+enc(mCurrentDistrictName)+"&"+		
				"new_address="+enc(detail)+"&"+
				"is_set="+is_set
				).replace(" ", "");

		new Thread(new Runnable(){

					public void run() {
				// An empty member_id means no login: the Login screen opens, this one finishes and
				// no request is sent.
				if(member_id.length()==0){
					Intent intent = new Intent(UserAddrSave.this, Login.class);
					startActivity(intent);
					UserAddrSave.this.finish();
				}else{
				// No network posts ERROR; a null or empty body posts nothing.
				if(HttpUtils_2.isNetWorkConn(UserAddrSave.this)){
					byte[] buff = HttpUtils_2.getHttpResult(PATH1);
					if(buff==null || buff.length==0){
						
					}else{
						String jsonString = new String(buff,0,buff.length);
						JSONObject object = JSON.parseObject(jsonString);
						Address_1_Entity entity = JSON.toJavaObject(object, Address_1_Entity.class);
						Message msg = Message.obtain();
						msg.obj = entity;
						msg.what = OK;
						handler.sendMessage(msg);
					}
				}else{
					Message msg = Message.obtain();
					msg.what = ERROR;
					handler.sendMessage(msg);
				}
				}
			}
		}).start();
	}
	/**
	 * Null becomes an empty string; if UTF-8 were unsupported, the raw text would be returned
	 * unencoded.
	 */
	private static String enc(String s) {
		if (s == null) {
			return "";
		}
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
	/**
	 * Runs on the main thread and turns the worker thread's result into toasts and navigation.
	 */
	public Handler handler = new Handler(){

		

		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OK:
				Address_1_Entity entity = (Address_1_Entity) msg.obj;
				String address = SharedPreUtilss.getString(UserAddrSave.this, "detail", "");
				// Only login_sucess_mark 1 counts as success; any other value shows the failure
				// toast. The list reopens with isfromhome only if the detail saved before the
				// request is non-empty.
				if(1==entity.getLogin_sucess_mark()){
					Toast.makeText(getApplicationContext(), ""+entity.getSucess_message(), Toast.LENGTH_LONG).show();
					//直接返回地址列表
					if(!address.isEmpty()){
						Intent intent = new Intent(UserAddrSave.this, UserAddrList.class);
						intent.putExtra("isfromhome", isFromHome);
						startActivity(intent);
						finish();
					}
				}else {
					Toast.makeText(getApplicationContext(), "地址添加失败,请重新选择", Toast.LENGTH_LONG).show();
				}
				
				// Every OK reply closes this screen, whether or not the save succeeded.
				UserAddrSave.this.finish();
				break;

			case ERROR:
				Toast.makeText(getApplicationContext(), "网络有问题,请检查网络", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1000:
				// Only result code 1001 carries the picked names. The field text joins them with
				// spaces, and a missing name appears as "null" through string concatenation.
				if(resultCode==1001){
					mCurrentProviceName = data.getStringExtra("mCurrentProviceName");
					mCurrentCityName = data.getStringExtra("mCurrentCityName");
					mCurrentDistrictName = data.getStringExtra("mCurrentDistrictName");
					btnn_password.setText(mCurrentProviceName+" "+
										  mCurrentCityName+" "+
										  mCurrentDistrictName);
				}
				break;

			default:
				break;
		}
	}

}
