/*
 * Same as ListViewController except that it builds an Adapter_ListHeadView and always installs the
 * item-click handler. It ignores the view tag, so this onCreateView never installs the long-click
 * handler. The inherited click handler maps positions directly to child indexes.
 */
package com.torlano.shequbao.controller;

import android.content.Context;
import android.view.View;

import com.torlano.appview.Adapter.Adapter_ListHeadView;

import java.util.List;

public class ListViewHeaderController extends ListViewController {

	
	
	public ListViewHeaderController(Context context) {
		super(context);
		
	}

	public ListViewHeaderController(Context context, View view,
			List<UIViewController> mController) {
		super(context, view, mController);
		
	}

	@Override
	public View onCreateView() {
		if(myAdapter == null){
			myAdapter = new Adapter_ListHeadView(context, listController);
			listView.setAdapter(myAdapter);
			listView.setOnItemClickListener(listViewItemClick);
		}else{
			myAdapter.notifyDataSetChanged();
		}
		return listView;
	}

	
}
