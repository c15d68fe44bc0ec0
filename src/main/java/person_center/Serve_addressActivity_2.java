/*
 * Edits one saved service address. onCreate fills the form from the launching extras; the region
 * label is built from three name fields that the region picker's result replaces, and the default
 * switch toggles is_set between 0 and 1. The save button checks the fields in order, then save
 * builds a GET URL from the stored credentials and form values, fetches it on a worker thread and
 * posts the parsed Address_1_Entity to the handler. On success the handler opens the address list
 * and closes this editor.
 */
package person_center;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import entities.Address_1_Entity;

import sql.SharedPreUtils;

import utils.HttpUtils_2;
import utils.ToastUtil;

/**
 * 修改服务地址：Serve_addressActivity 读取 edit_address_show.php 后打开，附带 address、city_name、
 * province_name、ren_name、tel_phone、zone_name、juti_address、address_id、is_set。
 * 表单与 Serve_AddressActivity_1 相同（地区由 WheelViewTimeActivity 选），保存后回到地址列表。
 */
public class Serve_addressActivity_2 extends AutoLayoutActivity implements View.OnClickListener {
	private static final int OK = 1;
	private static final int ERROR = 2;
	protected static final String PATH = "http://www.mall-service.example/mall/edit_address.php?";

	private EditText edit_address_name, edit_address_phone, edit_address_detail;
	private TextView edit_address_region;
	private ImageView edit_address_check;

	/**
	 * Identifies the address being edited; taken from the extras and sent back unchanged by save.
	 */
	private String address_id;
	private String name, phone, detail;
	private String mCurrentProviceName, mCurrentCityName, mCurrentDistrictName;
	/**
	 * 1 marks the address as default; the extra "1" maps to 1, and any other value, including a
	 * missing one, maps to 0.
	 */
	private int is_set = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serve_address_edit);

		edit_address_name = (EditText) findViewById(R.id.edit_address_name);
		edit_address_phone = (EditText) findViewById(R.id.edit_address_phone);
		edit_address_detail = (EditText) findViewById(R.id.edit_address_detail);
		edit_address_region = (TextView) findViewById(R.id.edit_address_region);
		edit_address_check = (ImageView) findViewById(R.id.edit_address_check);

		findViewById(R.id.edit_address_fanhui).setOnClickListener(this);
		findViewById(R.id.edit_address_save).setOnClickListener(this);
		findViewById(R.id.edit_address_default).setOnClickListener(this);
		edit_address_region.setOnClickListener(this);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			address_id = bundle.getString("address_id");
			mCurrentProviceName = bundle.getString("province_name");
			mCurrentCityName = bundle.getString("city_name");
			mCurrentDistrictName = bundle.getString("zone_name");
			edit_address_name.setText(bundle.getString("ren_name"));
			edit_address_phone.setText(bundle.getString("tel_phone"));
			edit_address_detail.setText(bundle.getString("juti_address"));
			is_set = "1".equals(bundle.getString("is_set")) ? 1 : 0;
		}
		// With no extras all three names are null, nonNull turns them into "", and the label
		// becomes two spaces.
		showRegion();
		edit_address_check.setImageResource(is_set == 1 ? R.drawable.selected_1 : R.drawable.select_1);
	}

	private void showRegion() {
		edit_address_region.setText(nonNull(mCurrentProviceName) + " " + nonNull(mCurrentCityName)
				+ " " + nonNull(mCurrentDistrictName));
	}

	/**
	 * Maps null to "" so a missing region name prints nothing, instead of "null", in both the
	 * label and the URL.
	 */
	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_address_fanhui:
			finish();
			break;
		case R.id.edit_address_region:
			// Request code 1000 is matched in onActivityResult, where the picker's reply carries
			// result code 1001.
			startActivityForResult(new Intent(this, WheelViewTimeActivity.class), 1000);
			break;
		case R.id.edit_address_default:
			// Flips 0 to 1 and 1 to 0, then redraws the check icon to match.
			is_set = is_set == 0 ? 1 : 0;
			edit_address_check.setImageResource(is_set == 1 ? R.drawable.selected_1 : R.drawable.select_1);
			break;
		case R.id.edit_address_save:
			name = edit_address_name.getText().toString();
			phone = edit_address_phone.getText().toString();
			detail = edit_address_detail.getText().toString();
			// Only an empty field fails; the checks stop at the first failure.
			if (name.length() == 0) {
				ToastUtil.showToast(getApplicationContext(), "收货人不能为空");
			} else if (phone.length() == 0) {
				ToastUtil.showToast(getApplicationContext(), "手机号不能为空");
			} else if (!phone.matches("[1][34578]\\d{9}")) {
				ToastUtil.showToast(getApplicationContext(), "您输入的电话号码有误，请您检查！~");
			} else if (detail.length() == 0) {
				ToastUtil.showToast(getApplicationContext(), "地址不能为空");
			} else {
				save();
			}
			break;
		default:
			break;
		}
	}

	private void save() {
		String member_id = SharedPreUtils.getString(getApplicationContext(), "member_id", "");
		String login_mark = SharedPreUtils.getString(getApplicationContext(), "login_mark", "");
		// Spaces are removed from the whole URL, including those inside the name, detail and
		// region names.
		final String url = (PATH + "member_id=" + member_id + "&login_mark=" + login_mark
				+ "&address_id=" + address_id + "&ren_name=" + name + "&tel_phone=" + phone
				+ "&province_name=" + nonNull(mCurrentProviceName) + "&city_name=" + nonNull(mCurrentCityName)
				+ "&area_name=" + nonNull(mCurrentDistrictName) + "&new_address=" + detail
				+ "&is_set=" + is_set).replace(" ", "");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// When offline the handler gets ERROR and shows a network toast instead.
				if (HttpUtils_2.isNetWorkConn(Serve_addressActivity_2.this)) {
					byte[] buff = HttpUtils_2.getHttpResult(url);
					if (buff != null && buff.length != 0) {
						JSONObject object = JSON.parseObject(new String(buff, 0, buff.length));
						Address_1_Entity entity = JSON.toJavaObject(object, Address_1_Entity.class);
						Message msg = Message.obtain();
						msg.obj = entity;
						msg.what = OK;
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

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OK:
				Address_1_Entity entity = (Address_1_Entity) msg.obj;
				if (entity == null) {
					break;
				}
				ToastUtil.showToast(getApplicationContext(), entity.getSucess_message());
				// Success needs login_sucess_mark equal to the integer 1 and sucess_id equal to
				// the string "1".
				if (1 == entity.getLogin_sucess_mark() && "1".equals(entity.getSucess_id())) {
					startActivity(new Intent(Serve_addressActivity_2.this, Serve_addressActivity.class));
					finish();
				}
				break;
			case ERROR:
				ToastUtil.showToast(getApplicationContext(), "网络有问题,请检查网络");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a 1001 result with data changes the region; cancelling the picker keeps the
		// previous names.
		if (requestCode == 1000 && resultCode == 1001 && data != null) {
			mCurrentProviceName = data.getStringExtra("mCurrentProviceName");
			mCurrentCityName = data.getStringExtra("mCurrentCityName");
			mCurrentDistrictName = data.getStringExtra("mCurrentDistrictName");
			showRegion();
		}
	}
}
