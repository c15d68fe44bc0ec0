/*
 * Lets the user pick a date and a time slot for a home service, then moves on to order
 * confirmation. The server reply holds a list of dates, one long list of slots for all days, and a
 * slot count per day. On reply, the first day becomes the selection and its slots are cut out by
 * getSonMsg into respSonMsg, which the group controller draws. Tapping a date restyles the old and
 * new date cells, recuts the slots and redraws. Tapping a free slot records it. The confirm button
 * opens HomeOrderConfirm only once ServiceData holds both a start date and a start time.
 */
package com.torlano.shequbao.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.Data.ServiceData;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.InterfaceAppActivity;
import com.torlano.shequbao.controller.UIViewController;
import com.torlano.shequbao.controller.UIViewGroupController;
import com.torlano.webclient.AbstractMessage;
import com.torlano.webclient.MessageServiceSelectTime;

import custom.auto_layout.AutoLayoutActivity;

import java.util.ArrayList;

//选择上门服务的日期和时间段
public class HomeSelectTimeNew extends AutoLayoutActivity implements InterfaceAppActivity{
	private AidApplication myapp=null;
	private View rootView; 
	/**
	 * Shared through the application; this screen writes the chosen week, date and time into it,
	 * and the confirm check reads them back from it.
	 */
	private ServiceData servData=null;

	/**
	 * Stays null until a non-empty reply arrives; clearMemory frees it and sets it back to null.
	 */
	private UIViewGroupController mController;  
	private AbstractMessage myReciever;
	/**
	 * Maps each grid's view id to a string and is handed to the group controller's constructor.
	 */
	private SparseArray<String> layoutArray;
	/**
	 * The whole reply: the date list, the full slot list under gv_service_time, and the per-day
	 * slot count under tv_time_span.
	 */
	private SparseArray<Object> mDataArray;
	
	/**
	 * Index in the date list of the highlighted day; it starts at 0 to match the first day picked
	 * when the reply arrives.
	 */
	private int last_gv_service_date_pos=0;
	/**
	 * What the controller actually draws: the same date list object as in mDataArray plus the
	 * current day's slot slice, so restyling a date cell in place changes what is shown.
	 */
	private SparseArray<Object> respSonMsg=null;
	private View lastView=null; 
	private TextView tv_selecttime_ok;
	/**
	 * Stays true until the first bookable slot is picked, so the confirm button's background is
	 * swapped only once.
	 */
	private boolean isOk=true;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView=LayoutInflater.from(this).inflate(R.layout.home_order_time_new, null);
		setContentView(rootView);
		
		// initView must run first, because it sets myapp, servData and tv_selecttime_ok, which
		// initListener and initData use.
		initView(rootView);
        initListener(rootView);
        initData(rootView);
    }
	
	@Override
	public void initView(View view) {
		myapp=(AidApplication)getApplication();
		servData=myapp.getServData();
		tv_selecttime_ok=(TextView)rootView.findViewById(R.id.tv_select_time);
		//向控制中心注册控件映射
		layoutArray=new SparseArray<String>(){{
				//服务时间
				put(R.id.gv_service_date, "2130903086");
				put(R.id.gv_service_time, "2130903085");
			}
		};
	} 
	
	@Override
	public void initListener(View view) {
		rootView.findViewById(R.id.iv_back).setOnClickListener(this);
		rootView.findViewById(R.id.tv_publish).setOnClickListener(this);
		tv_selecttime_ok.setOnClickListener(this);
	}
	
	@Override
	public void initData(View view) {	
		//将顶部菜单赋值
		((TextView)rootView.findViewById(R.id.tv_top_title)).setText("上门服务");
		
		//向服务端请求数据
		myReciever=new MessageServiceSelectTime(this);
    	myReciever.setUserInfo(myapp.userInfo);
    	myReciever.setAsynRespListener(asynListener); 
    	//设置发送MSG参数
    	RequestParams params=new RequestParams();
    	params.put("member_id",myapp.userInfo.getUserId());
    	params.put("login_mark",myapp.userInfo.getLoginMark());
    	// An empty stored service id falls back to the "serviceid" intent extra, and that value is
    	// sent as it is.
    	if(servData.getServiceId().equals("")){ 
    		String str=getIntent().getStringExtra("serviceid");
    		params.put("fuwu_id",str);
    	} else 
    	   params.put("fuwu_id",servData.getServiceId());
    	// The reply is delivered to asynListener, which builds the controller.
    	myReciever.sendData(params);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart(); 
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// The back key frees the controller and data and closes the screen.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			clearMemory();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	//回调函数，在控制器活动中处理点击事件
	public void onClick(View view){		
		switch(view.getId()){
			case R.id.iv_back:
				clearMemory();
				finish();
				break;		
			case R.id.tv_select_time:
				if(servData.getStartDate().equals(""))
				 Toast.makeText(this, "请选择服务日期", Toast.LENGTH_SHORT).show();
				else if(servData.getStartTime().equals(""))
					 Toast.makeText(this, "请选择服务时间", Toast.LENGTH_SHORT).show();
				else{
					Intent intent=new Intent(this,HomeOrderConfirm.class);
					startActivity(intent);
					// This screen is freed and closed after the confirm screen starts, so going
					// back does not return here.
					clearMemory();
					finish();
				}
				break;
		}
	}
	
	//响应集合事件
	UIViewController.ISetVievListener setViewListener=new UIViewController.ISetVievListener(){
		public void OnMyClickListener(UIViewController viewControl){}
		//任意子类的选项处理控制层
		public void OnMyItemClickListener(UIViewController viewControl,UIViewController sonviewControl){
			View currView=viewControl.getView();
			switch(currView.getId()){
				case R.id.gv_service_date:{
					//去除上次选择
					@SuppressWarnings("unchecked")
					ArrayList<SparseArray<Object>> reviewMsg=(ArrayList<SparseArray<Object>>)respSonMsg.get(R.id.gv_service_date);
					SparseArray<Object> rMsg=reviewMsg.get(last_gv_service_date_pos);
					String[] txtvalue=rMsg.get(R.id.tv_select_week).toString().split("&");
					String strStatus="textcolor:"+getResources().getColor(R.color.tx_Black);
					String strValue=txtvalue[0]+"&"+strStatus;
					rMsg.put(R.id.tv_select_week, strValue);
					txtvalue=rMsg.get(R.id.tv_select_date).toString().split("&");
					strValue=txtvalue[0]+"&"+strStatus;
					rMsg.put(R.id.tv_select_date, strValue);
					strStatus="background:2131492890";
					rMsg.put(R.id.tv_select_flag,"0"+"&"+strStatus);
					//选择当天
					last_gv_service_date_pos=sonviewControl.position;
					SparseArray<Object> rMsg1=reviewMsg.get(last_gv_service_date_pos);
					txtvalue=rMsg1.get(R.id.tv_select_week).toString().split("&");
					servData.setStartWeek(txtvalue[0]);
					strStatus="textcolor:"+getResources().getColor(R.color.bg_Green);
					strValue=txtvalue[0]+"&"+strStatus;
					rMsg1.put(R.id.tv_select_week, strValue);
					txtvalue=rMsg1.get(R.id.tv_select_date).toString().split("&");
					strValue=txtvalue[0]+"&"+strStatus;
					rMsg1.put(R.id.tv_select_date, strValue);
					strStatus="background:2131492889";
					rMsg1.put(R.id.tv_select_flag,"0"+"&"+strStatus);
					// The start date comes from tv_real_date, not from the displayed date text.
					servData.setStartDate(rMsg1.get(R.id.tv_real_date).toString());
					
					// tv_index of the tapped day is the offset in the full slot list where that
					// day's slots begin.
					int index=Integer.valueOf(sonviewControl.getViewData(R.id.tv_index).toString());
					getSonMsg(index);
					// Redraws both grids from respSonMsg, which now holds the restyled date cells
					// and the new slot slice.
					mController.showRootView(rootView, respSonMsg);
					break;}	
				case R.id.gv_service_time:{
					String status=sonviewControl.getViewData(R.id.tv_status).toString();
					// The slot text is stored in ServiceData only when the slot is bookable.
					// Status "1" is bookable, "0" has passed, and any other value means fully
					// booked; only "1" changes the highlight.
					if(status.equals("1")){
						servData.setStartTime(sonviewControl.getViewData(R.id.tv_select_time).toString());
						// Only the tapped slot's view gets selector_set, and the previously picked
						// one goes back to selector_pre.
						View view=sonviewControl.getView(R.id.tv_select_time);
						view.setBackgroundResource(R.drawable.selector_set);
						if(lastView!=null)
							lastView.setBackgroundResource(R.drawable.selector_pre);
						lastView=view;
						if(isOk==true){
							 isOk=false;
							 tv_selecttime_ok.setBackgroundResource(R.drawable.publish_long);
						}
					}else if(status.equals("0"))
						Toast.makeText(HomeSelectTimeNew.this, "时间已经过期,请选择其他的时间段", Toast.LENGTH_SHORT).show(); 					
					else
						Toast.makeText(HomeSelectTimeNew.this, "本时间段已约满，请选择其他时间段", Toast.LENGTH_SHORT).show(); 	
					break;				
					}
			}
		}
		public void OnMyLongClickListener(UIViewController viewControl,UIViewController sonviewControl){}
		
	};
	
	/**
	 * Copies tv_time_span consecutive slots, starting at index, from the full slot list into
	 * respSonMsg. For example, a span of 4 and an index of 8 take entries 8, 9, 10 and 11.
	 * mDataArray must be set, and index plus span must not pass the list size. On the first call
	 * it also adds the date list, and on later calls it drops the previous slice.
	 */
	private void getSonMsg(int index){
		if(respSonMsg==null){
			respSonMsg=new SparseArray<Object>();
			respSonMsg.put(R.id.gv_service_date,mDataArray.get(R.id.gv_service_date)); 
		} else respSonMsg.remove(R.id.gv_service_time); 
		@SuppressWarnings("unchecked")
		ArrayList<SparseArray<Object>> statusBakMsg=(ArrayList<SparseArray<Object>>)mDataArray.get(R.id.gv_service_time);
		ArrayList<SparseArray<Object>> statusMsg=new ArrayList<SparseArray<Object>>();
		int timeSpan=Integer.valueOf(mDataArray.get(R.id.tv_time_span).toString());
		for(int i=0;i<timeSpan;i++){
			int j=i+index;
			SparseArray<Object> rMsg=statusBakMsg.get(j);
			statusMsg.add(rMsg);
		}
		respSonMsg.put(R.id.gv_service_time, statusMsg);
	}
	
	public void initAdapter(){}
	
	/**
	 * Runs before every finish on this screen; after it, mDataArray is null, so getSonMsg must not
	 * run again.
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
	
	//响应异步请求返回的数据
	AsynRespListener asynListener=new AsynRespListener(){
		public void onAsynResp(SparseArray<Object> respMsg) { 
			// A null reply or an empty one only shows a toast and creates no controller, so
			// neither grid responds to taps.
			if(respMsg!=null){
				if(respMsg.size()==0)
					Toast.makeText(HomeSelectTimeNew.this, "没有符合条件的内容", Toast.LENGTH_SHORT).show(); 
				else{
					mDataArray=respMsg;	
					//取第一天的服务时间
					@SuppressWarnings("unchecked")
					ArrayList<SparseArray<Object>> reviewMsg=(ArrayList<SparseArray<Object>>)respMsg.get(R.id.gv_service_date);
					// The first day is selected by default, which matches last_gv_service_date_pos
					// starting at 0.
					SparseArray<Object> rMsg=reviewMsg.get(0);
					String[] strValue=rMsg.get(R.id.tv_select_week).toString().split("&");
					servData.setStartWeek(strValue[0]);
					servData.setStartDate(rMsg.get(R.id.tv_real_date).toString());
					// Offset 0 assumes that the first day's slots open the full slot list.
					getSonMsg(0);
					
					// The controller is given respSonMsg, not the whole reply, so only the current
					// day's slots are drawn.
					mController=new UIViewGroupController(HomeSelectTimeNew.this,layoutArray); 
					mController.setViewClickListener(setViewListener);
					mController.showRootView(rootView, respSonMsg);
				}
			}else 
				Toast.makeText(HomeSelectTimeNew.this, "没有符合条件的内容", Toast.LENGTH_SHORT).show(); 
		}
    };

}
