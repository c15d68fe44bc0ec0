/*
 * Lets the member pick a gender from three options, marks the current choice from a locally saved
 * flag, and sends the choice to the server. onClick records the flag and the values to send, then
 * LoadInfo issues the request on a worker thread with the member_id and login_mark saved at login.
 * The parsed Sex_Entity returns to handler on the main thread, which on success stores xingbie and
 * closes the screen.
 */
package me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import entities.Nick_Entity;
import entities.Sex_Entity;

import sql.SharedPreUtils;
import sql.SharedPreUtilss;

import utils.HttpUtils_2;
import utils.ParseJSon;
import utils.ToastUtil;

// 性别
public class Person_Sex extends AutoLayoutActivity {
	private TextView tv_nan, tv_nv, tv_secret;
	private ImageView im_ture_1, im_ture_2, im_ture_3;
	// 标志码
	private static final int OK = 1;
	private static final int ERROR = 2;
	private static final String PATH = "http://www.community.example/me/edit_xingbie.php?";
	private String new_xingbie;
	private int new_xingbie_id;
	private String login_mark;
	private String member_id;

	private Nick_Entity entity = new Nick_Entity();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_sex);
		init();
	}

	private void init() {
		tv_nan = (TextView) findViewById(R.id.tv_nan);
		tv_nv = (TextView) findViewById(R.id.tv_nv);
		tv_secret = (TextView) findViewById(R.id.tv_secret);

		im_ture_1 = (ImageView) findViewById(R.id.im_ture_1);
		im_ture_2 = (ImageView) findViewById(R.id.im_ture_2);
		im_ture_3 = (ImageView) findViewById(R.id.im_ture_3);
		// sex_ll holds 1, 2 or 3 for the option last tapped. Both an unset value of 0 and 3 fall
		// to the else branch, so the third option is marked by default.
		int flag = SharedPreUtilss.getInt(this, "sex_ll", 0);
		if (flag == 1) {
			im_ture_1.setVisibility(View.VISIBLE);
		} else if (flag == 2) {
			im_ture_2.setVisibility(View.VISIBLE);
		} else {
			im_ture_3.setVisibility(View.VISIBLE);
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		// 退出
		case R.id.person_fanhui:
			finish();
			break;
		// 男
		case R.id.linear_select_1:
			// The flag is saved before the request goes out, so the next visit marks this option
			// even if the server call does not succeed.
			SharedPreUtilss.putInt(this, "sex_ll", 1);
			new_xingbie_id = 1;
			new_xingbie = "男";
			LoadInfo();
			break;
		case R.id.linear_select_2:
			SharedPreUtilss.putInt(this, "sex_ll", 2);
			new_xingbie_id = 2;
			new_xingbie = "女";
			LoadInfo();
			break;
		case R.id.linear_select_3:
			SharedPreUtilss.putInt(this, "sex_ll", 3);
			// The third option stores flag 3 locally but sends id 0, so this is the only case
			// where the local flag and the server id differ.
			new_xingbie_id = 0;
			new_xingbie = "保密";
			LoadInfo();
			break;
		}
	}

	/*
	 * 从后台获取性别修改数据
	 */
	private void LoadInfo() {
		login_mark = SharedPreUtils.getString(this, "login_mark", "");
		member_id = SharedPreUtils.getString(this, "member_id", "");
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 判断网络
				if (!HttpUtils_2.isNetWorkConn(Person_Sex.this)) {
					// 网络不好时
					Message msg = Message.obtain();
					msg.what = ERROR;
					handler.sendMessage(msg);
				} else {
					// 正常从网络获取Json数据
					byte[] buff = HttpUtils_2.getHttpResult(PATH + "member_id=" + member_id
							+ "&login_mark=" + login_mark + "&new_xingbie_id=" + new_xingbie_id
							+ "&new_xingbie=" + new_xingbie);
					if (!(buff == null || buff.length == 0)) {
						String jsonString = new String(buff, 0, buff.length);
						Log.i("TAGGG", jsonString);
						Sex_Entity list = ParseJSon.parseSexJson(jsonString);
						Message msg = Message.obtain();
						msg.obj = list;
						msg.what = OK;
						handler.sendMessage(msg);
					}
				}
			}
		}).start();

	}

	/*
	 * 展示从网络请求下来的数据
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OK:
				Sex_Entity entity = (Sex_Entity) msg.obj;
				if (entity != null) {
					// Only sucess_id 1 stores xingbie and closes the screen; other results and a
					// null entity leave it open with no message.
					if (entity.getSucess_id() == 1) {
						ToastUtil.showToast(getApplicationContext(), entity.getSucess_message());
						String xingbie = entity.getXingbie();
						SharedPreUtils.putString(getApplicationContext(), "xingbie", xingbie);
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
}
