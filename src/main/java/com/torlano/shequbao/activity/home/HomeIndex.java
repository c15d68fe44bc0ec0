/*
 * Shows a home-service screen. On creation it inflates one root view, reads the shared ServiceData
 * from the application, and sends a request with the user's city, community id and coordinates.
 * The response arrives in asynListener, which builds a UIViewGroupController over the two lists
 * keyed in layoutArray and routes their clicks to setViewListener. Clicks in the classification
 * list highlight a row and scroll the detail pane. Clicks in the detail list record the chosen
 * service in ServiceData and open HomeServiceIntroduce. The back icon and back key both call
 * clearMemory before finishing.
 */
package com.torlano.shequbao.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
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
import com.torlano.webclient.AbstractMessage;
import com.torlano.webclient.MessageServiceIndex;

import custom.auto_layout.AutoLayoutActivity;

import java.util.List;

public class HomeIndex extends AutoLayoutActivity implements InterfaceAppActivity {

	private SparseArray<String> layoutArray;
	/**
	 * Holds the last non-empty response until clearMemory clears and nulls it.
	 */
	private SparseArray<Object> mDataArray;
	private UIViewGroupController mController;
	private AbstractMessage myReciever;
	private AidApplication myapp;
	
	private View rootView;
	
	ServiceData servData;
	UIViewController.ISetVievListener setViewListener = new UIViewController.ISetVievListener() {

		@Override
		public void OnMyClickListener(UIViewController viewControl) {

		}

		@Override
		public void OnMyItemClickListener(UIViewController parentControl,
				UIViewController sonControl) {
			
			View currView = parentControl.getView();
			switch (currView.getId()) {
			case R.id.lv_classfy:{
				// Reads the number shown in the row's tv_son_id view; a non-numeric value makes
				// Integer.valueOf throw.
				int listposition =  Integer.valueOf(sonControl.getViewData(R.id.tv_son_id).toString());
				ListViewController lc = (ListViewController) parentControl;
				List<UIViewController> listController = lc.getListController();
				// Every row except the clicked one turns gray, so only the selected row is white.
				for(int i=0;i<listController.size();i++){
					View view = listController.get(i).getView(R.id.tv_service_name);
					if(i == sonControl.position){
						view.setBackgroundResource(R.color.bg_White);
					}else{
						view.setBackgroundResource(R.color.bg_Gray);
					}
				}
				ScrollView scroll = (ScrollView) rootView.findViewById(R.id.sv_detail);
				// A stored number of 0 always scrolls to the top, whatever the row position.
				if(listposition == 0){
					scroll.scrollTo(0, 0);
				}else{
					// The offset is 80 times (row position + stored number + 5); for example,
					// position 2 with stored 3 gives y = 80 * 10 = 800.
					scroll.scrollTo(0, 80*(sonControl.position+listposition+5));
				}
				break;
				}
			case R.id.lv_detail:
				// The Intent carries no extras, so the id and name reach the next screen only
				// through this application-wide ServiceData object.
				servData.setServiceId(sonControl.getViewData(R.id.iv_service_id).toString());
				servData.setServiceName(sonControl.getViewData(R.id.tv_service_name).toString());
				Intent intent = new Intent(HomeIndex.this,HomeServiceIntroduce.class);
				startActivity(intent);
				break;
			}
		}

		@Override
		public void OnMyLongClickListener(UIViewController parentControl,UIViewController sonControl) {

		}

	};
	
	AsynRespListener asynListener = new AsynRespListener() {

		@Override
		public void onAsynResp(SparseArray<Object> respMsg) {
			if (respMsg != null) {
				// Null and empty responses show the same toast and leave any earlier controller in
				// place.
				if(respMsg.size()==0){
					Toast.makeText(HomeIndex.this, "没有符合条件的内容",
							Toast.LENGTH_SHORT).show();
					return;
				}
				mDataArray = respMsg;
				// Each non-empty response builds a new controller that replaces mController.
				mController = new UIViewGroupController(HomeIndex.this, layoutArray);
				mController.setViewClickListener(setViewListener);
				mController.showRootView(rootView,respMsg);
			} else {
				Toast.makeText(HomeIndex.this, "没有符合条件的内容",
						Toast.LENGTH_SHORT).show();
				return;
			}
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		rootView = LayoutInflater.from(HomeIndex.this).inflate(R.layout.home_index, null);
		this.setContentView(rootView);
		
		// Order matters: initView sets myapp, and initData reads userInfo through it.
		initView(rootView);
		initListener(rootView);
		initData(rootView);
	}

	@Override
	public void initView(View view) {
		myapp = (AidApplication) HomeIndex.this.getApplication();
		servData = myapp.getServData();
		// Maps each list view id to a string handed to UIViewGroupController. The double-brace
		// form creates an anonymous SparseArray subclass.
		layoutArray = new SparseArray<String>(){
			{
				put(R.id.lv_classfy,"2130903196");
				put(R.id.lv_detail,"2130903197");
			}
		};
		
	}

	@Override
	public void initListener(View view) {
		// The activity itself is the click listener, and its onClick handles this view.
		rootView.findViewById(R.id.iv_back).setOnClickListener(this);
	}

	@Override
	public void initAdapter() {
		
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			clearMemory();
			finish();
			break;

		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key releases the controller and data and finishes the activity before the
		// default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			clearMemory();
			finish();
		}
		return super.onKeyDown(keyCode, event);  
	}

	@Override
	public void initData(View view) {
		//设置标题
		((TextView)rootView.findViewById(R.id.tv_top_title)).setText("上门服务");
		// The user info and listener are set before sendData so that the reply reaches
		// asynListener.
		myReciever = new MessageServiceIndex(HomeIndex.this);
    	myReciever.setUserInfo(myapp.userInfo);
    	myReciever.setAsynRespListener(asynListener);
    	RequestParams params = new RequestParams();
    	params.put("city_id",  myapp.userInfo.getCurrCityID());
    	params.put("xiaoqu_id", myapp.userInfo.getCurrXiaoID());
    	params.put("lng", myapp.userInfo.getxLongTude());
    	params.put("lat", myapp.userInfo.getyLatTude());
    	myReciever.sendData(params);
		
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
	}
	
	/**
	 * Each field is checked for null, so a repeat call, or a call before any response, does
	 * nothing.
	 */
	public void clearMemory(){

		if(mController!=null){
			mController.freeMemory();
			mController = null;
		}
		if(mDataArray != null){
			mDataArray.clear();
			mDataArray = null;
		}
		
	}
	

}
