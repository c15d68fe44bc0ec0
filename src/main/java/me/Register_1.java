/*
 * Registers a new member from a nickname and a password typed twice, using the phone number handed
 * over by the previous screen and the stored xiaoqu_id. The request runs on a background thread,
 * and its result comes back as a Message to the handler on the main thread. On reg_code 1 the
 * handler saves the login fields, refreshes the application's shared state, opens AidMainActivity
 * and closes this screen. onCreate must run init before DianJi, hiden and delectinfo, because
 * those attach listeners to the views that init looks up. Each of the three small image views
 * clears its own field and is shown only while that field holds text.
 */
package me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.AidMainActivity;

import custom.auto_layout.AutoLayoutActivity;

import entities.Login_Entity;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

import utils.FunUtils;
import utils.HttpUtils_2;
import utils.ParseJSon;
import utils.ToastUtil;

public class Register_1 extends AutoLayoutActivity{
	private ImageView xianshi_yincang4;
	private ImageView xianshi_yincang5;
	private ImageView xianshi_yincang6;
	private ImageView register_1_comeBack;
	private ImageView regiest_ok;
	private EditText password;
	private EditText password_again;
	private EditText ni_cheng;
	/**
	 * Read once in onCreate through SharedPreUtil, not the SharedPreUtils class that saveData
	 * writes to; defaults to an empty string and is appended to the request as it is, without
	 * encoding.
	 */
	private String xiaoqu_id;
	
	/**
	 * Message.what codes shared by the worker thread and the handler: OK carries the parsed
	 * Login_Entity in obj, and ERROR is sent only when there is no network connection.
	 */
	private static final int OK = 1;
	private static final int ERROR = 2;

	//注册地址
	private static final String path = "http://www.app.example/member/reg.php?";
	
	
	
	/**
	 * Stores the logged-in member under five keys, with member_id turned into a String;
	 * LoadDataFromShare runs after all the puts so the application reloads the values just
	 * written.
	 */
	private void saveData(Login_Entity entity) {
		SharedPreUtils.putBoolean(getApplicationContext(), "isLogin", true); //是否已登录
		SharedPreUtils.putString(getApplicationContext(), "member_id",String.valueOf(entity.getMember_login_info().getMember_id()));
		SharedPreUtils.putString(getApplicationContext(), "nick_name", entity.getMember_login_info().getNick_name());
		SharedPreUtils.putString(getApplicationContext(),"member_photo", entity.getMember_login_info().getMember_photo()); //头像
		SharedPreUtils.putString(getApplicationContext(),"login_mark", entity.getMember_login_info().getLogin_mark());
		((AidApplication) getApplication()).LoadDataFromShare();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_1);
		
		// xiaoqu_id has to be read here, before any click can build the request URL.
		xiaoqu_id = SharedPreUtil.getString(getApplicationContext(), "xiaoqu_id", "");
		
		//初始化
		init();
		
		DianJi();
		
		hiden();
		
		delectinfo();
		
	}

	/**
	 * The three clear buttons only empty their fields; setText("") also fires the matching
	 * TextWatcher in hiden, which then hides the button again.
	 */
	private void delectinfo() {
		xianshi_yincang4.setOnClickListener(new View.OnClickListener() {
			
			@Override
					public void onClick(View v) {
						ni_cheng.setText("");
					}
				});
		
				
				xianshi_yincang5.setOnClickListener(new View.OnClickListener() {
			
			      @Override
					public void onClick(View v) {
						password.setText("");
					}
				});
		
				
				xianshi_yincang6.setOnClickListener(new View.OnClickListener() {
			
			      @Override
					public void onClick(View v) {
					   password_again.setText("");
					}
				});
		
	}

	/**
	 * Each watcher toggles its clear button on every edit, INVISIBLE at length 0 and VISIBLE
	 * otherwise; until the first edit, the buttons keep whatever visibility the layout gives them.
	 */
	private void hiden() {
ni_cheng.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()==0){
					xianshi_yincang4.setVisibility(View.INVISIBLE);
				}else{
					xianshi_yincang4.setVisibility(View.VISIBLE);
				}
			}
		});
		
		
		password.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()==0){
					xianshi_yincang5.setVisibility(View.INVISIBLE);
				}else{
					xianshi_yincang5.setVisibility(View.VISIBLE);
				}
			}
		});
		
		password_again.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()==0){
					xianshi_yincang6.setVisibility(View.INVISIBLE);
				}else{
					xianshi_yincang6.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void DianJi() {

		//返回键
		register_1_comeBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		//点击完成注册
		regiest_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				regist();
			}
		});
		
	}

	/**
	 * Checks run in order: an empty password is reported before a mismatch, and the nickname may
	 * be empty; for example "abc" and "abd" show the mismatch toast and send nothing.
	 */
	private void regist() {
		Intent intent = getIntent();
		String phone = intent.getExtras().getString("phoneNums");
		
		String ni_Cheng = FunUtils.isBlankOrNullTo(ni_cheng.getText(),"");
		String passWord = FunUtils.isBlankOrNullTo(password.getText(),"");
		String passAgain = FunUtils.isBlankOrNullTo(password_again.getText(),"");
		
		//判断输入密码是否为空
		if(TextUtils.isEmpty(passWord)){
			ToastUtil.showToast(this, "请输入密码");
		}else if(!passWord.equals(passAgain)){
			ToastUtil.showToast(this, "两次输入的密码不一致");
		}else{
			// Spaces are removed from the password and nickname before Uri.encode, and then from
			// the whole URL again, so a password "ab c" is sent as "abc"; phone and xiaoqu_id go
			// in unencoded.
			final String url = (path+"userName="+phone+"&passWord="+Uri.encode(passWord.replace(" ", ""))+"&nick_name="+Uri.encode(ni_Cheng.replace(" ", ""))+"&mp_type=2&xiaoqu_id="+xiaoqu_id).replace(" ", "");
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// When the network is up but the result is null or empty, no message is sent,
					// so the screen gives no feedback.
					if(HttpUtils_2.isNetWorkConn(Register_1.this)){
						byte[] buff = HttpUtils_2.getHttpResult(url); //获取网络数据（字节类型）
						if(buff!=null && buff.length!=0){
							// The bytes are decoded with the platform default charset before
							// ParseJSon turns them into a Login_Entity, which may be null.
							String jsonString = new String(buff,0,buff.length);
							Login_Entity list = ParseJSon.parseLoginJsonString(jsonString);
							Message msg = Message.obtain();
							msg.obj = list;
							msg.what = OK;
							handler.sendMessage(msg);
						}
					}else{
						Message msg = Message.obtain();
						msg.what = ERROR;
						handler.sendMessage(msg);
					}
				}
			}).start();
		}
	}

	/**
	 * The Handler is built while the activity is constructed on the main thread, so handleMessage
	 * runs there and may touch views and start activities.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case OK:
				Login_Entity entity = (Login_Entity) msg.obj;
				if(entity!=null){
					Log.i("---", entity.toString());
					// reg_code 1 means success and 2 shows the server's message; any other code,
					// or a null entity, is silently ignored.
					if(1 == entity.getReg_code()){
						saveData(entity);
						Intent intent = new Intent(Register_1.this,AidMainActivity.class);
						startActivity(intent);
						finish();
					}else if(2 == entity.getReg_code()){
						ToastUtil.showToast(getApplicationContext(), entity.getReg_message()+"");
					}
				}
				break;
			case ERROR:
				ToastUtil.showToast(getApplicationContext(), "网络开小差了，请检查网络");
				break;
			}
		};
	};
	
	//初始化
	private void init() {
		// Binds every field to its view in register_1; the listener methods depend on these being
		// non-null.
		register_1_comeBack = (ImageView) findViewById(R.id.register_1_comeBack);
		regiest_ok = (ImageView) findViewById(R.id.regiest_ok);
		password = (EditText) findViewById(R.id.password);
		password_again = (EditText) findViewById(R.id.password_again);
		ni_cheng = (EditText) findViewById(R.id.ni_cheng);
		xianshi_yincang4 = (ImageView) findViewById(R.id.xianshi_yincang4);
		xianshi_yincang5 = (ImageView) findViewById(R.id.xianshi_yincang5);
		xianshi_yincang6 = (ImageView) findViewById(R.id.xianshi_yincang6);
		
	}
}
