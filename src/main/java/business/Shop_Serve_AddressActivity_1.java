/*
 * Collects a recipient name, phone number, street address and a province/city/district chosen on a
 * separate picker screen, checks them, and sends them as query parameters of a GET request on a
 * background thread. The worker thread parses the JSON reply into Address_1_Entity and posts it to
 * handler, which runs on the main thread. A success mark of 1 shows the server message, opens
 * Shop_Serve_addressActivity and closes this screen. The region fields are filled only by
 * onActivityResult, and is_set is flipped between 0 and 1 by the linear_yes_no row. Each text
 * field has a clear icon that is visible only while the field holds text.
 */
package business;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import entities.Address_1_Entity;

import me.Login;

import person_center.Shop_Serve_addressActivity;
import person_center.WheelViewTimeActivity;

import sql.SharedPreUtils;
import sql.SharedPreUtilss;

import utils.HttpUtils_2;
import utils.ToastUtil;

public class Shop_Serve_AddressActivity_1 extends AutoLayoutActivity{
	protected static final String PATH = "http://api.example/mall/add_address.php?";
	/**
	 * Values of Message.what that the worker thread sends to handler: OK carries a parsed reply
	 * and ERROR means no network.
	 */
	private static final int OK = 1;
	private static final int ERROR = 2;
	// 收件人
	private EditText address_name;
	// 电话
	private EditText address_phone;
	// 地址
	private EditText address_detail;

	/**
	 * Copies of the field text taken when save is clicked; requestData and handler read these
	 * copies, not the EditTexts.
	 */
	private String name;
	private String phone;
	private String detail;
	
	// 所在省
	private String mCurrentProviceName;
	// 所在市
	private String mCurrentCityName;
	// 所在区
	private String mCurrentDistrictName;
	/**
	 * Clear icons for the name, phone and address fields, in that order.
	 */
	private ImageView xs_yc_1;
	private ImageView xs_yc_2;
	private ImageView xs_yc_3;
	/**
	 * Shows the chosen region as text; it is never typed into, because touching it removes the
	 * keyboard and clicking it opens the picker.
	 */
	private EditText btnn_password;
	private LinearLayout linear_yes_no;
	private ImageView im_check;



	
	/**
	 * The handler is created together with the activity on the main thread, so its messages run
	 * there and can show toasts and start activities.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case OK:
				// An empty copy throws away the reply and shows a failure toast.
				if (name.length() == 0 || phone.length() == 0
						|| detail.length() == 0) {
					ToastUtil.showToast(getApplicationContext(), "地址添加失败,请重新选择");
					return;
				}
				Address_1_Entity entity = (Address_1_Entity) msg.obj;
				if (entity != null) {
					// Only mark 1 counts as success; any other mark or a null entity leaves the
					// user on this screen without a message.
					if (1 == entity.getLogin_sucess_mark()) {
						ToastUtil.showToast(getApplicationContext(),
								entity.getSucess_message());
						Intent intent = new Intent(Shop_Serve_AddressActivity_1.this,
								Shop_Serve_addressActivity.class);
						startActivity(intent);
						finish();
					} 
				}
				
				break;
			case ERROR:
				ToastUtil.showToast(getApplicationContext(), "网络有问题,请检查网络");
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Either 0 or 1; each click on linear_yes_no flips it and swaps the check image, and it is
	 * sent as the is_set query parameter.
	 */
	int is_set=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_serve_addressd_1);
		
		init();
		// TYPE_NULL keeps the soft keyboard from opening; returning false leaves the touch
		// unconsumed, so normal click handling still runs.
		btnn_password.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				btnn_password.setInputType(InputType.TYPE_NULL); 
				return false;
			}
		});	
		// Both methods attach listeners to fields that init assigns, so they must run after init.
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
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
				// shift as text appears or is cleared.
				if (s.length()==0) {
					xs_yc_1.setVisibility(View.INVISIBLE);
				} else {
					xs_yc_1.setVisibility(View.VISIBLE);
				}
			}
		});
		address_phone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length()==0) {
					xs_yc_2.setVisibility(View.INVISIBLE);
				} else {
					xs_yc_2.setVisibility(View.VISIBLE);
				}
			}
		});
		address_detail.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length()==0) {
					xs_yc_3.setVisibility(View.INVISIBLE);
				} else {
					xs_yc_3.setVisibility(View.VISIBLE);
				}
			}
		});
		
	}

	/**
	 * Must run before any other setup, because every listener and handler reads the fields
	 * assigned here.
	 */
	private void init(){
		address_name = (EditText) findViewById(R.id.address_name);
		address_phone = (EditText) findViewById(R.id.address_phone);
		btnn_password = (EditText) findViewById(R.id.btnn_password);
		address_detail = (EditText) findViewById(R.id.address_detail);
		xs_yc_1 = (ImageView) findViewById(R.id.xs_yc_1);
		xs_yc_2 = (ImageView) findViewById(R.id.xs_yc_2);
		xs_yc_3 = (ImageView) findViewById(R.id.xs_yc_3);
		linear_yes_no = (LinearLayout) findViewById(R.id.linear_yes_no);
		im_check = (ImageView) findViewById(R.id.im_check);
	}
	
	/**
	 * Dispatches clicks by view id; ids not listed are ignored.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.serve_address_1_comeBack:
			finish();
			break;

		case R.id.btnn_password:
			Intent intent = new Intent(Shop_Serve_AddressActivity_1.this, WheelViewTimeActivity.class);
            // Request code 1000 is matched in onActivityResult to read back the chosen region.
            startActivityForResult(intent, 1000);
			break;
		case R.id.linear_yes_no:
			if (is_set==0) {
				im_check.setImageResource(R.drawable.selected_1);
				is_set=1;
			}else {
				im_check.setImageResource(R.drawable.select_1);
				is_set=0;
			}
			break;
		case R.id.address_save:// 保存
			
			// Takes the copies that the validation below, requestData and handler all use.
			name = address_name.getText().toString();
			phone = address_phone.getText().toString();
			detail = address_detail.getText().toString();
			
			
			// These values are stored before any check, so empty or invalid input is also saved.
			SharedPreUtilss.putString(this, "name", name);
			SharedPreUtilss.putString(this, "phone", phone);
			SharedPreUtilss.putString(this, "detail", detail);
			if (name.length() == 0) {
				ToastUtil.showToast(getApplicationContext(), "收货人不能为空");
				return;
			}

			if (phone.length() == 0) {
				ToastUtil.showToast(getApplicationContext(), "手机号不能为空");
				return;
			}
			
			// judgePhoneNums shows its own error toast, so a failed check only needs to return.
			if (judgePhoneNums(phone)) {

			} else {
				
				return;
			}

			if (detail.length() == 0) {
				ToastUtil.showToast(getApplicationContext(), "地址不能为空");
				return;
			}
			
			requestData();
			break;
		default:
			break;
		}
	}

	// 判断手机号码是否合法
	private boolean judgePhoneNums(String phoneNums) {
		// For example, "13812345678" has 11 characters and a second digit of 3, so it passes;
		// "12812345678" fails on the second digit.
		if (isMatchLength(phoneNums, 11) && isMobileNO(phoneNums)) {
			return true;
		}
		ToastUtil.showToast(getApplicationContext(), "您输入的电话号码有误，请您检查！~");
		return false;
	}

	private boolean isMobileNO(String mobileNums) {
		// "[1]"代表第1位为数字1，"[34578]"代表第二位可以为3、4、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		String telRegex = "[1][34578]\\d{9}";
		if (TextUtils.isEmpty(mobileNums))
			return false;
		else
			return mobileNums.matches(telRegex);
	}

	/*
	 * 判断一串字符的长度 text：需要判断的字符串 length:需要判断的长度
	 */
	private boolean isMatchLength(String text, int length) {
		if (text == null || text.equals("") || text.length() != length) {
			return false;
		}
		return true;
	}

	/**
	 * A null value becomes an empty parameter, which is what a region sends before the picker has
	 * returned; UTF-8 is a standard charset, so the catch branch falls back to the raw value.
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	private void requestData() {
		
		final String member_id = SharedPreUtils.getString(
				getApplicationContext(), "member_id", "");
		final String login_mark = SharedPreUtils.getString(
				getApplicationContext(), "login_mark", "");
		// URLEncoder turns spaces into '+', so the final replace only removes spaces from
		// member_id or login_mark, which are not encoded.
		final String url1 = ("http://api.example/mall/add_address.php?member_id="
				+ member_id + "&login_mark=" + login_mark + "&ren_name=" + encode(name)
				+ "&tel_phone=" + encode(phone) + "&province_name="+encode(mCurrentProviceName)+"&city_name="+encode(mCurrentCityName)+"&area_name="+encode(mCurrentDistrictName)+"&new_address="+encode(detail)
				+ "&is_set=" + is_set).replace(" ", "");
		new Thread(new Runnable() {

			@Override
			public void run() {
				// A missing member id means no stored login, so the login screen opens instead of
				// a request.
				if (member_id.length() == 0) {
					Intent intent = new Intent(Shop_Serve_AddressActivity_1.this,
							Login.class);
					startActivity(intent);
					finish();
				} else {
					if (HttpUtils_2.isNetWorkConn(Shop_Serve_AddressActivity_1.this)) {
						byte[] buff = HttpUtils_2.getHttpResult(url1);
						// A null or empty body posts nothing, so the screen stays as it is with no
						// message.
						if (buff == null || buff.length == 0) {

						} else {
							// Decodes with the platform default charset.
							String jsonString = new String(buff, 0, buff.length);
							Address_1_Entity entity;
							try {
								JSONObject object = JSON.parseObject(jsonString);
								entity = JSON.toJavaObject(object,
										Address_1_Entity.class);
							} catch (Exception e) {
								// A reply that is not valid JSON ends the thread without posting
								// anything.
								return;
							}
							Message msg = Message.obtain();
							msg.obj = entity;
							msg.what = OK;
							handler.sendMessage(msg);
						}

					} else {
						// No connection posts ERROR, which shows the network toast.
						Message msg = Message.obtain();
						msg.what = ERROR;
						handler.sendMessage(msg);
					}
				}

			}
		}).start();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
            Intent data) 
	{
	    super.onActivityResult(requestCode, resultCode, data);
	    switch(requestCode)
	    {
	            case 1000:      
	    			// Only result 1001 carries a region; other results leave the earlier values
	    			// and text unchanged.
	    			switch (resultCode) {
	    			case 1001:
	    				mCurrentProviceName = data.getStringExtra("mCurrentProviceName");
	                    mCurrentCityName = data
	                               .getStringExtra("mCurrentCityName");
	                    mCurrentDistrictName = data
	                               .getStringExtra("mCurrentDistrictName");
	                    
	                    // Joins the three names with single spaces, for example "A B C".
	                    btnn_password.setText(mCurrentProviceName + " " + mCurrentCityName + " "
	                               + mCurrentDistrictName);
	                    
	                break;
	    		}
	        break;           
	     }
	}
		
}
