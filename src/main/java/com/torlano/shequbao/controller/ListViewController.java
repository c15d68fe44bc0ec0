/*
 * Binds a ListView to child controllers through Adapter_GridView and routes item clicks and long
 * clicks to the listener. The first onCreateView builds the adapter and reads the ListView's tag
 * to choose which handlers to install; later calls only notify the adapter. Both handlers report
 * this controller together with the child controller at the tapped position. The position is
 * shifted down by one when this object is an XListViewController. freeMemory frees each child,
 * then clears and drops the list.
 */
package com.torlano.shequbao.controller;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torlano.appview.Adapter.Adapter_GridView;

import java.util.List;

public class ListViewController extends UIViewController{

	public ListView listView = null;
	protected List<UIViewController> listController = null;
	protected Adapter_GridView myAdapter = null;
	
	protected Context context;
	
	public ListViewController( Context context){
		this.context = context;
	}

	public ListViewController( Context context, View view ) {
		this.context = context;
		listView = (ListView)view;
	}
	
	public ListViewController( Context context, View view , List<UIViewController> mController){
		this.context = context;
		listView = (ListView)view;
		if(listController == null){
			listController = mController;
		}else{
			listController.clear();
			listController = mController;
		}
	}
	
	public List<UIViewController> getListController() {		
		return listController;
	}


	public void setListController(List<UIViewController> listController) {
		this.listController = listController;
	}


	@Override
	public View onCreateView() {
		if(myAdapter == null){
			myAdapter = new Adapter_GridView(context, listController);
			listView.setAdapter(myAdapter);
			Object varTag = listView.getTag();
			// With no tag, only item clicks are handled. A tag such as "itemclick=1#longclick=1"
			// installs both handlers: pairs are split on '#' and then on '='. A value other than
			// "1", or an unknown key, leaves that handler off.
			if(varTag == null){
				listView.setOnItemClickListener(listViewItemClick);
			}else{
				String[] strArray = listView.getTag().toString().split("#");
				for (int w = 0; w < strArray.length; w++) {
					String[] varArray = strArray[w].split("=");
					if(varArray[0].equals("itemclick")){
						if(varArray[1].equals("1")){
							listView.setOnItemClickListener(listViewItemClick);
						}							
					}else if(varArray[0].equals("longclick")){
						if(varArray[1].equals("1")){
							listView.setOnItemLongClickListener(longClickListener);
						}
					}
				}
			}
		}else{
			myAdapter.notifyDataSetChanged();
		}
		return listView;
	}
	
	
	
	public AdapterView.OnItemClickListener listViewItemClick=new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			// Item clicks are ignored until a listener is set.
			if(listener == null){
				return;
			}
			// The instanceof test lets one handler serve the subclass too. For an
			// XListViewController, list position 1 maps to child 0.
			if(ListViewController.this instanceof XListViewController){
				listener.OnMyItemClickListener(ListViewController.this, (UIViewController)listController.get(position-1));
			}else{
				listener.OnMyItemClickListener(ListViewController.this, (UIViewController)listController.get(position));
			}
				
			
		}
	};
	public AdapterView.OnItemLongClickListener longClickListener=new AdapterView.OnItemLongClickListener() {
		
		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
			// Uses the same position mapping as the item-click handler.
			if(ListViewController.this instanceof XListViewController){
				listener.OnMyLongClickListener(ListViewController.this, (UIViewController)listController.get(position-1));
			}else{
				listener.OnMyLongClickListener(ListViewController.this, (UIViewController)listController.get(position));
			}
				
			
			// Consumes the long press, so no item click follows it.
			return true;
		}
	};
	
	/**
	 * Use this after changing items in the shared list. It does nothing before the first
	 * onCreateView, because no adapter exists yet.
	 */
	public boolean updateView() {
		if (myAdapter != null) {
			myAdapter.notifyDataSetChanged();
		}
		return true;
	}


	@Override
	public boolean freeMemory() {
		// Returns true when there is no list, and false after freeing the children.
		if(listController == null)return true;
		for (int r = 0; r < listController.size(); r++) {
			UIViewController temp = listController.get(r);
			temp.freeMemory();
			
		}
		listController.clear();
		listController = null;
		return false;
	}

	@Override
	public View getView() {
		return listView==null?onCreateView():listView;
	}

	@Override
	public Object getViewData() {
		
		return null;
	}

	@Override
	public void setViewData(Object mData) {
		
	}
	
	@Override
	public Object getViewData(int rid) {
		
		return null;
	}

	@Override
	public void setViewData(int rid, Object mData) {
		
	}
	
	/**
	 * position indexes listController, and the child decides what rid means.
	 */
	public void setViewData(int position,int rid, Object mData) {
		
		UIViewController controller = listController.get(position);
		controller.setViewData(rid, mData);
	}
	
	@Override
	public void onPreCreateView() {
		
	}

	@Override
	public void onAfterCreateView() {
		
	}

	@Override
	public View getView(int rid) {
		return null;
	}
}
