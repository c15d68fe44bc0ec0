/*
 * Shows the introduction for one home service and is the entry point for ordering it. initData
 * asks the server for the service by city, xiaoqu, coordinates and service id. The reply's title
 * is saved as the service name in the shared ServiceData, and the reply is drawn by a group
 * controller. Placing an order sends users without a login mark to Login. Logged-in users have the
 * displayed type and price copied into ServiceData before HomeOrderService opens. The help icon
 * opens HomeServiceHelp, and the phone link dials the number from the reply.
 */
package com.torlano.shequbao.activity.home;

import android.content.Intent;
import android.net.Uri;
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
import com.torlano.webclient.MessageServiceIntroduce;

import custom.auto_layout.AutoLayoutActivity;

import me.Login;

//上门服务介绍
public class HomeServiceIntroduce extends AutoLayoutActivity implements InterfaceAppActivity{
	private AidApplication myapp;
	private View rootView; 
	private UIViewGroupController mController;  
	private AbstractMessage myReciever;
	private SparseArray<String> layoutArray;
	private SparseArray<Object> mDataArray;
	
	/**
	 * Shared through the application; this screen sets the service id, name, type and price there.
	 */
	ServiceData servData;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView=LayoutInflater.from(this).inflate(R.layout.home_service_intro, null);
		setContentView(rootView);
		
		initView(rootView);
        initListener(rootView);
        initData(rootView);
    }
	
	@Override
	public void initView(View view) {
		myapp=(AidApplication)getApplication();
		servData=myapp.getServData();
		//向控制中心注册控件映射
		layoutArray=new SparseArray<String>(){{
				// The pager and the content view are both registered, so the controller draws both
				// from the reply.
				put(R.id.viewPager_goods_detail, "2130903276");
				//服务详情
				put(R.id.tv_content, "2130903209");
			}
		};
	} 
	
	@Override
	public void initListener(View view) {
		rootView.findViewById(R.id.iv_back).setOnClickListener(this);
		rootView.findViewById(R.id.tv_order).setOnClickListener(this);
		rootView.findViewById(R.id.iv_user_help).setOnClickListener(this);
		rootView.findViewById(R.id.tv_price_demo).setOnClickListener(this);
		rootView.findViewById(R.id.tv_serv_tel).setOnClickListener(this);
	}
	
	@Override
	public void initData(View view) {	
		//将顶部菜单赋值
		((TextView)rootView.findViewById(R.id.tv_top_title)).setText("上门服务");
		
		//向服务端请求数据
		myReciever=new MessageServiceIntroduce(this);
    	myReciever.setUserInfo(myapp.userInfo);
    	myReciever.setAsynRespListener(asynListener); 
    	//设置发送MSG参数
    	RequestParams params=new RequestParams();
    	params.put("city_id",myapp.userInfo.getCurrCityID());
    	params.put("xiaoqu_id",myapp.userInfo.getCurrXiaoID());
    	params.put("lng",myapp.userInfo.getxLongTude());
    	params.put("lat",myapp.userInfo.getyLatTude());
    	// A re-booking (person_center) names its service: that one is shown and ordered.
    	if(getIntent().getStringExtra("serviceid")!=null) servData.setServiceId(getIntent().getStringExtra("serviceid"));
    	if(servData.getServiceId().equals("")){ 
    		String str=getIntent().getStringExtra("serviceid");
    		params.put("fuwu_id",str);
    	} else 
    	   params.put("fuwu_id",servData.getServiceId());
    	myReciever.sendData(params);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart(); 
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// The back key clears the data and closes the screen.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			clearMemory();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	//回调函数，在控制器活动中处理点击事件
	public void onClick(View view){				
		switch(view.getId()){
			case R.id.tv_price_demo:
				
				break;
			case R.id.iv_back:
				clearMemory();
				finish();
				break;	
			case R.id.tv_order:
				// An empty login mark sends the user to Login and closes this screen.
				if(myapp.userInfo.getLoginMark().equals("")){
					Intent intent=new Intent(this,Login.class);
					startActivity(intent);
					clearMemory();
					finish();
				}else {
					// Before the reply arrives there is no controller, so the tap is ignored.
					if(mController==null) break;
					// The type and price are read from the data the controller drew, so they match
					// what the user sees.
					servData.setServiceType(mController.getViewData(R.id.tv_service_type).toString());
					servData.setServicePrice(mController.getViewData(R.id.tv_service_price).toString());
					Intent intent=new Intent(this,HomeOrderService.class);
					startActivity(intent);
				}
				break;
			case R.id.iv_user_help:
				Intent intent=new Intent(this,HomeServiceHelp.class);
				startActivity(intent);
				break;	
			case R.id.tv_serv_tel:
				// The tap is ignored before the reply arrives or after clearMemory.
				if(mDataArray==null) break;
				String fixtel=mDataArray.get(R.id.tv_serv_tel).toString();
				Intent intentor=new Intent(); 
				// ACTION_CALL places the call directly with the number taken from the reply's
				// tv_serv_tel entry.
				intentor.setAction("android.intent.action.CALL"); 
				intentor.setData(Uri.parse("tel:"+fixtel.toString())); 
				startActivity(intentor);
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
				
			}
		}
		public void OnMyLongClickListener(UIViewController viewControl,UIViewController sonviewControl){}
		
	};
	
	//响应异步请求返回的数据
	AsynRespListener asynListener=new AsynRespListener(){
		public void onAsynResp(SparseArray<Object> respMsg) { 
			if(respMsg!=null){
				if(respMsg.size()==0)
					Toast.makeText(HomeServiceIntroduce.this, "没有符合条件的内容", Toast.LENGTH_SHORT).show(); 
				else{
					// The service name is stored before the data is kept, and it comes from the
					// reply's tv_top_title entry.
					servData.setServiceName(respMsg.get(R.id.tv_top_title).toString());
					mDataArray=respMsg;
					// A new controller is built for each non-empty reply, with the listener
					// attached before drawing.
					mController=new UIViewGroupController(HomeServiceIntroduce.this,layoutArray); 
					mController.setViewClickListener(setViewListener);
					mController.showRootView(rootView, respMsg);
				}
			}else 
				Toast.makeText(HomeServiceIntroduce.this, "没有符合条件的内容", Toast.LENGTH_SHORT).show(); 
		}
    };

	@Override
	public void initAdapter() {
		
	}
	
	/**
	 * Runs before finishing from both the back key and the back button, and leaves servData
	 * untouched.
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

}
