/*
 * Changes the logged-in member's password from an old password and a new one typed twice. onClick
 * checks that no field is empty, and changepassword checks that the two new entries match. It then
 * sends the stored member_id and login_mark with the URL-encoded passwords on a worker thread, and
 * the handler shows the server's message on the main thread. Each field has a clear button, shown
 * only while that field holds text.
 */
package person_center;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import entities.ChangePwd_Entity;

import sql.SharedPreUtils;

import utils.HttpUtils_2;
import utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Change_password extends AutoLayoutActivity {

	
	private EditText ed_oldpassword;
	private EditText ed_newpassword;
	private EditText que_password;
	private ImageView xianshi_yincang7;
	private ImageView xianshi_yincang8;
	private ImageView xianshi_yincang9;
	protected static final String PATH = "http://www.app.example/me/edit_password.php?";
	/**
	 * Set on the main thread in changepassword just before the worker thread starts and reads
	 * old_pwd and new_pwd; que_pwd is used only for the match check.
	 */
	String old_pwd;
	String new_pwd;
	String que_pwd;
	
	/**
	 * what codes: OK carries a ChangePwd_Entity in obj, and ERROR means the device had no network
	 * connection.
	 */
	private static final int OK = 1;
	private static final int ERROR = 2;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		
		//初始化
		init();
		
		//隐藏显示
		hiden();
				
		//一键删除
		delectinfo();
	}
	
	
	/**
	 * Clearing a field fires its TextWatcher, which hides that field's clear button again.
	 */
	private void delectinfo() {
		
		xianshi_yincang7.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ed_oldpassword.setText("");
			}
		});
		
		xianshi_yincang8.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ed_newpassword.setText("");
			}
		});
		
		
		xianshi_yincang9.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				que_password.setText("");
			}
		});
		
	}

	private void hiden() {
		ed_oldpassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()==0){
					xianshi_yincang7.setVisibility(View.INVISIBLE);
				}else{
					xianshi_yincang7.setVisibility(View.VISIBLE);
				}
			}
		});

		ed_newpassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()==0){
					xianshi_yincang8.setVisibility(View.INVISIBLE);
				}else{
					xianshi_yincang8.setVisibility(View.VISIBLE);
				}
			}
		});

		que_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()==0){
					xianshi_yincang9.setVisibility(View.INVISIBLE);
				}else{
					xianshi_yincang9.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	/**
	 * Empty-field checks run in order old, new, confirm, and only the first empty one is reported;
	 * the match check happens later, in changepassword.
	 */
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.change_pass_fanhui://返回键
			finish();
			break;
		
		case R.id.change_queren://确认修改
			// EditText.length() is the length of the current text, so a field holding only spaces
			// passes this check.
			if(ed_oldpassword.length()==0){
				ToastUtil.showToast(getApplicationContext(), "请输入原密码");
			}else if(ed_newpassword.length()==0){
				ToastUtil.showToast(getApplicationContext(), "请输入新密码");
			}else if(que_password.length() == 0){
				ToastUtil.showToast(getApplicationContext(), "请再次输入新密码");
			}else{
				changepassword();
			}
			
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * On a mismatch, for example "abc" and "abd", nothing is sent and the fields keep their text.
	 */
	private void changepassword() {
		old_pwd = ed_oldpassword.getText().toString();
		new_pwd = ed_newpassword.getText().toString();
		que_pwd = que_password.getText().toString();
		if(!new_pwd.equals(que_pwd)){
			ToastUtil.showToast(getApplicationContext(), "两次输入的新密码不一致");
			return;
		}
		
		
		// Read fresh on each submit and sent unencoded; both are empty strings when nothing is
		// stored.
		final String member_id = SharedPreUtils.getString(getApplicationContext(), "member_id", "");
		final String login_mark = SharedPreUtils.getString(getApplicationContext(), "login_mark", "");
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if(HttpUtils_2.isNetWorkConn(Change_password.this)){
					// Passwords pass through encode, so "a b&" becomes "a+b%26"; a null or empty
					// response sends no message.
					byte[] buff = HttpUtils_2.getHttpResult(PATH+"member_id="+member_id+"&login_mark="+login_mark+"&old_pass_word="+encode(old_pwd)+"&new_pass_word="+encode(new_pwd)); //获取网络数据（字节类型）
					if(buff!=null && buff.length!=0){
						String jsonString = new String(buff,0,buff.length);
						// fastjson parses the body into a JSONObject and then maps it onto
						// ChangePwd_Entity.
						JSONObject object = JSON.parseObject(jsonString);
						ChangePwd_Entity list = JSON.toJavaObject(object, ChangePwd_Entity.class);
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

	/**
	 * URLEncoder with UTF-8, a charset every Java platform must support, so the catch branch that
	 * returns s unchanged is not reached in practice.
	 */
	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	/**
	 * Runs on the main thread. OK shows getSucess_message whatever the outcome and leaves the
	 * screen open, while ERROR shows a network toast.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case OK:
				ChangePwd_Entity list = (ChangePwd_Entity) msg.obj;
				ToastUtil.showToast(getApplicationContext(), list.getSucess_message());
				break;
			case ERROR:
				ToastUtil.showToast(getApplicationContext(), "网络异常，情检测");
				break;
			}
		};
	};
	
	//初始化
	private void init(){
		// Must run before hiden and delectinfo, which attach listeners to these views.
		ed_oldpassword = (EditText) findViewById(R.id.ed_oldpassword);
		ed_newpassword = (EditText) findViewById(R.id.ed_newpassword);
		que_password = (EditText) findViewById(R.id.que_password);
		xianshi_yincang7 = (ImageView) findViewById(R.id.xianshi_yincang7);
		xianshi_yincang8 = (ImageView) findViewById(R.id.xianshi_yincang8);
		xianshi_yincang9 = (ImageView) findViewById(R.id.xianshi_yincang9);
	}
	
}
