/*
 * Shows residential compounds near the user's saved location and lets the user pick one. onCreate
 * reads stored coordinates and login data, fetches the nearby list on a background thread and
 * posts it to the main-thread handler, which sets the current city and fills the list. A city
 * picked in Select_City comes back through onActivityResult, which reloads the list for that city.
 * Tapping an item saves the choice on the server, stores the returned compound details in
 * preferences, then opens AidMainActivity and closes this screen. city_name and city_id are shared
 * by all these paths and passed on to the search and city screens.
 */
package shouye;

import adapters.SelectXiaoQuAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.AidMainActivity;

import custom.auto_layout.AutoLayoutActivity;

import entities.CunChu_Entity;
import entities.select_Entity;

import java.util.List;

import org.apache.http.Header;

import sql.SharedPreUtil;
import sql.SharedPreUtils;

import utils.HttpUtils_2;
import utils.LoadingUtils;
import utils.ParseJSon;
import utils.ToastUtil;

/**
 * 周边小区
 *
 */
@SuppressLint("ShowToast")
public class Select_ZhouBian extends AutoLayoutActivity implements
								View.OnClickListener,AdapterView.OnItemClickListener{

	protected static final String PATH1 = "http://www.community-portal.example/xiaoqu/save_xiaoqu.php?";
	private static final String PATH="http://www.community-portal.example/xiaoqu/xuan_xiaoqu.php?";
	private static final String PATH2="http://www.community-portal.example/xiaoqu/city_xiaoqu.php?";
	/**
	 * beijing_passvalue shows the current city name and, when tapped, opens city selection through
	 * onClick.
	 */
	private TextView beijing_passvalue,ZhouBianXQ;// 北京返回值
	private LinearLayout linear_default_4;
	private double lngt, latt;// 经纬度
	private String city_name, city_id;// 返回的城市名称
	public String xiaoQu_name;
	private ListView listView;
	private EditText xiaoQu_search;
	private LinearLayout linear_city;
	private SelectXiaoQuAdapter adapter;
	/**
	 * Message codes for handler: OK carries the nearby list or null, ERROR means no network, and
	 * error carries the saved-compound record.
	 */
	private static final int OK = 1;
	private static final int ERROR = 2;
	private static final int error = 3;
	private String member_id;
	private String login_mark;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_zhoubianxiaoqu);
		init();
		// Coordinates are kept as strings. The literal defaults apply when nothing is saved yet.
		// Both are parsed to doubles below for the query and for Select_City.
		String first_lat = SharedPreUtil.getString(getApplicationContext(), "first_lat", "40.004709");// 纬度
		String first_lng = SharedPreUtil.getString(getApplicationContext(), "first_lng", "116.415594");// 经度
		member_id = SharedPreUtils.getString(getApplicationContext(), "member_id", "");
		login_mark = SharedPreUtils.getString(getApplicationContext(), "login_mark", "");
		latt =Double.parseDouble(first_lat);
		lngt=Double.parseDouble(first_lng);
		// The progress dialog is closed only by the handler's OK or ERROR branch.
		LoadingUtils.startProgressDialog(this);
		new Thread(){
			public void run() {
				if(HttpUtils_2.isNetWorkConn(Select_ZhouBian.this)){
					// This is a blocking fetch, run off the main thread. The doubles go in as
					// plain text, e.g. lng=116.415594&lat=40.004709 with the defaults.
					byte[] buff = HttpUtils_2.getHttpResult(PATH+"lng="+lngt+"&lat="+latt);
					
					if(buff!=null&&buff.length!=0){
						String jsonString = new String(buff,0,buff.length);
						
						//解析
						List<select_Entity> list = ParseJSon.parseJsonString(jsonString);
						//发送数据
						Message msg = Message.obtain();
						msg.obj= list;
						msg.what=OK;
						handler.sendMessage(msg);
					}else{
						// An empty or missing body still sends OK, but with a null obj, which the
						// handler shows as the empty-state layout.
						Message msg = Message.obtain();
						msg.what=OK;
						handler.sendMessage(msg);
					}
						
				}else{
					Message msg  = Message.obtain();
					msg.what= ERROR;
					handler.sendMessage(msg);
					
					
				}
			};
			
		}.start();
		
		beijing_passvalue.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		// The search field works as a button and hands the current city to select_after. Both
		// values are null until the first load or a city pick sets them.
		xiaoQu_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Select_ZhouBian.this,select_after.class);
				Bundle bundle = new Bundle();
				bundle.putString("city_name", city_name);
				bundle.putString("city_id", city_id);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		linear_city.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 跳到选择页面
				Intent intent = new Intent(Select_ZhouBian.this,
						Select_City.class);
				Bundle bundle = new Bundle();
				bundle.putDouble("latt", latt);
				bundle.putDouble("lngt", lngt);
				bundle.putString("city_name", city_name);
				intent.putExtras(bundle);
				// Request code 1000 is matched in onActivityResult.
				startActivityForResult(intent, 1000);
			}
		});

	}
	// 返回
	public void ZhouBian_Fanhui(View v) {
		switch (v.getId()) {
		case R.id.ZhouBian_Fanhui:
			finish();
			break;
		default:
			break;
		}
	}
	// 北京
	@Override
	public void onClick(View v) {
		// Same city-picker launch as the linear_city listener, fired from the city name text.
		Intent intent = new Intent(this, Select_City.class);
		Bundle bundle = new Bundle();
		bundle.putDouble("latt", latt);
		bundle.putDouble("lngt", lngt);
		bundle.putString("city_name", city_name);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1000);
	}
	// 城市id返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only result code 1001 for request 1000 updates the city. In every case the list below is
		// then reloaded for whatever city_id currently holds.
		if (requestCode == 1000 && resultCode == 1001) {
			Bundle bundle = data.getExtras();
			city_name = bundle.getString("city_name");
			city_id = bundle.getString("city_id");
			beijing_passvalue.setText(city_name);
			
		}
		
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			// city_id is sent as a form parameter in the POST body.
			params.put("city_id", city_id);
			client.post(PATH2, params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
									  byte[] responseBody) {
					String josnString = new String(responseBody);
					List<select_Entity> list = ParseJSon.parseJsonString(josnString);
					// A null parse shows the empty-state layout after a one-second pause.
					// Otherwise the old adapter is cleared and replaced with one over the new
					// list.
					if(list==null){
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						linear_default_4.setVisibility(View.VISIBLE);
					}else{
							if(adapter!=null) adapter.clear();	
							linear_default_4.setVisibility(View.GONE);
							adapter = new SelectXiaoQuAdapter(Select_ZhouBian.this, list);
							listView.setAdapter(adapter);
						
					}
					
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
									  byte[] responseBody, Throwable error) {
					ToastUtil.showToast(Select_ZhouBian.this, "网络异常,请检查");
				}
			});
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// adapter is whichever was built last, by the handler or by the city reload, so position
		// indexes the list now on screen.
		select_Entity item = (select_Entity) adapter.getItem(position);
		final String xiaoQu_id = item.getXiaoqu_id();
		new Thread(new Runnable() {

			@Override
			public void run() {
				if(HttpUtils_2.isNetWorkConn(Select_ZhouBian.this)){
					// Saves the chosen compound for this member. login_mark and member_id come
					// from preferences and may be empty strings.
					byte[] buff = HttpUtils_2.getHttpResult(PATH1+"xiaoqu_id="+xiaoQu_id+"&login_mark="+login_mark+"&member_id="+member_id);
					
					// An empty body posts no message, so the screen stays open and nothing
					// changes.
					if(buff!=null&&buff.length!=0){
						String jsonString = new String(buff,0,buff.length);
						CunChu_Entity list = ParseJSon.parseCunJson(jsonString);
						Message msg = Message.obtain();
						msg.obj=list;
						msg.what=error;
						handler.sendMessage(msg);
					}
				}else{
					Message msg = Message.obtain();
					msg.what = ERROR;
					handler.sendMessage(msg);
				}
				
			}
		}).start();
	}
	/**
	 * Created on the main thread along with the activity, so every branch runs there and may touch
	 * views. Worker threads reach the UI only through it.
	 */
	private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
        	switch (msg.what) {
			case OK:
				List<select_Entity> list =(List<select_Entity>) msg.obj;
				LoadingUtils.stopProgressDialog();
				if(list==null){
					linear_default_4.setVisibility(View.VISIBLE);
				}else{	
					// The first entry's city becomes the current city, which the search and city
					// screens then receive.
					city_name = list.get(0).getCity_name();
					city_id = list.get(0).getCity_id();
					beijing_passvalue.setText(city_name);
					linear_default_4.setVisibility(View.GONE);
					adapter = new SelectXiaoQuAdapter(Select_ZhouBian.this,list);
					listView.setAdapter(adapter);
				}
				break;
			case ERROR:
				LoadingUtils.stopProgressDialog();
				linear_default_4.setVisibility(View.VISIBLE);
				ToastUtil.showToast(Select_ZhouBian.this, "网络异常，请检查");
				break;
			case error:
				// Copies the server's compound record into SharedPreUtil under fixed keys. The
				// local city_id and city_name shadow the fields, so the activity's own values stay
				// unchanged.
				CunChu_Entity list2 = (CunChu_Entity) msg.obj;
				String xiaoqu_address = list2.getXiaoqu_address();
				String xiaoqu_id = list2.getXiaoqu_id();
				String xiaoqu_lat = list2.getXiaoqu_lat();
				String xiaoqu_lng = list2.getXiaoqu_lng();
				String xiaoqu_name = list2.getXiaoqu_name();
				String city_id = list2.getXiqoqu_city_id();
				String city_name = list2.getCity_name();
				SharedPreUtil.putString(Select_ZhouBian.this, "city_name", city_name);
				SharedPreUtil.putString(Select_ZhouBian.this, "xiaoqu_id", xiaoqu_id);
				SharedPreUtil.putString(Select_ZhouBian.this, "xiaoqu_name", xiaoqu_name);
				SharedPreUtil.putString(Select_ZhouBian.this, "xiaoqu_address", xiaoqu_address);
				SharedPreUtil.putString(Select_ZhouBian.this, "city_id", city_id);
				SharedPreUtil.putString(Select_ZhouBian.this, "xiaoqu_lat", xiaoqu_lat);
				SharedPreUtil.putString(Select_ZhouBian.this, "xiaoqu_lng", xiaoqu_lng);
				// Calling finish() after starting AidMainActivity takes this picker off the back
				// stack.
				Intent intent = new Intent(Select_ZhouBian.this,AidMainActivity.class);
				startActivity(intent);
				finish();
				break;

			default:
				break;
			}
        };
    };
    
    /**
	 * 初始化控件
	 */
    public void init(){
    	// Must run before onCreate attaches any listener, since those calls use these fields.
    	beijing_passvalue = (TextView) findViewById(R.id.beijing_passvalue);
    	listView = (ListView) findViewById(R.id.ZhouBian_listView);
    	xiaoQu_search = (EditText) findViewById(R.id.xiaoQu_search);
    	ZhouBianXQ = (TextView) findViewById(R.id.ZhouBianXQ);
    	linear_default_4 = (LinearLayout) findViewById(R.id.linear_default_4);
    	linear_city = (LinearLayout) findViewById(R.id.linear_city);
    }
}
