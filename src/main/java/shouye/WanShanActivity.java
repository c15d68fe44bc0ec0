/*
 * Lets the user submit property-management details (name, phone, address) for the compound named
 * in the launching Intent. Tapping the submit image reads the form and the stored member id.
 * QingQiu then builds a URL-encoded GET request and sends it on a background thread. The
 * main-thread handler shows the server's message and closes the screen, or shows a network toast.
 */
package shouye;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import entities.WanShan_Entity;

import sql.SharedPreUtils;

import utils.HttpUtils_2;
import utils.ParseJSon;
import utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 完善物业信息
 *
 */
public class  WanShanActivity extends AutoLayoutActivity implements
																View.OnClickListener{

	protected static final String PATH1 = "http://www.community-portal.example/home/wuye_edit.php?";
	private TextView ed_xiaoqu;
	private EditText ed_wyname,ed_wyphone,ed_wyaddress;
	private ImageView im_wanshantj;
	private String xiaoqu_id,xiaoqu_name;
	private String xiaoqu,name,phone,address;
	private String member_id;
	private static final int OK = 1;
	private static final int ERROR = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wanshan);
		//点击事件
		findViewById(R.id.im_fanhui).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//接收传递的信息
		Intent intent = getIntent();
		// The launching Intent must carry extras. xiaoqu_id is sent with the request, and
		// xiaoqu_name only fills the read-only field.
		Bundle bundle = intent.getExtras();
		xiaoqu_id = bundle.getString("xiaoqu_id");
		xiaoqu_name = bundle.getString("xiaoqu_name");
		init();
		im_wanshantj.setOnClickListener(this);
		ed_xiaoqu.setText(xiaoqu_name);
		
	}
	private void init() {
		ed_xiaoqu = (TextView) findViewById(R.id.ed_xiaoqu);
		ed_wyname = (EditText) findViewById(R.id.ed_wyname);
		ed_wyphone = (EditText) findViewById(R.id.ed_wyphone);
		ed_wyaddress = (EditText) findViewById(R.id.ed_wyaddress);
		im_wanshantj = (ImageView) findViewById(R.id.im_wanshantj);
	}
	@Override
	public void onClick(View v) {
		member_id =SharedPreUtils.getString(getApplicationContext(), "member_id", "");
		xiaoqu = ed_xiaoqu.getText().toString();		
		phone = ed_wyphone.getText().toString();
		name = ed_wyname.getText().toString();
		address = ed_wyaddress.getText().toString();
		// With no stored member id the request sends member_id=0. Both branches then submit.
		if(member_id.length() ==0){
			member_id="0";
			QingQiu();
		}else{
			QingQiu();
		}
	}
	private void QingQiu() {
		// Every value goes through encode, so spaces and non-ASCII input arrive percent-encoded.
		String url1 = PATH1+"xiaoqu_id="+encode(xiaoqu_id)+"&member_id="+encode(member_id)+"&wuye_name="+encode(name)+"&wuye_tel_phone="+encode(phone)+"&wuye_address="+encode(address);
		final String url =url1.replace(" ", "");
		new Thread(new Runnable() {

			@Override
			public void run() {
				if(HttpUtils_2.isNetWorkConn(WanShanActivity.this)){
					byte[] buff = HttpUtils_2.getHttpResult(url);
					// An empty or missing body posts no message, so the user gets neither a toast
					// nor a close.
					if(buff!=null&&buff.length!=0){
						String jsonString = new String(buff,0,buff.length);
						WanShan_Entity list = ParseJSon.parseWan(jsonString);
						Message msg = Message.obtain();
						msg.obj=list;
						msg.what=OK;
						handler.sendMessage(msg);
					}
				}else{
					Message msg = Message .obtain();
					msg.what = ERROR;
					handler.sendMessage(msg);
				}
				
			}
		}).start();
		
	}
	private static String encode(String value) {
		try {
			// String.valueOf turns a null field into the text "null", and a space becomes '+',
			// e.g. "A B" encodes to "A+B". UTF-8 is always supported, so the catch is not expected
			// to run.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	/**
	 * Created on the main thread, so the toast and finish() run there. OK shows the server's
	 * message text and closes the form. ERROR leaves it open for a retry.
	 */
	private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
        	switch (msg.what) {
			case OK:
				WanShan_Entity list =(WanShan_Entity) msg.obj;
				ToastUtil.showToast(WanShanActivity.this.getApplicationContext(), list.getSucess_message());
				finish();
				break;
			case ERROR:
				ToastUtil.showToast(WanShanActivity.this.getApplicationContext(), "信息加载失败，请检查");
				break;

			default:
				break;
			}
        };
    };
}
