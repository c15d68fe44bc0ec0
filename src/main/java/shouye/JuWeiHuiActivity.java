/*
 * Shows the residents' committee details for the user's stored compound and opens a form to
 * complete them. QingQiu reads xiaoqu_id from shared preferences and fetches the committee on a
 * worker thread. handler then fills the labels, using 暂无 for empty fields, and keeps xiaoqu_name
 * for the form. onClick serves only im_wanshan, the single view registered with this listener.
 */
package shouye;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import entities.JuWeiHui_Entity;

import sql.SharedPreUtil;

import utils.HttpUtils_2;
import utils.ParseJSon;
import utils.ToastUtil;

/**
* 联系居委会界面
* 需要后台数据
 */
public class JuWeiHuiActivity extends AutoLayoutActivity implements View.OnClickListener{
	private TextView tv_xiaoqu;
	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_address; // 位置信息
	
	private ImageView im_wanshan;
	
	private String xiaoqu_id;
	private static final int OK = 1;
    private static final int ERROR = 2;
    protected static final String PATH1 = "http://www.community-service.example/home/juweihui_show.php?";
    
    private String xiaoqu_name;
    
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_juweihui);
		
		findViewById(R.id.im_fanhui).setOnClickListener(new View.OnClickListener() {            
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
		
		init();
		
		// The views looked up in init are touched only by handler, which cannot run before
		// onCreate returns, since both use the main thread.
		QingQiu();
		
		im_wanshan.setOnClickListener(this);
	}
	
	/**
	 * 初始化
	 */
	private void init() {
		tv_xiaoqu = (TextView) findViewById(R.id.tv_xiaoqu);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_address = (TextView) findViewById(R.id.tv_address);
		
		im_wanshan = (ImageView) findViewById(R.id.im_wanshan);
	}
	
	private void QingQiu(){
		xiaoqu_id=SharedPreUtil.getString(getApplicationContext(), "xiaoqu_id", "");
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if (HttpUtils_2.isNetWorkConn(JuWeiHuiActivity.this)) {
					// The compound id is the only query parameter; an empty id still sends the
					// request, with an empty value. A null or empty body posts no message, and the
					// labels keep their layout text.
					byte[] buff = HttpUtils_2.getHttpResult(PATH1+"xiaoqu_id="+xiaoqu_id);
					if (buff!=null&&buff.length!=0) {
						String jsonString = new String(buff, 0, buff.length);
						JuWeiHui_Entity list = ParseJSon.parseJuWeiHui(jsonString);
						
						Message msg=Message.obtain();
						msg.obj=list;
						msg.what=OK;
						handler.sendMessage(msg);
					}
				}else {
					Message msg=Message.obtain();
					msg.what=ERROR;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			
			switch (msg.what) {
			case OK:
				JuWeiHui_Entity entity = (JuWeiHui_Entity) msg.obj;
				// Kept for onClick. Until the response arrives, the form receives a null name.
				xiaoqu_name = entity.getXiaoqu_name(); //小区名称
				if (TextUtils.isEmpty(entity.getXiaoqu_name())) {
					tv_xiaoqu.setText("暂无");
				}else {
					tv_xiaoqu.setText(entity.getXiaoqu_name());
				}
				
				if (TextUtils.isEmpty(entity.getJuweihui_name())) {
					tv_name.setText("暂无");
				}else {
					tv_name.setText(entity.getJuweihui_name());
				}
				
				if (TextUtils.isEmpty(entity.getJuweihui_tel_phone())) {
					tv_phone.setText("暂无");
				}else {
					tv_phone.setText(entity.getJuweihui_tel_phone());
				}
				
				if (TextUtils.isEmpty(entity.getJuweihui_address())) {
					tv_address.setText("暂无");
				}else {
					tv_address.setText(entity.getJuweihui_address());
				}
				
				break;

			case ERROR:
				// Sent only when isNetWorkConn reports no connection.
				ToastUtil.showToast(JuWeiHuiActivity.this, "网络异常，请检查"); 
				break;
			}
		};
	};

	@Override
	public void onClick(View arg0) {
		// 跳转到用户完善信息界面
		Intent intent = new Intent(JuWeiHuiActivity.this, WanShanJuWei.class);
		Bundle bundle = new Bundle();
		bundle.putString("xiaoqu_id", xiaoqu_id);
		bundle.putString("xiaoqu_name", xiaoqu_name);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
