/*
 * Collects a new delivery address (recipient, phone, region, street detail and a default flag) and
 * sends it to the server as a GET request. onCreate looks up the views and attaches the clear-icon
 * and text listeners. onClick handles back, the region picker, the default toggle and save. Save
 * validates the input and calls requestData, which fetches on a worker thread and posts the parsed
 * reply to handler on the main thread. The region names are set only when onActivityResult
 * receives the picker's result.
 */
package person_center;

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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import entities.Address_1_Entity;

import me.Login;

import sql.SharedPreUtils;
import sql.SharedPreUtilss;

import utils.HttpUtils_2;
import utils.ToastUtil;

public class Serve_AddressActivity_1 extends AutoLayoutActivity {
	/**
	 * Message codes shared by requestData and handler: OK carries the parsed entity in obj, and
	 * ERROR means there was no network connection.
	 */
	private static final int OK = 1;
	private static final int ERROR = 2;
	protected static final String PATH = "http://www.mall-service.example/mall/add_address.php?";
	/**
	 * btnn_password shows the region picked in WheelViewTimeActivity, and typing into it is
	 * disabled on touch.
	 */
	private EditText address_name,address_phone,btnn_password,address_detail;
	/**
	 * Clear icons for the name, phone and detail fields, visible only while the matching field has
	 * text.
	 */
	private ImageView xs_yc_1,xs_yc_2,xs_yc_3;
	private LinearLayout linear_yes_no;
	/**
	 * name, phone and detail are captured on save and read again later by requestData and handler.
	 */
	private String name;
	private String phone;
	private String detail;
	private ImageView im_check;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serve_addressd_1);
		// init must run first, because the listener setup below dereferences the fields it
		// assigns.
		init();
		// Setting TYPE_NULL on touch keeps the soft keyboard from opening, and returning false
		// lets the touch continue to normal click handling.
		btnn_password.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				btnn_password.setInputType(InputType.TYPE_NULL);
				return false;
			}
		});
		hiden();
		clearAll();
	}
	
	private void clearAll() {
		xs_yc_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				address_name.setText("");
			}
		});
		xs_yc_2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				address_phone.setText("");
			}
		});
		xs_yc_3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				address_detail.setText("");
			}
		});
	}

	private void hiden() {
		address_name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
				// An empty field hides its clear icon, including after the icon itself empties the
				// field.
				if (arg0.length() == 0) {
					xs_yc_1.setVisibility(View.INVISIBLE);
				}else {
					xs_yc_1.setVisibility(View.VISIBLE);
				}
			}
		});
		address_phone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				if (arg0.length() == 0) {
					xs_yc_2.setVisibility(View.INVISIBLE);
				}else {
					xs_yc_2.setVisibility(View.VISIBLE);
				}
				
			}
		});
		
		address_detail.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				if (arg0.length() == 0) {
					xs_yc_3.setVisibility(View.INVISIBLE);
				}else {
					xs_yc_3.setVisibility(View.VISIBLE);
				}
			}
		});
		
	}
	private void init() {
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
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.serve_address_1_comeBack:
			finish();
			break;
	    case R.id.btnn_password:
	    	Intent intent = new Intent(this,WheelViewTimeActivity.class);
	    	// onActivityResult matches request code 1000 and accepts only result code 1001.
	    	startActivityForResult(intent, 1000);
			break;
	    case R.id.linear_yes_no:
	    	// Toggles the flag between 0 and 1 and swaps the check image to match.
	    	if (is_set == 0) {
	    		im_check.setImageResource(R.drawable.selected_1);
		        is_set = 1;
			}else {
				im_check.setImageResource(R.drawable.select_1);
		        is_set = 0;
			}
	    	break;
		case R.id.address_save:
			name = address_name.getText().toString();
			phone = address_phone.getText().toString();
			detail = address_detail.getText().toString();
			// The values are stored before validation, so empty or invalid input is saved too.
			SharedPreUtilss.putString(Serve_AddressActivity_1.this, "name", name);
			SharedPreUtilss.putString(Serve_AddressActivity_1.this, "phone", phone);
			SharedPreUtilss.putString(Serve_AddressActivity_1.this, "detail", detail);
			// The checks run in order: name, phone, phone format, then detail, and only the first
			// failure is shown. judgePhoneNums toasts its own error, so it has no else branch
			// here.
			if (name.length() == 0) {
				ToastUtil.showToast(getApplicationContext(), "收货人不能为空");
			}else if (phone.length() == 0) {
				ToastUtil.showToast(getApplicationContext(), "手机号不能为空");
			}else if (judgePhoneNums(phone)) {
				if (detail.length() == 0) {
					ToastUtil.showToast(getApplicationContext(), "地址不能为空");
				}else {
					requestData();
				}
			}
		    break;
		default:
			break;
		}
	}
	/**
	 * 判断手机合格合法
	 */
	private boolean judgePhoneNums(String phoneNums) {
		// Both checks must pass. For example, 13812345678 passes, while 12812345678 fails because
		// its second digit is not 3, 4, 5, 7 or 8.
		if (isMatchLength(phoneNums, 11) 
				&& isMobileNO(phoneNums)) {
				
				return true;
			}
			ToastUtil.showToast(getApplicationContext(),"您输入的电话号码有误，请您检查！~");
			return false;
		
	}
	private boolean isMobileNO(String mobileNums) {
	    /**
	     * 判断字符串是否符合手机号码格式
	     */
		String telRegex = "[1][34578]\\d{9}";
	    // The pattern needs a leading 1, one of 3, 4, 5, 7 or 8, and then nine digits. matches()
	    // must cover the whole string, which gives 11 digits.
	    if (TextUtils.isEmpty(mobileNums)) return false;
	    else return mobileNums.matches(telRegex);
	}
	
	   /** 
     * 判断字符串是否符合长度
     */
    private boolean isMatchLength(String str ,int length){
    	// Null and empty input return false before length is read, so null never throws here.
    	if (str !=null && !str.equals("") && str.length() == length) {
			return true;
		}
    	return false;
    }

    /**
     * Default-address flag, either 0 or 1, sent unencoded as is_set.
     */
    int is_set = 0;
    
	private void requestData() {
		// An empty member_id sends the user to Login instead of making the request.
		final String member_id = SharedPreUtils.getString(getApplicationContext(), "member_id", "");
        String login_mark = SharedPreUtils.getString(getApplicationContext(), "login_mark", "");
        // Form values and region names pass through enc, but member_id, login_mark and is_set do
        // not. URLEncoder turns spaces into '+', so the final replace only removes spaces from the
        // unencoded credentials.
        final String url1 = (PATH+"member_id="+member_id+"&login_mark="+login_mark+"&ren_name="+enc(name)+"&tel_phone="+enc(phone)+
        		"&province_name="+enc(mCurrentProviceName)+"&city_name="+enc(mCurrentCityName)+"&area_name="+enc(mCurrentDistrictName)
        		+"&new_address="+enc(detail)+"&is_set="+is_set).replace(" ", "");
        new Thread(new Runnable() {
			@Override
			public void run() {
				if (member_id.length() == 0) {
					Intent intent = new Intent(Serve_AddressActivity_1.this,Login.class);
	    			startActivity(intent);
	    			finish();
				}else {
					if (HttpUtils_2.isNetWorkConn(Serve_AddressActivity_1.this)) {
						byte[] buff = HttpUtils_2.getHttpResult(url1);
						// A null or empty response posts no message, so the screen stays
						// unchanged.
						if (buff != null && buff.length != 0) {
							String jsonString = new String(buff, 0, buff.length);
							Address_1_Entity entity;
							try {
								JSONObject object = JSON.parseObject(jsonString);
								//将json格式的数据转换成对象
								entity = JSON.toJavaObject(object, Address_1_Entity.class);
							} catch (JSONException e) {
								// A parse failure returns without posting a message.
								return;
							}
							//用消息机制封装对象
							Message msg = Message.obtain();
							msg.obj = entity;
							msg.what = OK;
							//发送消息
							handler.sendMessage(msg);
						}
					} else {
						Message msg = Message.obtain();
						msg.what = ERROR;
						handler.sendMessage(msg);
					}
				}
				
			}
		}).start();
	}
			
	/**
	 * Null becomes an empty string before UTF-8 encoding, so region names that were never picked
	 * are sent as empty parameters.
	 */
	private static String enc(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates it, here the main
	 * thread, so toasts and navigation run safely here.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OK:
				// The fields are checked again before the reply is acted on, and an empty one
				// shows a failure toast.
				if (name.length() == 0 || phone.length() == 0 || detail.length() == 0) {
					ToastUtil.showToast(getApplicationContext(), "地址添加失败,请重新选择");
				}else {
					//拿到消息携带的数据
					Address_1_Entity entity = (Address_1_Entity) msg.obj;
					if (entity != null) {
						// Only a mark of 1 counts as success: the server message is shown,
						// Serve_addressActivity opens and this screen closes. Any other mark shows
						// nothing.
						if (1 == entity.getLogin_sucess_mark()) {
							ToastUtil.showToast(getApplicationContext(), entity.getSucess_message());
							Intent intent2 = new Intent(Serve_AddressActivity_1.this, Serve_addressActivity.class);
			    			startActivity(intent2);
			    			finish();
						}
					}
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
	/**
	 * Set by onActivityResult and read by requestData. They stay null until the picker returns
	 * result 1001.
	 */
	private String mCurrentProviceName;
	private String mCurrentCityName;
	private String mCurrentDistrictName;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
	    super.onActivityResult(requestCode, resultCode, data);
	    switch (requestCode) {
		case 1000:
			switch (resultCode) {
			case 1001:
				mCurrentProviceName = data.getStringExtra("mCurrentProviceName");
			    mCurrentCityName = data.getStringExtra("mCurrentCityName");
			    mCurrentDistrictName = data.getStringExtra("mCurrentDistrictName");
				// Shows the three names joined by single spaces in the region field.
				btnn_password.setText(mCurrentProviceName+ " "+mCurrentCityName+" "+mCurrentDistrictName);
				break;
			default:
				break;
			}
			break;

		default:
			break;
		}
    //requestCode标示请求的标示   resultCode表示有数据
	}
}
