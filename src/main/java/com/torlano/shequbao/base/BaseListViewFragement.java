/*
 * Base fragment for a paged, pull-to-refresh list. It inflates its layout from the BaseViewGroup
 * given before creation and requests pages from the server through an AbstractMessage. It shows
 * them with a BaseListViewAdapter in the XListView with id baselistview. The operator field
 * records whether a reply answers the first load ("0"), a refresh ("1") or a load-more ("2"),
 * which decides whether the page replaces or extends listArray. Page numbers travel through the
 * application's userInfo, and tapping a row opens detailActivity with that row copied into a
 * DataElement.
 */
package com.torlano.shequbao.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.cu.custom.xListview.XListView;
import com.torlano.listener.AsynRespListener;
import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.Data.DataElement;
import com.torlano.shequbao.R;
import com.torlano.webclient.AbstractMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * BaseListViewFragement 瀑布流的基类
 *
 */
public class BaseListViewFragement extends Fragment implements
		InterfaceAppActivity,XListView.IXListViewListener {

	protected View rootView;
	/**
	 * Updated from setUserVisibleHint and only used to decide whether the empty-result toasts are
	 * shown.
	 */
	protected boolean isVisible;
	// 从服务器端取得数据用到的对象
	protected AidApplication myApp;
	private AbstractMessage myReciever;
	private String operator = "0";

	// 以下为list申明
	private DataElement dataElement;	//数据格式类实例
	protected String fragmentName;				// 定义瀑布流的版块名称
	protected ListResource childListResource;	// 瀑布流接口模型
	private int detailLanoutID;					// 瀑布流布局模型ID
	private BaseViewGroup myViewGroup;				// 瀑布流布局ViewGroup
	private Class<?> detailActivity;			// 瀑布流布局的子Activity
	protected BaseListViewAdapter listViewAdapter;	// 瀑布流布局的对应层数据和视图适配器
	
	/**
	 * Starts at 1; onRefresh resets it and onLoadMore advances it, while each reply overwrites it
	 * and pageTotal from userInfo.
	 */
	private int pageNum = 1;					//取得服务端数据的请求页		
	private int pageTotal = 1;					//取得服务端总页数
	

	// 取得服务器上的数据作为listview的List
	protected ArrayList<SparseArray<Object>> listArray = new ArrayList<SparseArray<Object>>();

	public AbstractMessage getMyReciever() {
		return myReciever;
	}

	public void setMyReciever(AbstractMessage myReciever) {
		this.myReciever = myReciever;
	}

	public DataElement getDataElement() {
		return dataElement;
	}

	public void setDataElement(DataElement dataElement) {
		this.dataElement = dataElement;
	}

	public String getFragmentName() {
		return fragmentName;
	}

	public void setFragmentName(String fragmentName) {
		this.fragmentName = fragmentName;
	}

	public ListResource getChildListResource() {
		return childListResource;
	}

	public void setChildListResource(ListResource childList) {
		this.childListResource = childList;
	}

	public int getDetailLanoutID() {
		return detailLanoutID;
	}

	public void setDetailLanoutID(int detailLanoutID) {
		this.detailLanoutID = detailLanoutID;
	}

	public BaseViewGroup getMyViewGroup() {
		return myViewGroup;
	}

	public void setMyViewGroup(BaseViewGroup myViewGroup) {
		this.myViewGroup = myViewGroup;
	}

	public Class<?> getDetailActivity() {
		return detailActivity;
	}

	public void setDetailActivity(Class<?> detailActivity) {
		this.detailActivity = detailActivity;
	}

	public BaseListViewAdapter getListViewAdapter() {
		return listViewAdapter;
	}

	public void setListViewAdapter(BaseListViewAdapter listViewAdapter) {
		this.listViewAdapter = listViewAdapter;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			isVisible = true;
		} else {
			isVisible = false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A kept rootView is detached from its old parent before being returned, since Android
		// refuses to add a view that already has a parent.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			// Without a view group nothing is inflated and null is returned. With one, initData
			// runs last because it sends the first request, whose reply looks up the list through
			// the views registered by initView.
			if (myViewGroup == null) return rootView;
			rootView = LayoutInflater.from(getActivity()).inflate(
					myViewGroup.getLayoutId(), null);
			initView(rootView);
			initListener(rootView);
			initData(rootView);
		}
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		default:
			break;
		}
	}

	@Override
	public void initView(View view) {
		
		myViewGroup.addArrayView(view);	
	}

	@Override
	public void initData(View view) {
		myViewGroup.setChildValueOnly(R.id.tv_fragement_class, fragmentName);
		myApp = (AidApplication) getActivity().getApplication();
		myApp.userInfo.setPageIndex(""+pageNum);	//当前取回的页面

		//发送异步信息获取数据列表
		getServerData();					
		
	}

	private void getServerData() {

		// The page number is handed over as a string in userInfo, and myReciever must already be
		// set; the reply comes back through asynListener.
		myApp.userInfo.setPageIndex(""+pageNum);	//当前取回的页面
		//获取数据前
		myReciever.setUserInfo(myApp.userInfo);
		myReciever.setAsynRespListener(asynListener);
		myReciever.sendData(myViewGroup);
	}

	AsynRespListener asynListener = new AsynRespListener() {
		@Override
		public void onAsynResp(SparseArray<Object> respMsg) {
			// A null reply and an empty one both show a toast only while the fragment is visible.
			// Every path ends in onStopLoad, so the list's refresh and load-more indicators are
			// stopped.
			if (respMsg != null ) {
				if(respMsg.size()==0){
					if (isVisible) {
						Toast.makeText(getActivity(),
								"没有符合条件的内容", Toast.LENGTH_SHORT).show();
				}
				}else{	
					Log.w("tag", respMsg.toString());
					// A response holds one page: "load more" adds it to the list the adapter holds,
					// the other operators replace the list.
					ArrayList<SparseArray<Object>> page = (ArrayList<SparseArray<Object>>) respMsg.get(R.id.baselistview);
					if (operator.equals("2")) listArray.addAll(page); else listArray = page;
					pageNum = Integer.valueOf(myApp.userInfo.getPageIndex());			//取得当前取回的数据页面						
					pageTotal = Integer.valueOf(myApp.userInfo.getTotalPage());	//取的当前请求页的总页数
					
					// Refresh and first load rebuild the adapter because listArray now refers to a
					// new list. Load-more only notifies, since the adapter already holds the list
					// that was extended.
					if(operator.equals("1"))		//刷新
					{							
						initAdapter();
					}
					else if (operator.equals("2"))		//加载更多
					{						
						listViewAdapter.notifyDataSetChanged();
					} else {	//第一进来时不用定义其他操作
							initAdapter();
					}
				}
			} else {
				if (isVisible) {
					Toast.makeText(getActivity(),
							"没有符合条件的内容", Toast.LENGTH_SHORT).show();
				}
			}
			onStopLoad();
		}

	};

	/**
	 * 下拉刷新当前页的最新数据
	 */
	@Override
	public void onRefresh() {
		operator = "1";
		// Clearing also empties the list the adapter is showing, since it is the same object,
		// until the reply replaces it.
		listArray.clear();
		pageNum = 1;				//从第一页开始显示
		getServerData();
		
	}


	/**
	 * 点击加载更多，显示待加载的页面
	 */
	@Override
	public void onLoadMore() {
		operator = "2";
		pageNum++;	
		
		// Example: with pageTotal 3 and pageNum 3, the step to 4 passes the total and is undone, so
		// no request is sent beyond the last page number.
		if (pageNum > pageTotal)
		{			
			pageNum--;
			Toast.makeText(getActivity(), "已经最后一页了", Toast.LENGTH_SHORT).show();
			onStopLoad();
			
		}else{		
			getServerData();
		}
							
	}
	
	private void onStopLoad(){
		// Relies on initView having registered the XListView; the refresh time shown is the
		// current time formatted by getCurrentTime.
		XListView listView = (XListView) myViewGroup.getView(R.id.baselistview);
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(getCurrentTime(System.currentTimeMillis()));
	}

	//item点击事件
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent will = new Intent(getActivity(), detailActivity);
			// Positions are shifted down by one before indexing listArray, so tapped position 1
			// maps to element 0. The row is copied into the shared dataElement, which must be set
			// beforehand.
			will.putExtra("position", position - 1);
			dataElement.updateValue(listArray.get(position - 1));
			// 传递参数
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", dataElement);
			will.putExtras(bundle);
			startActivity(will);
		}
	};

	//设置列表的点击和刷新事件
	@Override
	public void initListener(View view) {
		myViewGroup.setListItemClickEvent(R.id.baselistview, itemClickListener);
		// The fragment itself receives the refresh and load-more callbacks.
		myViewGroup.setXListViewEvent(R.id.baselistview, this);
	}

	@Override
	public void initAdapter() {
		// Hands over listArray by reference and sets the row resource before attaching, since the
		// adapter's getView reads that resource.
		listViewAdapter.setArrayList(listArray);
		listViewAdapter
				.setCurrListResource(childListResource);
		myViewGroup.setListViewAdapter(R.id.baselistview,
				listViewAdapter);
	}
	
	public static SimpleDateFormat mDateFormat = new SimpleDateFormat(
			"MM-dd HH:mm");

	public static String getCurrentTime(long time) {
		// A time of 0 gives an empty string; any other time is formatted as month, day, hours and
		// minutes in the MM-dd HH:mm pattern.
		return (0 == time) ? "" : mDateFormat.format(new Date(time));
	}
	
	
	
	
	float fist_down_Y = 0;

}
