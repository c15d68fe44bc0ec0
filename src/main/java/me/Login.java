/*
 * Signs a member in with a phone number and password against a remote login service and, on
 * success, stores the returned member data and opens the main screen. onCreate wires the views
 * through init, register and hiden. Tapping the login area calls login, which validates the input
 * on the main thread and then fetches and parses the JSON reply on a worker thread. The worker
 * passes the parsed Lo_Entity to handler in a Message tagged OK or ERROR, and handler reacts on
 * the main thread. The community id is read once in onCreate and added to every request.
 */
package me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.AidMainActivity;

import custom.auto_layout.AutoLayoutActivity;

import entities.Lo_Entity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import person_center.Resetting_PassWord;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

import utils.CheckUtils;
import utils.FunUtils;
import utils.HttpUtils_2;
import utils.ToastUtil;

//登陆页面
public class Login extends AutoLayoutActivity {
	private EditText login_phone,user_password;
	/**
	 * The two xianshi_yincang images act as clear buttons for the phone and password fields; hiden
	 * shows each one only while its field holds text.
	 */
	private ImageView xianshi_yincang1,xianshi_yincang2,login_comeBack;
	// 点击'注册'
	private TextView login_register,login_find_mima;
	private RelativeLayout login_comeIn;
	private InputMethodManager imm;
	// 标志码
	private static final int OK = 1;
	private static final int ERROR = 2;
	protected static final String PATH = "http://www.community.example/member/login.php?";
	private String xiaoqu_id;// 小区id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// 软键盘
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Read through SharedPreUtil, a different class from the SharedPreUtils used for member
		// data; an unset value becomes an empty string, which login still sends as an empty
		// xiaoqu_id parameter.
		xiaoqu_id = SharedPreUtil.getString(getApplicationContext(), "xiaoqu_id", "");
		init();// 初始化控件
		register();// 点击事件
		hiden();// 是否擦除
		
		// Registered after init, so the clear buttons already exist; emptying a field fires the
		// watcher in hiden, which hides the button again.
		findViewById(R.id.xianshi_yincang1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				login_phone.setText("");
			}
		});
		
		findViewById(R.id.xianshi_yincang2).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				user_password.setText("");
			}
		});
	}

	// 是否显示擦除
	private void hiden() {
		// Visibility is recomputed in afterTextChanged, once the edit has been applied, so the
		// length is the final one: typing the first character shows the button and deleting the
		// last one hides it.
		login_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				int length = s.length();
				if (length == 0) {
					xianshi_yincang1.setVisibility(View.INVISIBLE);
				} else {
					xianshi_yincang1.setVisibility(View.VISIBLE);
				}
			}
		});

		user_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				int length = s.length();
				if (length == 0) {
					xianshi_yincang2.setVisibility(View.INVISIBLE);
				} else {
					xianshi_yincang2.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/*
	 * 初始化控件
	 */
	public void init() {
		// Must run after setContentView and before register and hiden, which attach listeners to
		// these views and would throw NullPointerException on unassigned fields.
		login_comeBack = (ImageView) findViewById(R.id.login_comeBack);
		login_phone = (EditText) findViewById(R.id.login_phone);
		user_password = (EditText) findViewById(R.id.user_password);
		login_comeIn = (RelativeLayout) findViewById(R.id.login_comeIn);
		xianshi_yincang1 = (ImageView) findViewById(R.id.xianshi_yincang1);
		xianshi_yincang2 = (ImageView) findViewById(R.id.xianshi_yincang2);
		login_register = (TextView) findViewById(R.id.login_register);
		login_find_mima = (TextView) findViewById(R.id.login_find_mima);
	}

	/*
	 * 点击事件
	 */
	public void register() {
		// 点击注册
		login_register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Register is opened on top of this screen, so going back from it returns here.
				Intent intent = new Intent(Login.this, Register.class);
				startActivity(intent);
			}
		});

		// 点击返回
		login_comeBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 点击'登录'
		login_comeIn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getCurrentFocus can be null when no view has focus, so both it and its window
				// token are checked before the keyboard is hidden.
				if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				login();
			}
		});

		// 点击找回密码
		login_find_mima.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike registration, finishing here removes the login screen, so backing out of
				// the password reset does not return to it.
				Intent intent = new Intent(Login.this, Resetting_PassWord.class);
				startActivity(intent);
				finish();
			}
		});

	}

	/*
	 * 隐藏键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The activity's onTouchEvent only receives touches that no child view consumed, so
		// tapping empty space closes the keyboard; the event is still passed to the superclass.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	/*
	 * 展示从网络请求下来的数据
	 */
	private Handler handler = new Handler() {
		// The handler is created during construction on the main thread, so handleMessage runs
		// there and can show toasts and start activities, which the worker thread does not do
		// itself.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OK:
				Lo_Entity entity = (Lo_Entity) msg.obj;
				// getUser_login_sucess decides the outcome: 1 stores the member data and opens the
				// main screen, 2 and 3 only show the server message, and any other value does
				// nothing.
				if (1 == entity.getUser_login_sucess()) {
					Toast.makeText(Login.this, entity.getLogin_message(), Toast.LENGTH_SHORT).show();
					// 登录成功之后把数据存放
					String member_id = entity.getMember_login_info().getMember_id();
					String member_photo = entity.getMember_login_info().getMember_photo();
					String nick_name = entity.getMember_login_info().getNick_name();
					String login_mark = entity.getMember_login_info().getLogin_mark();

					// The same four values go both to SharedPreUtils, where Person_Career,
					// Person_Nick and Person_Sex read member_id and login_mark for their requests,
					// and to the application's userInfo.
					SharedPreUtils.putString(Login.this, "member_id", member_id);
					SharedPreUtils.putString(Login.this, "nick_name", nick_name);
					SharedPreUtils.putString(Login.this, "login_mark", login_mark);
					SharedPreUtils.putString(Login.this, "member_photo", member_photo);
					
					AidApplication myapp = (AidApplication) getApplication();		
					myapp.userInfo.setUserId(member_id);
					myapp.userInfo.setUserName(nick_name);
					myapp.userInfo.setUserHeadPicUrlNet(member_photo);
					myapp.userInfo.setLoginMark(login_mark);
					
					
					Intent intent= new Intent(Login.this, AidMainActivity.class);
					// FLAG_ACTIVITY_CLEAR_TOP brings an existing AidMainActivity in the task
					// forward and clears the screens above it; finish then removes this screen in
					// case it was not among them.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();

				} else if (2 == entity.getUser_login_sucess()) {
					// Concatenating with an empty string turns a null message into the text null
					// instead of passing null to showToast.
					ToastUtil.showToast(Login.this, entity.getLogin_message() + "");
				} else if (3 == entity.getUser_login_sucess()) {
					ToastUtil.showToast(Login.this, entity.getLogin_message() + "");
				}
				break;
			case ERROR:
				ToastUtil.showToast(getApplicationContext(), "网络有问题，请检测");
				break;
			default:
				break;
			}

		};
	};

	private static String encodeParam(String value) {
		try {
			// Reserved characters are percent-encoded, so a password a&b is sent as a%26b and
			// cannot split the query string; if the encoding is rejected, the raw value is
			// returned.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/*
	 * 访问网络请求数据
	 */
	private void login() {
		// Connectivity is checked here to fail early, checked again before the request is built,
		// and checked once more inside the worker thread, since it can change before the thread
		// runs.
		if (!HttpUtils_2.isNetWorkConn(Login.this)) {
			ToastUtil.showToast(getApplicationContext(), "网络不给力，请检查网络设置!");
		} else {
			String uidStr = FunUtils.isBlankOrNullTo(login_phone.getText(), "");// 账号
			String pwdStr = FunUtils.isBlankOrNullTo(user_password.getText(), "");// 密码
			// The account must be 11 digits: a 1, then one of 3, 5, 7 or 8, then nine more digits.
			// So 13000000000 passes, while 12000000000 or a ten-digit entry fails.
			Pattern pattern = Pattern.compile("[1][3578]\\d{9}");
			Matcher matcher = pattern.matcher(uidStr);
			// Emptiness is tested before the pattern, so an empty field gets its own message
			// rather than the format message.
			if ("".equals(uidStr)) {
				ToastUtil.showToast(getApplicationContext(), "手机号不能为空");
			} else if (!matcher.matches()) {
				ToastUtil.showToast(getApplicationContext(), "请正确输入手机号！");
			} else if (CheckUtils.isBlankOrNull(pwdStr)) {
				ToastUtil.showToast(getApplicationContext(), "密码不能为空");
			} else if (!HttpUtils_2.isNetWorkConn(this)) {
				ToastUtil.showToast(getApplicationContext(), "网络无法访问,请检查网络");
			} else {
				// Spaces are stripped from the password before encoding, so ab c is sent as abc;
				// the outer replace also removes spaces from the other values. The account needs
				// no encoding because the pattern admits only digits.
				String url = (PATH + "userName=" + uidStr +"&passWord=" + encodeParam(pwdStr.replace(" ", "")) + "&mp_type=2" +"&xiaoqu_id=" +xiaoqu_id).replace(" ", "");
				new Thread(new Runnable() {

					@Override
					public void run() {
						// 判断网络
						if (!HttpUtils_2.isNetWorkConn(Login.this)) {
							// 网络不好时
							Message msg = Message.obtain();
							msg.what = ERROR;
							handler.sendMessage(msg);
						} else {
							// 正常从网络获取Json数据
							byte[] buff = HttpUtils_2.getHttpResult(url);
							// A null or empty response sends no message, so the screen shows
							// nothing. Otherwise the bytes are decoded with the platform default
							// charset and mapped by Fastjson onto Lo_Entity's properties.
							if (!(buff == null || buff.length == 0)) {
								String jsonString = new String(buff, 0, buff.length);
								// 使用Fastjson解析
								JSONObject jsonObject = JSON.parseObject(jsonString);
								Lo_Entity entity = JSON.toJavaObject(jsonObject, Lo_Entity.class);
								Message msg = Message.obtain();
								msg.obj = entity;
								msg.what = OK;
								handler.sendMessage(msg);
							}
						}
					}
				}).start();
			}
		}
	}
}
