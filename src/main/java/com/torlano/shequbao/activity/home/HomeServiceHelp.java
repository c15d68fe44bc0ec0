/*
 * Shows help content for the current home service. initData sends the service id from the shared
 * ServiceData. A non-empty reply is kept in mDataArray and drawn by a group controller built from
 * layoutArray. Tapping an entry in the lv_classfy list scrolls the lv_detail list to the position
 * carried by that entry. The back button frees the controller and data and then closes the screen.
 */
package com.torlano.shequbao.activity.home;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.R;
import com.torlano.shequbao.base.InterfaceAppActivity;
import com.torlano.shequbao.controller.UIViewController;
import com.torlano.shequbao.controller.UIViewGroupController;
import com.torlano.webclient.AbstractMessage;
import com.torlano.webclient.MessageServiceHelp;

import custom.auto_layout.AutoLayoutActivity;

//上门服务帮助
public class HomeServiceHelp extends AutoLayoutActivity implements InterfaceAppActivity{
	private AidApplication myapp;
	private View rootView; 
	private UIViewGroupController mController;  
	private AbstractMessage myReciever;
	/**
	 * Passed to the group controller; it registers tv_content with a string.
	 */
	private SparseArray<String> layoutArray;
	/**
	 * Holds the reply until clearMemory clears it.
	 */
	private SparseArray<Object> mDataArray;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView=LayoutInflater.from(this).inflate(R.layout.home_service_help, null);
		setContentView(rootView);
		
		// initView sets myapp before initData reads the user info and ServiceData from it.
		initView(rootView);
        initListener(rootView);
        initData(rootView);
    }
	
	@Override
	public void initView(View view) {
		myapp=(AidApplication)getApplication();
		//向控制中心注册控件映射
		layoutArray=new SparseArray<String>(){{
				//问答详情
				put(R.id.tv_content, "2130903207");
			}
		};
	} 
	
	@Override
	public void initListener(View view) {
		rootView.findViewById(R.id.iv_back).setOnClickListener(this);
	}
	
	@Override
	public void initData(View view) {	
		//将顶部菜单赋值
		((TextView)rootView.findViewById(R.id.tv_top_title)).setText("上门服务");
		
		//向服务端请求数据
		myReciever=new MessageServiceHelp(this);
    	myReciever.setUserInfo(myapp.userInfo);
    	myReciever.setAsynRespListener(asynListener); 
    	//设置发送MSG参数
    	RequestParams params=new RequestParams();
    	// Only the service id is sent; unlike the other home screens, there is no intent-extra
    	// fallback here.
    	params.put("fuwu_id",myapp.getServData().getServiceId());
    	myReciever.sendData(params);
	}
	
	//回调函数，在控制器活动中处理点击事件
	public void onClick(View view){		
		// Only the back button is registered in initListener, so it is the only case handled.
		switch(view.getId()){
			case R.id.iv_back:
				clearMemory();
				finish();
				break;					
		}
	}
	
	//响应集合事件
	UIViewController.ISetVievListener setViewListener=new UIViewController.ISetVievListener(){
		//父类的选项处理，多为竖向布局，判断类型
		public void OnMyClickListener(UIViewController viewControl){}
		//任意子类的选项处理控制层
		public void OnMyItemClickListener(UIViewController viewControl,UIViewController sonviewControl){
			View currView=viewControl.getView();
			switch(currView.getId()){
				case R.id.lv_classfy:{
					// tv_son_id must be numeric, because Integer.valueOf throws on anything else.
					// Its value is taken as a row position in lv_detail.
					int listposition=Integer.valueOf(sonviewControl.getViewData(R.id.tv_son_id).toString()); 
					// This listener is attached only to the controller, so mController exists
					// whenever this runs.
					ListView listview=(ListView)mController.getViewController(R.id.lv_detail).getView();
					listview.smoothScrollToPosition(listposition);
					break;}	
			}
		}
		public void OnMyLongClickListener(UIViewController viewControl,UIViewController sonviewControl){}
		
	};
	
	//响应异步请求返回的数据
	AsynRespListener asynListener=new AsynRespListener(){
		public void onAsynResp(SparseArray<Object> respMsg) { 
			if(respMsg!=null){
				// An empty reply and a null reply get the same toast, and neither one creates a
				// controller.
				if(respMsg.size()==0)
					Toast.makeText(HomeServiceHelp.this, "没有符合条件的内容", Toast.LENGTH_SHORT).show(); 
				else{
					mDataArray=respMsg;
					mController=new UIViewGroupController(HomeServiceHelp.this,layoutArray); 
					mController.setViewClickListener(setViewListener);
					mController.showRootView(rootView, respMsg);
				}
			}else 
				Toast.makeText(HomeServiceHelp.this, "没有符合条件的内容", Toast.LENGTH_SHORT).show(); 
		}
    };

	@Override
	public void initAdapter() {
		
	}
	
	/**
	 * Frees the controller and then empties the reply; each is skipped when it is already null.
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
