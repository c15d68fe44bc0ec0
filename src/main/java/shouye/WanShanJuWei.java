/*
 * Lets the user submit residents' committee details (name, phone, address) for the compound passed
 * in the launching Intent. The submit image reads the form and the stored member id. QingQiu sends
 * a URL-encoded GET request on a worker thread. The main-thread handler then shows the server's
 * message and closes, or shows a failure toast when there is no network.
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
import android.widget.Toast;

import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import entities.WanShanJuWei_Entity;

import sql.SharedPreUtils;

import utils.HttpUtils_2;
import utils.ParseJSon;
import utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 完善 居委会信息
 *
 */
public class  WanShanJuWei extends AutoLayoutActivity implements
																View.OnClickListener{

	protected static final String PATH1 = "http://www.community-portal.example/home/juweihui_edit.php?";
	private TextView ed_xiaoqu;
	private EditText ed_name,ed_phone,ed_address;
	private ImageView im_wanshan;
	private String xiaoqu_id,xiaoqu_name;
	private String name,phone,address;
	private String member_id;
	private static final int OK = 1;
	private static final int ERROR = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wanshanjuwei);
		//点击事件
		findViewById(R.id.im_fanhui).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WanShanJuWei.this.finish();
			}
		});
		init();
		//接收传递的信息
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Extras are read after init(), and the Intent must carry them. xiaoqu_name fills the
		// compound label, and xiaoqu_id goes into the request.
		xiaoqu_id = bundle.getString("xiaoqu_id");
		xiaoqu_name = bundle.getString("xiaoqu_name");
		im_wanshan.setOnClickListener(this);
		ed_xiaoqu.setText(xiaoqu_name);
		
	}
	private void init() {
		ed_xiaoqu = (TextView) findViewById(R.id.ed_xiaoqu);
		ed_name =(EditText) findViewById(R.id.ed_name);
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		ed_address = (EditText) findViewById(R.id.ed_address);
		im_wanshan = (ImageView) findViewById(R.id.im_wanshan);
	}
	@Override
	public void onClick(View v) {
		member_id =SharedPreUtils.getString(getApplicationContext(), "member_id", "");
		name =ed_name.getText().toString();
		address = ed_address.getText().toString();
		phone = ed_phone.getText().toString();
		// An empty stored member id is sent as "0". Both branches submit the same way.
		if(member_id.length() ==0){
			member_id="0";
			QingQiu();
		}else{
			QingQiu();
		}
	}
	private void QingQiu() {
		// Each field is encoded separately, so characters such as '&' or spaces in user input
		// cannot break the query parameters.
		String url1 = PATH1+"xiaoqu_id="+encode(xiaoqu_id)+"&member_id="+encode(member_id)+"&juweihui_name="+encode(name)+"&juweihui_tel_phone="+encode(phone)+"&juweihui_address="+encode(address);
		final String url =url1.replace(" ", "");
		new Thread(new Runnable() {

			@Override
			public void run() {
				if(HttpUtils_2.isNetWorkConn(WanShanJuWei.this)){
					byte[] buff = HttpUtils_2.getHttpResult(url);
					// Only a non-empty body produces a message. An empty or null result leaves the
					// form open with no feedback.
					if(buff!=null&&buff.length!=0){
						String jsonString = new String(buff,0,buff.length);
						WanShanJuWei_Entity list = ParseJSon.parseJuWei(jsonString);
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
			// A null value becomes "null" via String.valueOf. Encoding is UTF-8, e.g. a space
			// becomes '+'. UTF-8 always exists, so the IllegalStateException path is not expected.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	/**
	 * Runs on the main thread. OK shows the server's message and closes the form. ERROR only shows
	 * a toast, so the user can retry.
	 */
	private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
        	switch (msg.what) {
			case OK:
				WanShanJuWei_Entity list =(WanShanJuWei_Entity) msg.obj;
				// Duration 0 equals Toast.LENGTH_SHORT.
				Toast.makeText(
						WanShanJuWei.this.getApplicationContext(), list.getSucess_message(), 0).show();
				finish();
				break;
			case ERROR:
				ToastUtil.showToast(WanShanJuWei.this.getApplicationContext(), "信息加载失败");
				break;

			default:
				break;
			}
        };
    };
}
