/*
 * Fetches a list of residential compounds from the server and shows it so the user can switch
 * compound. onCreate reads lat and lng from the launching Intent's extras and only displays them.
 * A worker thread requests PATH with no parameters and parses the body with ParseJSon. handler
 * then fills listView with a new ChangeXiaoQuAdapter, or shows a toast when there is no network.
 */
package shouye;

import adapters.ChangeXiaoQuAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlano.shequbao.R;

import entities.select_Entity;

import java.util.ArrayList;
import java.util.List;

import utils.HttpUtils_2;
import utils.ParseJSon;

/**
 * 切换小区
 */
public class Change_XiaoQu extends Activity {
	private TextView textView;
	private ListView listView; // 展示小区的ListView
	private ChangeXiaoQuAdapter adapter;
	private List<select_Entity> list=new ArrayList<select_Entity>();	// 小区信息
	private static final int OK = 1;
	private static final int ERROR = 2;
	private static final String PATH="http://www.community-service.example/xiaoqu/xuan_xiaoqu.php";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super .onCreate(savedInstanceState);
		setContentView(R.layout.change_xiaoqu);
		textView=(TextView) findViewById(R.id.beijing_passvalue);
		listView=(ListView) findViewById(R.id.ZhouBian_listView);
		
		// 获取上一界面的值
		Intent intent=getIntent();
		// The launching Intent must carry extras; missing lat or lng keys read as 0.0.
		Bundle bundle=intent.getExtras();
		final double lat=bundle.getDouble("lat");
		final double lng=bundle.getDouble("lng");
		textView.setText(lat+"\n"+lng);
		
		// 发送网络请求并解析
		new Thread(){
			@Override
			public void run() {
				// Network check and fetch run here so the main thread never blocks. A null or
				// empty body posts nothing, and the list stays empty.
				if (HttpUtils_2.isNetWorkConn(Change_XiaoQu.this)) {
					byte[] buff = HttpUtils_2.getHttpResult(PATH);
					if (buff!=null&&buff.length!=0) {
						String jsonString = new String(buff, 0, buff.length);
						List<select_Entity> list = ParseJSon.parseJsonString(jsonString);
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
			};
		}.start();
	}
	
	/**
	 * 处理请求的结果
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OK:
				 List<select_Entity> list=(List<select_Entity>)msg.obj;
				// A new adapter is built for each response, replacing any earlier one.
				adapter=new ChangeXiaoQuAdapter(list, Change_XiaoQu.this);
				listView.setAdapter(adapter);
				break;
				
			case ERROR:
				Toast.makeText(Change_XiaoQu.this, "网络异常，请检查", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	
}
