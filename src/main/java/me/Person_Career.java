/*
 * Sends the occupation the member types to the server and, once the server confirms, saves the
 * returned occupation locally and closes. onClick starts QingQiu, which builds the request from
 * the member_id and login_mark saved at login and fetches it on a worker thread. The parsed
 * Caeer_Entity reaches handler on the main thread as an OK message.
 */
package me;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.torlano.shequbao.R;

import entities.Caeer_Entity;

import sql.SharedPreUtils;

import utils.HttpUtils_2;
import utils.ParseJSon;
import utils.ToastUtil;

public class Person_Career extends Activity {
	private EditText ed_career;
	// 标志码
	private static final int OK = 1;
	private static final int ERROR = 2;
	private static final String PATH = "http://www.community.example/me/edit_zhiye.php?";
	private String member_id;
	private String login_mark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_career);
		ed_career = (EditText) findViewById(R.id.ed_career);

	};

	/**
	 * Has the public void (View) form that an android:onClick attribute binds to; this class
	 * registers no listener itself.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		// 退出
		case R.id.person_fanhui:
			finish();
			break;
		// 修改职业
		case R.id.bun_career:
			QingQiu();
			break;
		}
	};

	/*
	 * 展示从网络请求下来的数据
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OK:
				Caeer_Entity entity = (Caeer_Entity) msg.obj;
				// Only sucess_id 1 stores zhiye and closes the screen. Any other result, a null
				// entity or an ERROR message falls through with no toast and leaves the screen
				// open.
				if (entity != null) {
					if (entity.getSucess_id() == 1) {
						ToastUtil.showToast(getApplicationContext(), entity.getSucess_message());
						String zhiye = entity.getZhiye();
						SharedPreUtils.putString(getApplicationContext(), "zhiye", zhiye);
						finish();
					}
				}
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
		String career = ed_career.getText().toString().trim();
		member_id = SharedPreUtils.getString(getApplicationContext(), "member_id", "");
		login_mark = SharedPreUtils.getString(getApplicationContext(), "login_mark", "");
		// The text is trimmed and every remaining space is then removed, so Senior Dev is sent as
		// SeniorDev.
		String url2 = (PATH + "member_id=" + member_id + "&login_mark=" + login_mark + "&new_zhiye="
				+ career).replace(" ", "");
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 判断网络
				if (!HttpUtils_2.isNetWorkConn(Person_Career.this)) {
					// 网络不好时
					Message msg = Message.obtain();
					msg.what = ERROR;
					handler.sendMessage(msg);
				} else {
					// 正常从网络获取Json数据
					byte[] buff = HttpUtils_2.getHttpResult(url2);
					if (!(buff == null || buff.length == 0)) {
						String jsonString = new String(buff, 0, buff.length);
						Caeer_Entity entity = ParseJSon.parseCaeerJson(jsonString);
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
