/*
 * Loads the member's saved addresses from the server and shows them in a list. A tap fetches that
 * address's details and passes them in a Bundle to Serve_addressActivity_2. A long press asks for
 * confirmation and then sends a delete request. Each request runs on its own thread and posts a
 * coded message to one main-thread handler: OK for the list, OK2 for details, error for the delete
 * result and ERROR for no network. RequestData reads member_id and login_mark, which later
 * requests reuse. item and address_id come from the last tap or long press.
 */
package person_center;

import adapters.Addaddress_Adapter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torlano.shequbao.R;

import custom.auto_layout.AutoLayoutActivity;

import entities.Address_0_Entity;
import entities.Address_2_Entity;
import entities.Address_3_Entity;
import entities.EditAddress_1_Entity;
import entities.EditAddress_2_Entity;

import java.util.List;

import sql.SharedPreUtils;

import utils.HttpUtils_2;
import utils.ParseJSon;
import utils.ToastUtil;

public class Serve_addressActivity extends AutoLayoutActivity implements OnItemLongClickListener {
	private MyListView listView;
	private String member_id = null;
	private String login_mark = null;
	/**
	 * OK2 and error are codes for the detail reply and the delete reply; error is unrelated to
	 * ERROR, which means no network.
	 */
	private static final int OK = 1;
	private static final int ERROR = 2;
	private static final int OK2 = 4;
	private static final int error = 3;
	/**
	 * Holds the adapter's data; a successful delete removes the entity from it directly instead of
	 * reloading.
	 */
	List<Address_2_Entity> list = null;
	protected static final String PATH = "http://www.mall-service.example/mall/all_address.php?";
	protected static final String PATH2 = "http://www.mall-service.example/mall/delete_address.php?";
	protected static final String PATH3 = "http://www.mall-service.example/me/edit_address_show.php?";
	private Addaddress_Adapter adapter;
	private static final String TAG = "Serve_addressActivity";
	/**
	 * Set by the most recent tap or long press, and read by the detail and delete requests started
	 * from it.
	 */
	private Address_2_Entity item;
	private String address_id = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serve_address);
		init();
		// RequestData sets member_id and login_mark synchronously before its thread starts, so
		// they are in place before any item listener can fire.
		RequestData();
		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				item = (Address_2_Entity) adapter.getItem(arg2);
				address_id = item.getAddress_id();
				loadData();
			}
		});
	}
	/**
	 * Copied from the first entry of the detail reply only to fill the Bundle for the edit screen.
	 */
	private String address;
	private String city_name;
	private String is_set;
	private String juti_address;
	private String province_name;
	private String ren_name;
	private String tel_phone;
	private String zone_name;
	private void loadData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (HttpUtils_2.isNetWorkConn(Serve_addressActivity.this)) {
					// Credentials and address_id are appended without URL encoding.
					byte[] buff = HttpUtils_2.getHttpResult(PATH3+"member_id="+member_id+"&login_mark="+login_mark+
							"&address_id="+address_id);

						// A null or empty response sends no message, so nothing on screen changes.
						if (buff != null && buff.length != 0) {
							String jsonString = new String(buff, 0, buff.length);
							EditAddress_1_Entity list = ParseJSon.parseEditAdd(jsonString);
							
							//用消息机制封装对象
							Message msg = Message.obtain();
							msg.obj = list;
							
							msg.what = OK2;
							//发送消息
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
	/**
	 * Runs once from onCreate; the list is not reloaded while this screen stays open.
	 */
	private void RequestData() {
		member_id = SharedPreUtils.getString(getApplicationContext(), "member_id", "");
        login_mark = SharedPreUtils.getString(getApplicationContext(), "login_mark", "");
        new Thread(new Runnable() {
			@Override
			public void run() {
				if (HttpUtils_2.isNetWorkConn(Serve_addressActivity.this)) {
					byte[] buff = HttpUtils_2.getHttpResult(PATH+"member_id="+member_id+"&login_mark="+login_mark);

						if (buff != null && buff.length != 0) {
							String jsonString = new String(buff, 0, buff.length);
							//将json格式的数据转换成对象
							Address_0_Entity list = ParseJSon.parseAddress_0_Entity(jsonString);
							//用消息机制封装对象
							Message msg = Message.obtain();
							msg.obj = list;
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
		}).start();
	}
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OK:
				//拿到消息携带的数据
				Address_0_Entity entity = (Address_0_Entity) msg.obj;
				// The success mark is compared as the string "1"; any other value is shown as an
				// expired login.
				if (entity.getLogin_sucess_mark().equals("1")) {
					list = entity.getList();
					//刷新界面
					if (list != null) {
						adapter = new Addaddress_Adapter(Serve_addressActivity.this, list);
						listView.setAdapter(adapter);
					}
				} else {
					ToastUtil.showToast(getApplicationContext(), "身份验证失效，请重新登录");
				}
				break;
			case ERROR:
				ToastUtil.showToast(getApplicationContext(), "网络有问题,请检查网络");
				break;
			// Carries the parsed delete reply; every sucess id shows the server's message, and
			// only id 1 also updates the list.
			case error:
				Address_3_Entity list3 = (Address_3_Entity) msg.obj;
				if (1 == list3.getSucess_id()) { //删除成功
					ToastUtil.showToast(getApplicationContext(), list3.getSucess_message());
					// Removes the entity picked on long press, then notifies the adapter so the
					// row disappears without a new request.
					list.remove(item);
					
					adapter.notifyDataSetChanged();
					listView.invalidate();
				}else if (2 == list3.getSucess_id()) {
					ToastUtil.showToast(getApplicationContext(), list3.getSucess_message());
				}else if (3 == list3.getSucess_id()) {
					ToastUtil.showToast(getApplicationContext(), list3.getSucess_message());
				}else { 
					ToastUtil.showToast(getApplicationContext(), list3.getSucess_message());
				}
				break;
			case OK2:
				EditAddress_1_Entity EditAddress_1_Entity = (EditAddress_1_Entity) msg.obj;
				List<EditAddress_2_Entity> editAddress_2_Entities = EditAddress_1_Entity.getEdList();
				// An empty or missing detail list stops here, so the editor is never opened with
				// blank values.
				if (editAddress_2_Entities == null || editAddress_2_Entities.isEmpty()) {
					ToastUtil.showToast(getApplicationContext(), "获取地址失败");
					break;
				}
				// Only the first entry is used, even if the reply has more than one.
				address = editAddress_2_Entities.get(0).getAddress();
				city_name = editAddress_2_Entities.get(0).getCity_name();
				province_name = editAddress_2_Entities.get(0).getProvince_name();
				ren_name = editAddress_2_Entities.get(0).getRen_name();
				tel_phone = editAddress_2_Entities.get(0).getTel_phone();
				zone_name = editAddress_2_Entities.get(0).getZone_name();
				juti_address = editAddress_2_Entities.get(0).getJuti_address();
				is_set = editAddress_2_Entities.get(0).getIs_set();
				Intent intent = new Intent(Serve_addressActivity.this, Serve_addressActivity_2.class);
				Bundle bundle = new Bundle();
				bundle.putString("address", address);
				bundle.putString("city_name", city_name);
				bundle.putString("province_name", province_name);
				bundle.putString("ren_name", ren_name);
				bundle.putString("tel_phone", tel_phone);
				bundle.putString("zone_name", zone_name);
				bundle.putString("juti_address", juti_address);
				bundle.putString("address_id", address_id);
				bundle.putString("is_set", is_set);
				
				
				intent.putExtras(bundle);
				startActivity(intent);
				// Closing this screen means the list is rebuilt by a new instance when the user
				// comes back through another screen.
				finish();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Reloads nothing, so data changed elsewhere appears only when a new instance runs onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void init() {
		listView = (MyListView) findViewById(R.id.myset_address_listView1);
	}
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.serve_address_comeBack:
			finish();
			break;
		// This screen finishes; after a successful save, the add screen starts a new list, which
		// loads again in onCreate.
		case R.id.tianjia_address:
			Intent intent = new Intent(this,Serve_AddressActivity_1.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		item = (Address_2_Entity) adapter.getItem(arg2);
		address_id = item.getAddress_id();
		
		showCustomMessage();
		// Returning true consumes the long press, so the item click listener does not also fire.
		return true;
	}
	
	/**
	 * The confirmation dialog does nothing on cancel; ok starts the delete request and dismisses
	 * the dialog at once without waiting for the reply.
	 */
	private void showCustomMessage() {
		final Dialog lDialog = new Dialog(this,R.style.DialogStyle);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.r_okcanceldialogview);
		ImageView cancel = (ImageView) lDialog.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lDialog.dismiss();
			}
		});
		ImageView ok = (ImageView) lDialog.findViewById(R.id.ok);
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			    new Thread(new Runnable() {
					
					@Override
					public void run() {
						if (HttpUtils_2.isNetWorkConn(Serve_addressActivity.this)) {
							byte[] buff = HttpUtils_2.getHttpResult(PATH2+"member_id="+member_id+"&login_mark="+login_mark+
									"&address_id="+address_id);

								if (buff != null && buff.length != 0) {
									String jsonString = new String(buff, 0, buff.length);
									//将json格式的数据转换成对象
									JSONObject object = JSON.parseObject(jsonString);
									Address_3_Entity list = JSON.toJavaObject(object, Address_3_Entity.class);
									//用消息机制封装对象
									Message msg = Message.obtain();
									msg.obj = list;
									// Delete replies use code error (3), which the handler tells
									// apart from ERROR (2).
									msg.what = error;
									//发送消息
									handler.sendMessage(msg);
								}
						} else {
							Message msg = Message.obtain();
							msg.what = ERROR;
							handler.sendMessage(msg);
						}
					}
				}).start();
				
				
				lDialog.dismiss();
			}
		});
		lDialog.show();
	}

}
