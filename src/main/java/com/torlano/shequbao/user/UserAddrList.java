/*
 * Shows the signed-in member's saved delivery addresses and lets the user pick or delete one.
 * onCreate reads the intent flag, then RequestData fetches the list on a worker thread and posts
 * it to the main-thread handler, which builds the adapter. A tap does one of two things: it copies
 * the address into the application's user info when the screen was opened from home, or it opens
 * ShowMyOrder with that address. A long press remembers the item and asks for confirmation, then a
 * background delete call runs and the handler reports its result. The delete request reuses
 * member_id and login_mark loaded by RequestData, so it depends on that call having run first.
 */
package com.torlano.shequbao.user;

import adapters.Addaddress_Adapter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.shoppingmall.ShowMyOrder;

import custom.auto_layout.AutoLayoutActivity;

import entities.Address_2_Entity;
import entities.Address_3_Entity;

import java.util.ArrayList;
import java.util.List;

import person_center.MyListView;
import person_center.Serve_addressActivity;

import sql.SharedPreUtils;

import utils.HttpUtils_2;

public class UserAddrList extends AutoLayoutActivity implements AdapterView.OnItemLongClickListener{

	private static final String TAG = "Serve_addressActivity";
	protected static final String PATH = "http://www.mall-api.example/mall/all_address.php?";//地址显示路径
	protected static final String PATH2 = "http://www.mall-api.example/mall/delete_address.php?";//地址删除路径
	/**
	 * Message codes for the handler: OK carries the parsed list, ERROR signals no network, and
	 * error carries the delete result.
	 */
	private static final int OK = 1;
	private static final int ERROR = 2;
	private static final int error = 3;
	private MyListView listView;
	/**
	 * Filled from SharedPreUtils in RequestData and reused by the delete request.
	 */
	private String member_id = null;
	private String login_mark = null;
	/**
	 * Set by onItemLongClick and read by the delete thread started from the confirmation dialog.
	 */
	private String address_id = null;
	private Addaddress_Adapter adapter;
	/**
	 * The fetch thread appends to this list, and the handler and click listeners read it by
	 * position; entries are appended and never cleared here.
	 */
	private List<Address_2_Entity> list = new ArrayList<Address_2_Entity>();
	private boolean isFromHome;
	
	/**
	 * Runs on the main thread and applies results posted by the worker threads, so the list view
	 * and adapter are only touched here.
	 */
	public Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OK:
				// msg.obj is the same list the thread filled, so row positions match the adapter's
				// entries.
				list = (List<Address_2_Entity>) msg.obj;
				adapter = new Addaddress_Adapter(UserAddrList.this, list);
				listView.setAdapter(adapter);
				break;
			case ERROR:
				Toast.makeText(getApplicationContext(), "网络有问题,请检查网络", Toast.LENGTH_SHORT).show();
				break;
			case error:
				// Drops the entry from the last long press before the reply is read. Every result
				// code then shows the server's message and refreshes the adapter; code 1 also
				// invalidates the list view.
				UserAddrList.this.list.remove(item);
				Address_3_Entity list = (Address_3_Entity) msg.obj;
				if(1==list.getSucess_id()){
					Toast.makeText(getApplicationContext(), "" + list.getSucess_message(),
							Toast.LENGTH_SHORT).show();
					adapter.notifyDataSetChanged();
					listView.invalidate();
				}else if(2==list.getSucess_id()){
					Toast.makeText(getApplicationContext(), "" + list.getSucess_message(),
							Toast.LENGTH_SHORT).show();
					adapter.notifyDataSetChanged();
				}else if(3==list.getSucess_id()){
					Toast.makeText(getApplicationContext(), "" + list.getSucess_message(),
							Toast.LENGTH_SHORT).show();
					adapter.notifyDataSetChanged();
					
				}else{
					Toast.makeText(getApplicationContext(), "" + list.getSucess_message(),
							Toast.LENGTH_SHORT).show();
					adapter.notifyDataSetChanged();
				}
				break;
			}
		}
		
	};
	private Address_2_Entity item;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init must run before RequestData and the listener setup, because both use listView and
		// isFromHome.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tm_address_01);
		init();
		RequestData();
		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//点击listview当中的item进行数据的传递

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// From home, the choice becomes the current receiver on the shared application
				// object. Otherwise the order screen opens with the address fields and the row
				// index. Both paths finish this screen.
				if(isFromHome){//从首页进入List
					AidApplication myapp = (AidApplication) getApplication();
					//填充默然收货地址里的收货人名称
					myapp.userInfo.setReceiveName(list.get(position).getRen_name());//收货人名称
					myapp.userInfo.setReceiveAddr(list.get(position).getAddress());
					myapp.userInfo.setReceiveAddrId(list.get(position).getAddress_id());
					myapp.userInfo.setReveiveTelephone(list.get(position).getTel_phone());
				}else{//从订单进入list
					Intent intent = new Intent(UserAddrList.this, ShowMyOrder.class);
					//用来判断哪一个是否被选择的地址选择
					View view_select = view.findViewById(R.id.itemdes_checked);
					view_select.setVisibility(View.VISIBLE);
					intent.putExtra("useraddr", list.get(position).getAddress());
					intent.putExtra("usephone", list.get(position).getTel_phone());
					intent.putExtra("username", list.get(position).getRen_name());
					intent.putExtra("addrindex", position);
					startActivity(intent);
				}
				UserAddrList.this.finish();
			}

			
			
		});
	}

	/**
	 * 返回用户的全部的收货地址
	 */
	private void RequestData() {
		// Credentials are read on the calling thread; a missing key yields an empty string.
		member_id = SharedPreUtils.getString(
				getApplicationContext(), "member_id", "");
		login_mark = SharedPreUtils.getString(
				getApplicationContext(), "login_mark", "");
		new Thread(new Runnable(){
			public void run(){
				String PATH1 = PATH+
						"member_id="+member_id+"&"+
						"login_mark="+login_mark;
				// No network posts ERROR; a null or empty body posts nothing, so no adapter is
				// set.
				if(HttpUtils_2.isNetWorkConn(UserAddrList.this)){
					byte[] buff = HttpUtils_2.getHttpResult(PATH1);
					if(buff==null || buff.length==0){
						
					}else{
						String jsonString = new String(buff,0,buff.length);
						JSONObject object = JSON.parseObject(jsonString);
						//解析用戶收货地址信息**********************************************************************************************
						String all_address_list = object.getString("all_address_list");
						// getString returns null when the key is absent, which is taken to mean
						// the member has no addresses; the add screen opens, and OK is still sent
						// with the list as it stands.
						if(all_address_list!=null){
							JSONArray jsonArray = object.getJSONArray("all_address_list");
							Address_2_Entity entity = null;
							int index = 0;
							// Reads entries in order and stops at the first that parses to null.
							// index is bumped before the read, so getObject gets index-1; with 3
							// entries it reads 0, 1 and 2 and stops once index reaches 3.
							while(index<jsonArray.size()){
								index++;
								entity = jsonArray.getObject(index-1, Address_2_Entity.class);
								if(entity==null){
									break;
								}else{
									Log.i(TAG, entity+"****");
									list.add(entity);
									if(index==jsonArray.size()){//个数当中有解析无效的null值
										break;
									}
								}
							}
						}else{//如果是没有地址，跳入新增地址
							Intent intent = new Intent(UserAddrList.this, UserAddrSave.class);
							startActivity(intent);
						}
						Message msg = Message.obtain();
						msg.obj = list;
						msg.what = OK;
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

	private void init() {
		Intent intent = getIntent();
		intent.getBooleanExtra("isHaveAddr", false);
		// isfromhome decides what a tap does; when the extra is absent it defaults to false and
		// the order path is taken.
		isFromHome  = intent.getBooleanExtra("isfromhome", false);
		listView = (MyListView) findViewById(R.id.myset_address_listView1);
	}

	/**
	 * 添加新地址 or 管理地址
	 * @param view
	 */
	public void onClick(View view){
		// The add and manage actions both finish this screen after starting the next one; add also
		// passes isfromhome on.
		switch (view.getId()) {
		case R.id.serve_address_comeBack:
			finish();
			break;
		case R.id.tianjia_address://添加新地址
			Intent intent = new Intent(UserAddrList.this,UserAddrSave.class);
			intent.putExtra("isfromhome", isFromHome);//判断是否是从首页进入到订单界面
			startActivity(intent);
			finish();
			break;
		case R.id.manager_address://管理地址
			Intent intent1 = new Intent(UserAddrList.this,Serve_addressActivity.class);
			startActivity(intent1);
			finish();
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Stores the pressed entry and its id for the dialog's delete request. The application's
		// receive address is cleared at once, before the user confirms. Returning true consumes
		// the press, so no click follows it.
		item = (Address_2_Entity) adapter.getItem(position);
		address_id = item.getAddress_id();
		
		//将默认收货地址清空
		AidApplication myapp = (AidApplication) getApplication();
		myapp.userInfo.setReceiveAddr("");
		showCustomMessage();
		return true;
	}
	private void showCustomMessage() { 
		
		// Confirmation dialog: cancel only dismisses it, while ok starts the delete on a worker
		// thread and dismisses without waiting.
		final Dialog lDialog = new Dialog(UserAddrList.this,R.style.DialogStyle); 
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		lDialog.setContentView(R.layout.r_okcanceldialogview); 
		ImageView ll_cancel = (ImageView) lDialog.findViewById(R.id.cancel);
		
		ll_cancel.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			lDialog.dismiss();
			}   
		});
		
	
		ImageView ll_ok = (ImageView) lDialog.findViewById(R.id.ok);
		
		    ll_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				new Thread(new Runnable(){
					public void run(){
						// Uses member_id and login_mark loaded by RequestData and address_id from
						// the last long press.
						String PATH3 = PATH2+
								"member_id="+member_id+"&"+
								"login_mark="+login_mark+"&"+
								"address_id="+address_id;
						// Only a non-empty reply posts a message; no network or an empty body
						// posts nothing.
						if(HttpUtils_2.isNetWorkConn(UserAddrList.this)){
							byte[] buff = HttpUtils_2.getHttpResult(PATH3);
							if(buff==null || buff.length==0){
								
							}else{
								String jsonString = new String(buff,0,buff.length);
								JSONObject object = JSON.parseObject(jsonString);
								Address_3_Entity list = JSON.toJavaObject(object, Address_3_Entity.class);
								//直接返回删除返回信息
								Message msg = Message.obtain();
								msg.obj = list;
								msg.what = error;
								handler.sendMessage(msg);
							}
						}
					}
				}).start();
				lDialog.dismiss();
			}
    });

	lDialog.show(); 
	}
}
