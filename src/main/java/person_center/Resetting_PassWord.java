/*
 * Resets a password in two server round trips: the code button checks the phone and asks for an
 * SMS code, and the confirm button checks all four fields and submits the reset. Both go through
 * request, which fetches on a new thread, parses the JSON into ResetPwd_Entity and posts it to the
 * handler tagged CODE or OK, or posts ERROR when offline. On a successful reset the handler stores
 * the returned login info in preferences and in the application object, then returns to the main
 * screen.
 */
package person_center;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.AidMainActivity;

import custom.auto_layout.AutoLayoutActivity;

import entities.ResetPwd_Entity;

import java.util.regex.Pattern;

import sql.SharedPreUtils;

import utils.FunUtils;
import utils.HttpUtils_2;
import utils.ToastUtil;

/**
 * 重置密码：手机号 → 获取短信验证码（member/reset_code.php）→ 验证码 + 新密码（两次）
 * → member/reset_password.php，成功后按登录页的方式保存登录信息并回到主页。
 */
public class Resetting_PassWord extends AutoLayoutActivity {
	/**
	 * Message tags shared by request and the handler, telling the handler which request a response
	 * belongs to.
	 */
	private static final int OK = 1;
	private static final int ERROR = 2;
	private static final int CODE = 3;
	protected static final String PATH = "http://www.app.example/member/reset_password.php?";
	protected static final String PATH_CODE = "http://www.app.example/member/reset_code.php?";

	private View reset_pass_fanhui;
	private EditText reset_phone, reset_code, reset_new_password, reset_que_password;
	private TextView reset_queren;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resetting_password);

		reset_pass_fanhui = findViewById(R.id.reset_pass_fanhui);
		reset_phone = (EditText) findViewById(R.id.reset_phone);
		reset_code = (EditText) findViewById(R.id.reset_code);
		reset_new_password = (EditText) findViewById(R.id.reset_new_password);
		reset_que_password = (EditText) findViewById(R.id.reset_que_password);
		reset_queren = (TextView) findViewById(R.id.reset_queren);

		reset_pass_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.reset_get_code).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = FunUtils.isBlankOrNullTo(reset_phone.getText(), "");
				// Accepts exactly eleven digits, a 1 followed by 3, 5, 7 or 8: 13800000000 passes,
				// 14800000000 fails.
				if (!Pattern.compile("[1][3578]\\d{9}").matcher(phone).matches()) {
					ToastUtil.showToast(getApplicationContext(), "请正确输入手机号！");
				} else {
					request(PATH_CODE + "userName=" + phone + "&mp_type=2", CODE);
				}
			}
		});
		reset_queren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reset();
			}
		});
	}

	private void reset() {
		String phone = FunUtils.isBlankOrNullTo(reset_phone.getText(), "");
		String code = FunUtils.isBlankOrNullTo(reset_code.getText(), "");
		String new_pwd = FunUtils.isBlankOrNullTo(reset_new_password.getText(), "");
		String que_pwd = FunUtils.isBlankOrNullTo(reset_que_password.getText(), "");
		// Checks run in this order and only the first failure is shown, so the user fixes one
		// field at a time.
		if ("".equals(phone)) {
			ToastUtil.showToast(getApplicationContext(), "手机号不能为空");
		} else if (!Pattern.compile("[1][3578]\\d{9}").matcher(phone).matches()) {
			ToastUtil.showToast(getApplicationContext(), "请正确输入手机号！");
		} else if (TextUtils.isEmpty(code)) {
			ToastUtil.showToast(getApplicationContext(), "请输入验证码");
		} else if (TextUtils.isEmpty(new_pwd)) {
			ToastUtil.showToast(getApplicationContext(), "请输入新密码");
		} else if (!new_pwd.equals(que_pwd)) {
			ToastUtil.showToast(getApplicationContext(), "两次输入的密码不一致");
		} else {
			// Uri.encode turns a space in the new password into %20, so it survives the space
			// removal in request; phone and code are appended as typed.
			request(PATH + "userName=" + phone + "&code=" + code + "&passWord=" + Uri.encode(new_pwd) + "&mp_type=2", OK);
		}
	}

	private void request(String path, final int what) {
		// Every literal space is removed from the URL before fetching, including any typed into
		// the code field.
		final String url = path.replace(" ", "");
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (HttpUtils_2.isNetWorkConn(Resetting_PassWord.this)) {
					byte[] buff = HttpUtils_2.getHttpResult(url);
					// A null or empty body sends nothing to the handler.
					if (buff != null && buff.length != 0) {
						String jsonString = new String(buff, 0, buff.length);
						JSONObject object = JSON.parseObject(jsonString);
						ResetPwd_Entity entity = JSON.toJavaObject(object, ResetPwd_Entity.class);
						Message msg = Message.obtain();
						msg.obj = entity;
						msg.what = what;
						handler.sendMessage(msg);
					}
				} else {
					Message msg = Message.obtain();
					msg.what = ERROR;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs there and may show
	 * toasts and start activities.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CODE:
				ResetPwd_Entity sent = (ResetPwd_Entity) msg.obj;
				if (sent != null) {
					// Concatenation turns a null message into the text "null" rather than passing
					// null to the toast.
					ToastUtil.showToast(getApplicationContext(), sent.getSucess_message() + "");
				}
				break;
			case OK:
				ResetPwd_Entity entity = (ResetPwd_Entity) msg.obj;
				if (entity == null) {
					break;
				}
				ToastUtil.showToast(getApplicationContext(), entity.getSucess_message() + "");
				// Login data is saved only when sucess_id is 1 and login info is present;
				// otherwise the user only sees the server message and stays here.
				if (1 == entity.getSucess_id() && entity.getMember_login_info() != null) {
					ResetPwd_Entity.InfosEntity info = entity.getMember_login_info();
					// These are the preference keys other screens read member_id and login_mark
					// from.
					SharedPreUtils.putString(Resetting_PassWord.this, "member_id", info.getMember_id());
					SharedPreUtils.putString(Resetting_PassWord.this, "nick_name", info.getNick_name());
					SharedPreUtils.putString(Resetting_PassWord.this, "login_mark", info.getLogin_mark());
					SharedPreUtils.putString(Resetting_PassWord.this, "member_photo", info.getMember_photo());

					AidApplication myapp = (AidApplication) getApplication();
					myapp.userInfo.setUserId(info.getMember_id());
					myapp.userInfo.setUserName(info.getNick_name());
					myapp.userInfo.setUserHeadPicUrlNet(info.getMember_photo());
					myapp.userInfo.setLoginMark(info.getLogin_mark());

					Intent intent = new Intent(Resetting_PassWord.this, AidMainActivity.class);
					// CLEAR_TOP finishes the screens above an existing main activity instead of
					// stacking a new one on them.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}
				break;
			case ERROR:
				ToastUtil.showToast(getApplicationContext(), "网络有问题，请检测");
				break;
			default:
				break;
			}
		}
	};
}
