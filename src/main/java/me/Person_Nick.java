/*
 * Lets the user change their nickname. A click on the change button reads the typed name and the
 * member id and login mark from shared preferences, then sends the request on a background thread.
 * The parsed reply goes to the handler on the main thread, which shows the server's message and,
 * on success, saves the new nickname and closes the screen.
 */
package me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import entities.Nick_Entity;

import sql.SharedPreUtils;

import utils.HttpUtils_2;
import utils.ParseJSon;
import utils.ToastUtil;

// 昵称
public class Person_Nick extends AutoLayoutActivity {
	private EditText input_name;
	// 标志码
	private static final int OK = 1;
	private static final int ERROR = 2;
	private static final String PATH = "http://www.community.example/me/edit_nick_name.php?";
	private String member_id;
	private String login_mark;
	private String nick_name;
	private Nick_Entity entity = new Nick_Entity();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_nick);
		init();
	};

	private void init() {
		input_name = (EditText) findViewById(R.id.ed_name);
	}

	/*
	 * 展示从网络请求下来的数据
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OK:
				// msg.obj is only ever a Nick_Entity from the parser, but it may be null, which is
				// checked next.
				entity = (Nick_Entity) msg.obj;
				if (entity != null) {
					ToastUtil.showToast(getApplicationContext(), entity.getSucess_message());
					// Only a success id of 1 saves the nickname; any other id just shows the
					// toast.
					if (entity.getSucess_id() == 1) {
						nick_name = entity.getNick_name();
						SharedPreUtils.putString(getApplicationContext(), "nick_name", nick_name);
						finish();
					}
				}
				break;
			case ERROR:
				ToastUtil.showToast(getApplicationContext(), "网络开小差了，请检查网络");
				break;
			default:
				break;
			}
		};
	};

	/*
	 * 访问网络请求数据
	 */
	private void QingQiu() {
		String new_nick_name = input_name.getText().toString().trim();
		member_id = SharedPreUtils.getString(getApplicationContext(), "member_id", "");
		login_mark = SharedPreUtils.getString(getApplicationContext(), "login_mark", "");
		// The replace strips every space, including inner ones, so a name typed as "a b" is sent
		// as "ab".
		String url = (PATH + "member_id=" + member_id + "&login_mark=" + login_mark
				+ "&new_nick_name=" + new_nick_name).replace(" ", "");
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 判断网络
				if (!HttpUtils_2.isNetWorkConn(Person_Nick.this)) {
					// 网络不好时
					Message msg = Message.obtain();
					msg.what = ERROR;
					handler.sendMessage(msg);
				} else {
					// 正常从网络获取Json数据
					byte[] buff = HttpUtils_2.getHttpResult(url);
					// On a null or empty reply nothing is posted, so the user sees no toast.
					if (!(buff == null || buff.length == 0)) {
						// Decodes with the platform default charset.
						String jsonString = new String(buff, 0, buff.length);
						Nick_Entity list = ParseJSon.parseNickJson(jsonString);
						Message msg = Message.obtain();
						msg.obj = list;
						msg.what = OK;
						handler.sendMessage(msg);
					}
				}
			}
		}).start();
	}

	public void onClick(View view) {
		// Any other view id falls through and does nothing.
		switch (view.getId()) {
		// 退出
		case R.id.person_fanhui:
			finish();
			break;
		// 更改昵称
		case R.id.nick_change:
			QingQiu();
			break;
		}
	};
}
