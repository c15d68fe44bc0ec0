/*
 * Binds a GridView to a list of child controllers through Adapter_GridView. The first onCreateView
 * builds the adapter over listController and installs the item-click handler. Later calls only
 * call notifyDataSetChanged and never build a new adapter. A tap reports this controller together
 * with the child controller at the tapped position. freeMemory frees every child, then clears and
 * drops the list.
 */
package com.torlano.shequbao.controller;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.torlano.appview.Adapter.Adapter_GridView;

import java.util.List;

public class GridViewController extends UIViewController  {

	private List<UIViewController> listController;
	private GridView gridView;
	private Adapter_GridView myAdapter;
	private Context context;
	
	private AdapterView.OnItemClickListener gvMaybeLikeClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
    		// The click handler is attached even when no listener is set, so taps are ignored then.
    		if (listener != null) {
    			// The grid position is used directly as the index into listController, which is
    			// the list the adapter was built over.
    			listener.OnMyItemClickListener(GridViewController.this, (UIViewController)listController.get(position));
    		}
		}
	};

	public GridViewController( Context context) {
		this.context = context;
		
	}

	public GridViewController(Context context, View view) {
		this.context = context;
		gridView = (GridView)view;
	}

	public GridViewController(Context context, View view,
			List<UIViewController> mController) {
		
		this.context = context;
		gridView = (GridView)view;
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
		// This needs a GridView, so one of the constructors that takes a view must have been used.
		if(myAdapter == null){
			myAdapter = new Adapter_GridView(context, listController);
			gridView.setAdapter(myAdapter);
			gridView.setOnItemClickListener(gvMaybeLikeClick);
		}else{
			myAdapter.notifyDataSetChanged();
		}
		return gridView;
	}

	@Override
	public boolean freeMemory() {


        // Children are freed before the list is cleared, so each child can release its own views
        // and data. The method returns true whether or not a list existed.
        if(listController!=null){
            for (int r = 0; r < listController.size(); r++) {
                UIViewController temp = listController.get(r);
                temp.freeMemory();

            }
            listController.clear();
            listController = null;
        }

		return true;
	}

	@Override
	public View getView() {
		return gridView==null?onCreateView():gridView;
	}
	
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
	public Object getViewData() {
		return listController;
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

	@Override
	public void onPreCreateView() {
		
	}

	@Override
	public void onAfterCreateView() {
		System.out.println("aaa");
	}

	@Override
	public View getView(int rid) {
		return null;
	}

}
