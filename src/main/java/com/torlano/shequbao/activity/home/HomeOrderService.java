/*
 * Shows a service-order form whose visible section depends on the service type in the shared
 * ServiceData: a duration picker for type "1", a floor-area field for type "2", and per-item count
 * steppers for any other type. onCreate runs initView, initListener and initData in that order,
 * and initData sends a request whose reply arrives in asynListener. That reply becomes mDataArray
 * and is bound to the layout through a UIViewGroupController, whose clicks come back to
 * setViewListener. Each choice is written into ServiceData, so that HomeSelectTimeNew can read it
 * after the confirm button checks the form and closes this screen.
 */
package com.torlano.shequbao.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.Data.ServiceData;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.InterfaceAppActivity;
import com.torlano.shequbao.controller.ListViewController;
import com.torlano.shequbao.controller.UIViewController;
import com.torlano.shequbao.controller.UIViewGroupController;
import com.torlano.shequbao.user.UserAddrList;
import com.torlano.shequbao.user.UserAddrSave;
import com.torlano.webclient.AbstractMessage;
import com.torlano.webclient.MessageServiceOrder;

import custom.auto_layout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

import me.Login;

public class HomeOrderService extends AutoLayoutActivity implements InterfaceAppActivity {
	private AidApplication myapp;
	private ServiceData servData;
	private UIViewGroupController mController;	// 控制器(总的容器)
	private SparseArray<Object> mDataArray; // 控制器数据(总太,包括父和子)
	private SparseArray<String> layoutArray;// 布局中最外层view id和对应layout xml id的集合
	private View rootView;
	private AbstractMessage myReciever;
	private List<String> reviewMsg = null;
	/**
	 * Starts true and is cleared by the first text edit or controller click, so the confirm
	 * button's background is switched only once.
	 */
	private boolean isOk = true;
	private TextView tv_selecttime_ok;
	private EditText tv_house_area;
	private ImageView xs_yc_3;
	/**
	 * Sum of the counts across all item rows, kept in step by the add and delete handlers;
	 * confirming a type-other-than-"1"/"2" order needs it to be at least 1.
	 */
	private int total_tai = 0;
	/**
	 * Set just before opening an address screen, so that onRestart copies the returned address
	 * into servData only after such a trip.
	 */
	private boolean isSetAddr = false;
	/**
	 * Never changed here; passed as the "isfromhome" extra to both address screens.
	 */
	private boolean isFromHome = true;
	
	private String serviceType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		rootView = LayoutInflater.from(this).inflate(R.layout.home_order_service,null);
		setContentView(rootView);	
				
		// initListener depends on views found by initView, and initData may finish the activity,
		// so this order matters.
		initView(rootView);
		initListener(rootView);
		initData(rootView);
	}
	
	@Override
	public void initView(View view) {
		myapp = (AidApplication)getApplication();
		servData = myapp.getServData();
		mDataArray = new SparseArray<Object>();
		// Maps the outer list view ids to the values the group controller uses to inflate each
		// list's rows.
		layoutArray = new SparseArray<String>(){{
			put(R.id.lv_goods_detail,"2130903213");
			put(R.id.lv_content_tai,"2130903211");
		}};	
		serviceType = servData.getServiceType();
		// The view fields below are set only when a service type exists, and initListener uses
		// them without a null check.
		if(serviceType!=null){
			//根据服务类型显示对应内容
			if(serviceType.equals("1")){
				rootView.findViewById(R.id.ll_service_time).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.ll_service_area).setVisibility(View.GONE);
				rootView.findViewById(R.id.ll_service_tai).setVisibility(View.GONE);
			}else if(serviceType.equals("2")){
				rootView.findViewById(R.id.ll_service_time).setVisibility(View.GONE);
				rootView.findViewById(R.id.ll_service_area).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.ll_service_tai).setVisibility(View.GONE);
			}else{
				rootView.findViewById(R.id.ll_service_time).setVisibility(View.GONE);
				rootView.findViewById(R.id.ll_service_area).setVisibility(View.GONE);
				rootView.findViewById(R.id.ll_service_tai).setVisibility(View.VISIBLE);
			}
			
			tv_selecttime_ok=(TextView) rootView.findViewById(R.id.tv_select_time);
			tv_house_area=(EditText) rootView.findViewById(R.id.tv_house_area);
			// Looked up on the activity rather than on rootView; both resolve within the same
			// content view.
			xs_yc_3=(ImageView) findViewById(R.id.xs_yc_3);
		}
	}

	@Override
	public void initData(View view) {
		// An empty login mark counts as logged out: the user is sent to Login and this screen
		// closes without sending a request.
		if(myapp.userInfo.getLoginMark().equals("")){//没有登陆
			if(mController!=null){
				mController.freeMemory();
			}
			Intent intent = new Intent(HomeOrderService.this, Login.class);
			startActivity(intent);	
			finish();
		}else{
			TextView mTextView;
			mTextView = (TextView)rootView.findViewById(R.id.tv_top_title);
			mTextView.setText(servData.getServiceName());
			// The reply goes to asynListener; the user info set here is what the message object
			// uses when it builds the request.
			myReciever = new MessageServiceOrder(this);
			myReciever.setUserInfo(myapp.userInfo);		// 存放获取用的数据
			myReciever.setAsynRespListener(asynListener);
			// 向服务器请求的参数
			RequestParams params = new RequestParams();
			params.put("city_id",myapp.userInfo.getCurrCityID());
			params.put("xiaoqu_id",myapp.userInfo.getCurrXiaoID());
			params.put("lng", myapp.userInfo.getxLongTude());
			params.put("lat", myapp.userInfo.getyLatTude());
			params.put("login_mark",myapp.userInfo.getLoginMark());
			params.put("member_id", myapp.userInfo.getUserId());
			params.put("fuwu_id",servData.getServiceId());
			myReciever.sendData(params);
		}
		
	}
	@Override
	protected void onRestart() {
		// This runs on return from the address screens. An empty receive address always resets the
		// header to the "no address" state, and the service address too when isSetAddr shows the
		// user went to an address screen from here. Otherwise, userInfo is copied into servData only when
		// isSetAddr shows the user went to an address screen from here, and the flag is cleared so
		// later restarts leave servData alone.
		if(myapp.userInfo.getReceiveAddr().equals("")){
			rootView.findViewById(R.id.ll_user_info).setVisibility(View.GONE);
			((ImageView)rootView.findViewById(R.id.iv_position)).setImageResource(R.drawable.s_dingwei_dark);
			rootView.findViewById(R.id.tv_set_addr).setVisibility(View.VISIBLE);
			((TextView)rootView.findViewById(R.id.tv_user_addr)).setText("还没有服务地址");
			if(isSetAddr){
				isSetAddr=false;
				servData.setServiceAddrID("");
				servData.setServiceAddr("");
			}
		}else if(isSetAddr){
			isSetAddr=false;
			servData.setServiceAddrID(myapp.userInfo.getReceiveAddrId());
			servData.setServiceAddr(myapp.userInfo.getReceiveAddr());
			servData.setUserName(myapp.userInfo.getReceiveName());
			servData.setUserPhone(myapp.userInfo.getReveiveTelephone());
			rootView.findViewById(R.id.tv_set_addr).setVisibility(View.GONE);
			rootView.findViewById(R.id.ll_user_info).setVisibility(View.VISIBLE);
			((ImageView)rootView.findViewById(R.id.iv_position)).setImageResource(R.drawable.s_dingwei);
			TextView mTextView;
			mTextView = (TextView)rootView.findViewById(R.id.tv_user_name);
			mTextView.setText(servData.getUserName());
			mTextView = (TextView)rootView.findViewById(R.id.tv_user_phone);
			mTextView.setText(servData.getUserPhone());
			mTextView = (TextView)rootView.findViewById(R.id.tv_user_addr);
			mTextView.setText(servData.getServiceAddr());
			mDataArray.put(R.id.tv_user_addr, servData.getServiceAddr());
		}
		
		super.onRestart();
	}
	@Override
	public void initListener(View view) {
		rootView.findViewById(R.id.iv_back).setOnClickListener(this);		
		rootView.findViewById(R.id.tv_select_time).setOnClickListener(this);		
		rootView.findViewById(R.id.iv_position).setOnClickListener(this);	
		rootView.findViewById(R.id.tv_set_addr).setOnClickListener(this);
		// Only used for the area form; typing also marks the form as touched through isOk.
		tv_house_area.addTextChangedListener(new TextWatcher() {


	        @Override
	        public void onTextChanged(CharSequence s, int start, int before, int count) {
	            if(isOk){
					isOk=false;
					tv_selecttime_ok.setBackgroundResource(R.drawable.publish_long);
				}
	        }


	        @Override
	        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	        }


	        @Override
	        public void afterTextChanged(Editable s) {
	            // The clear icon shows only while the field holds text, so clearing the text
	            // through xs_yc_3 hides it again.
	            if(s.length()==0)
				{
				    xs_yc_3.setVisibility(View.INVISIBLE);
				}
			   else
			   {
				   xs_yc_3.setVisibility(View.VISIBLE);
			   }
	        }
	    });
		rootView.findViewById(R.id.ll_user_addr).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isSetAddr = true;
				Intent intent;
				// mDataArray holds an address only after the server reply carries one or onRestart
				// stores one; with none, the user is sent to create an address instead of picking
				// from the list.
				if(mDataArray.get(R.id.tv_user_addr)==null){
					intent=new Intent(HomeOrderService.this,UserAddrSave.class);
					intent.putExtra("isHasAddr", false);
					intent.putExtra("isfromhome", isFromHome);
				}
				else{
					// Passes the current address through userInfo so that the list screen knows
					// which entry is in use.
					myapp.userInfo.setReceiveAddr(mDataArray.get(R.id.tv_user_addr).toString());
					intent=new Intent(HomeOrderService.this,UserAddrList.class);
					intent.putExtra("isfromhome", isFromHome);
				}
				startActivity(intent);
			}
		});
		xs_yc_3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tv_house_area.setText("");
				
			}
		});
	}

	@Override
	public void initAdapter() {
		
	}
	
	AsynRespListener asynListener = new AsynRespListener(){
		@Override
		public void onAsynResp(SparseArray<Object> respMsg) {
			// A null reply is treated as not logged in: the user is sent to Login and this screen
			// closes.
			if(respMsg!=null){
				if(respMsg.size()==0){
					Toast.makeText(HomeOrderService.this, "没有符合条件的内容", Toast.LENGTH_SHORT).show();
				}else{
					if(serviceType.equals("1")){
						ArrayList<SparseArray<Object>> viewpagerMsg=new ArrayList<SparseArray<Object>>();
						// The loop adds 1 inside the body as well as in the header, so each page
						// holds two whole hours and their half hours: i=2 gives 2, 2.5, 3, 3.5;
						// i=4 gives 4 to 5.5; i=6 gives 6 to 7.5; then i reaches 8 and the loop
						// stops, leaving three pages.
						for(int i=2;i<=6;i++){
							reviewMsg=new ArrayList<String>();
							SparseArray<Object> rGroupMsg = new SparseArray<Object>();
							reviewMsg.add(i+"小时");
							reviewMsg.add(i+".5小时");
							i+=1;
							reviewMsg.add(i+"小时");
							reviewMsg.add(i+".5小时");
							rGroupMsg.put(R.id.rg_select_time, reviewMsg);
							viewpagerMsg.add(rGroupMsg);
						}
						respMsg.put(R.id.lv_goods_detail, viewpagerMsg);
					}
					
					
					// For types "1" and "2" the first item in the list is the one priced, so its
					// id becomes taiID and its name fills tv_item_area.
					if(!serviceType.equals("3")){
						@SuppressWarnings("unchecked")
						ArrayList<SparseArray<Object>> reviewMsg = (ArrayList<SparseArray<Object>>)respMsg.get(R.id.lv_content_tai);
						if(reviewMsg!=null){
							taiID=Integer.valueOf(reviewMsg.get(0).get(R.id.tv_tai_id).toString());
							respMsg.put(R.id.tv_item_area,reviewMsg.get(0).get(R.id.tv_tai_name).toString());
						}
					}
					
					
					// When the server reports a saved address, it becomes the service address;
					// otherwise the user block is hidden and the location icon is dimmed.
					if(respMsg.get(R.id.tv_addr_yes).toString().equals("1")){
						rootView.findViewById(R.id.tv_set_addr).setVisibility(View.GONE);
						servData.setUserName(respMsg.get(R.id.tv_user_name).toString());
						servData.setUserPhone(respMsg.get(R.id.tv_user_phone).toString());
						servData.setServiceAddr(respMsg.get(R.id.tv_user_addr).toString());
						servData.setServiceAddrID(respMsg.get(R.id.tv_addr_id).toString());
					}else{
						rootView.findViewById(R.id.ll_user_info).setVisibility(View.GONE);
						((ImageView)rootView.findViewById(R.id.iv_position)).setImageResource(R.drawable.s_dingwei_dark);
						
					}
					// The reply itself becomes the screen's data, so its tv_user_addr entry is
					// what the address click checks later.
					mDataArray = respMsg;	
					// 让外面的view 绑定controller，并显示信息
					mController = new UIViewGroupController(HomeOrderService.this,layoutArray);			
					mController.setViewClickListener(setViewListener);		
					mController.showRootView(rootView,respMsg);
				}
			}else{
				Toast.makeText(HomeOrderService.this, "你还没有登陆，请登陆后再进行相关操作", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(HomeOrderService.this, Login.class);
				startActivity(intent);	
				finish();
			}
		}		
	};	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key releases the data and closes the screen before the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			clearMemory();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {	
			case R.id.iv_back:
				clearMemory();
				finish();
				break;	
			case R.id.tv_select_time:
				// Every type needs a service address first; each failed check shows a toast and
				// the break leaves the switch, so the screen stays open.
				if(servData.getServiceAddr()!=null&& !servData.getServiceAddr().equals("")){
					if(serviceType.equals("1")){
						if(servData.getServiceTime().equals("")){
							Toast.makeText(HomeOrderService.this, "请选择服务时间", Toast.LENGTH_SHORT).show();
							break;
						}
					}else if(serviceType.equals("2")){
						String str = tv_house_area.getText().toString();
						if(str.equals("")){
							Toast.makeText(HomeOrderService.this, "请输入建筑面积", Toast.LENGTH_SHORT).show();
							break;
						}
						servData.setServiceArea(str);
						// The area text is sent as the quantity for the first item's price, using
						// the taiID taken from the server reply.
						servData.setPriceArray(taiID, str);
					}else if(serviceType.equals("3")){
						if(total_tai<1){
							Toast.makeText(HomeOrderService.this, "台数不能为空", Toast.LENGTH_SHORT).show();
							break;
						}
						
					}
					Intent intent = new Intent(HomeOrderService.this,HomeSelectTimeNew.class);
					startActivity(intent);	
					// Data is released only after the next screen is started, and this activity
					// then closes.
					clearMemory();
					finish();
				}else{
					Toast.makeText(HomeOrderService.this, "请添加服务地址", Toast.LENGTH_SHORT).show();
				}
				
				break;
			case R.id.tv_set_addr:
				// Marks the trip so that onRestart applies the new address when the user comes
				// back.
				isSetAddr=true;
				Intent intent=new Intent(HomeOrderService.this,UserAddrSave.class);
				intent.putExtra("isHasAddr", false);
				intent.putExtra("isfromhome", isFromHome);
				startActivity(intent); 
				break;
			default:
		}
	}
	/**
	 * Frees the controller and empties the data array, then nulls both; the callers close the
	 * activity right after.
	 */
	public void clearMemory(){
		if(mController!=null){
			mController.freeMemory();
			mController = null;
		}
		if(mDataArray!=null){
			mDataArray.clear();
			mDataArray = null;
		}
	}	
	
	/**
	 * Index of the checked button inside lastRadioGroup, so its background can be reset when
	 * another page's group is picked.
	 */
	private int lastPosition;
	private RadioGroup lastRadioGroup;
	/**
	 * Id of the item whose price is being set, shared by the reply handler, the area confirm and
	 * the click handlers below.
	 */
	private int taiID;
	UIViewController.ISetVievListener setViewListener = new UIViewController.ISetVievListener(){
		@SuppressWarnings("unchecked")
		@Override
		public void OnMyClickListener(UIViewController viewControl) {
			UIViewController parentControl;
			int taiNum;
			View currView = viewControl.getView();
			switch(currView.getId()){			
				// Raises the count of the clicked row up to a cap of 1000: 999 becomes 1000, but
				// 1000 stays at 1000 and total_tai is not raised. The new count is then stored as
				// that row's price quantity.
				case R.id.iv_add:
					parentControl = viewControl.getParentController();
					parentControl.getViewData(R.id.tv_tai_num);
					taiNum = Integer.valueOf(parentControl.getViewData(R.id.tv_tai_num).toString());
					if(taiNum<1000){
						taiNum ++;
						total_tai++;
					}
					parentControl.setViewData(R.id.tv_tai_num, taiNum+"");
					((ImageView)currView).setImageResource(R.drawable.jiahao_set);
					taiID = Integer.valueOf(parentControl.getViewData(R.id.tv_tai_id).toString());
					servData.setPriceArray(taiID, taiNum+"");
					break;
				case R.id.iv_del:
					parentControl = viewControl.getParentController();
					parentControl.getViewData(R.id.tv_tai_num);
					taiNum = Integer.valueOf(parentControl.getViewData(R.id.tv_tai_num).toString());
					// The count never goes below 0, and total_tai goes down only when the row's
					// count actually fell.
					if(taiNum>=1){
						taiNum -- ;
						total_tai--;
					}
					parentControl.setViewData(R.id.tv_tai_num, taiNum+"");
					((ImageView)currView).setImageResource(R.drawable.jianhao_set);
					taiID = Integer.valueOf(parentControl.getViewData(R.id.tv_tai_id).toString());
					servData.setPriceArray(taiID, taiNum+"");
					break;
				case R.id.rg_select_time:
					RadioGroup rpView = (RadioGroup) viewControl.getView();	
					// Only one duration can be highlighted across all pages, so the previous
					// group's checked button is reset first.
					if(lastRadioGroup!=null){
						((RadioButton)lastRadioGroup.getChildAt(lastPosition)).setBackgroundResource(R.drawable.select_time_pre);
					}
					lastRadioGroup = rpView;
					for (int i = 0; i < rpView.getChildCount(); i++) {
						RadioButton r = (RadioButton) rpView.getChildAt(i);
						if (r.isChecked()) {
							lastPosition = i;
							r.setBackgroundResource(R.drawable.selector_time);
							String str = r.getText().toString();
							servData.setServiceTime(str);
							// Drops the two-character hour suffix so that only the number is
							// priced: "2.5小时" becomes "2.5".
							str = str.substring(0,str.length()-2);
							servData.setPriceArray(taiID, str);
							break;
						}
					}
					break;
				default:
			}
			// Any controller click marks the form as touched, the same way a text edit in the area
			// field does.
			if(isOk){
				isOk=false;
				tv_selecttime_ok.setBackgroundResource(R.drawable.publish_long);
			}
		}
		@SuppressWarnings("unchecked")
		@Override
		public void OnMyItemClickListener(UIViewController parentControl,
				UIViewController sonControl) {
			// parentControl 为listView控制器
			View currView = sonControl.getView();	
			SparseArray<Object> taiArray;
			
			switch(currView.getId()){
				case R.id.iv_add:
					// Reads the count from the list controller's data and writes the new value
					// back into the clicked row by position; unlike the handler above, it has no
					// bounds and leaves total_tai unchanged.
					taiArray = (SparseArray<Object>)(parentControl.getViewData());
					int taiNum = Integer.valueOf(taiArray.get(R.id.tv_tai_num).toString());
					taiNum++;
					((ListViewController)parentControl).setViewData(sonControl.position, R.id.tv_tai_num, taiNum+"");
					break;
				case R.id.iv_del:
					taiArray = (SparseArray<Object>)(parentControl.getViewData());
					taiNum = Integer.valueOf(taiArray.get(R.id.tv_tai_num).toString());
					taiNum--;
					((ListViewController)parentControl).setViewData(sonControl.position, R.id.tv_tai_num, taiNum+"");
					break;
				default:					
			}		
		}
		@Override
		public void OnMyLongClickListener(UIViewController parentControl,
				UIViewController sonControl) {
		}		
	};
}
