/*
 * A generic list adapter that renders each entry of a list of SparseArray rows through a
 * BaseViewGroup built from the ListResource layout. getView records the row being bound in
 * currPosition, lets subclasses attach listeners through initListener, then pushes the row's
 * values into the views. The listener factories copy currPosition when they are created, so each
 * callback reports the row it was made for to the shared ListViewItemClickListener.
 */
package com.torlano.shequbao.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.torlano.listener.ListViewItemClickListener;
import com.torlano.shequbao.R;

import java.util.ArrayList;

public class BaseListViewAdapter extends BaseAdapter {

	/**
	 * Receives every event from the listeners built below; it must be set before any of them fire,
	 * because they call it without a null check.
	 */
	protected ListViewItemClickListener listItemListener;
	protected Context context;
	/**
	 * Row index of the getView call in progress; it only means something while a row is being
	 * bound.
	 */
	protected int currPosition;
	protected ArrayList<SparseArray<Object>> arrayList=new ArrayList<SparseArray<Object>>();
	/**
	 * Supplies the row layout, item descriptions and child list settings; getView reads it without
	 * a null check, so it must be set before the list is shown.
	 */
	protected ListResource currListResource;
	
	public BaseListViewAdapter(Context callContext) {
		context = callContext;
	}
	
	public BaseListViewAdapter(Context callContext,ListViewItemClickListener listViewAdapter) {
		context = callContext;
		this.listItemListener=listViewAdapter;
	}
	
	public BaseListViewAdapter(Context callContext,ListViewItemClickListener listViewAdapter,ArrayList<SparseArray<Object>> data) {
		context = callContext;
		this.listItemListener=listViewAdapter;
		this.arrayList=data;
	}
	
	public BaseListViewAdapter(Context callContext,
			ArrayList<SparseArray<Object>> data) {
		context = callContext;
		this.arrayList = data;
	}
	
	protected CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener() {
		return new CompoundButton.OnCheckedChangeListener() {
			// The field initializer runs when the listener is created, freezing the row index
			// then: a listener built while binding row 5 keeps reporting 5 after currPosition
			// moves on.
			int varPosition = currPosition;
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The checked state is reported as the value "1" for checked and "0" for
				// unchecked, with the button's id naming the control.
				if(isChecked){
					listItemListener.onListViewItemClick(varPosition,
							buttonView.getId(), "1");
				} else{
					listItemListener.onListViewItemClick(varPosition,
							buttonView.getId(), "0");
				}
			}						
		};
	}
	
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return new AdapterView.OnItemClickListener() {
			int varPosition = currPosition;

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reports the outer row, the id of the inner AdapterView and the tapped inner
				// position as a string, so inner item 0 of row 2 arrives as row 2 with value "0".
				listItemListener.onListViewItemClick(varPosition,
						parent.getId(), position+"");
			}
		};
	}
	
	protected View.OnClickListener getOnClickListener(){
		return new View.OnClickListener() {
			int varPosition = currPosition;

			@Override
			public void onClick(View view) {
				// Plain clicks carry an empty value; only the delete-note button is also hidden
				// after the event is reported.
				listItemListener.onListViewItemClick(varPosition,
						view.getId(), "");
				if(view.getId()==R.id.bt_delete_note){
					view.setVisibility(View.GONE);
				}
			}
		};
	}

	/**
	 * Empty hook called from getView after the row's view group is set up and before its values
	 * are filled in; subclasses attach listeners here while currPosition still holds the row.
	 */
	public void initListener(View view, BaseViewGroup currentViewGroup,
			int position) {
	}

	/**
	 * @return the listItemListener
	 */
	public ListViewItemClickListener getListItemListener() {
		return listItemListener;
	}

	/**
	 * @param listItemListener
	 *            the listItemListener to set
	 */
	public void setListItemListener(ListViewItemClickListener listItemListener) {
		this.listItemListener = listItemListener;
	}

	/**
	 * @return the currListResource
	 */
	public ListResource getCurrListResource() {
		return currListResource;
	}

	/**
	 * @param currListResource
	 *            the currListResource to set
	 */
	public void setCurrListResource(ListResource currListResource) {
		this.currListResource = currListResource;
	}

	/**
	 * @return the arrayList
	 */
	public ArrayList<SparseArray<Object>> getArrayList() {
		return arrayList;
	}

	/**
	 * @param arrayList
	 *            the arrayList to set
	 */
	public void setArrayList(ArrayList<SparseArray<Object>> arrayList) {
		// Stores the given list object itself, so later changes the caller makes to it appear once
		// notifyDataSetChanged is called.
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		return this.arrayList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View currentView, ViewGroup viewgroup) {
		// Set first so listeners created in initListener during this call capture this row.
		currPosition = position;
		// A row is inflated once; a recycled view is bound again to the new position.
		if (currentView == null) {
			currentView = LayoutInflater.from(context).inflate(
					this.currListResource.getLayoutId(), null);

			BaseViewGroup currentViewGroup = new BaseViewGroup(this.context);
			currentViewGroup.setLayoutId(this.currListResource.getLayoutId());
			currentViewGroup.setListItemArray(this.currListResource
					.getListItemArray());
			currentViewGroup.addArrayView(currentView);
			currentView.setTag(currentViewGroup);
		}
		BaseViewGroup currentViewGroup = (BaseViewGroup) currentView.getTag();
		// With an empty list the view is returned without binding; otherwise position indexes
		// arrayList directly.
		if (this.arrayList.size() != 0) {
			SparseArray<Object> currMap = this.arrayList.get(position);

			// Child list settings come from the shared ListResource and are applied on every bind,
			// whether the view is new or recycled.
			currentViewGroup.setChildListViewAdapter(this.currListResource
					.getChildListViewAdapter()); // 子list
			currentViewGroup.setChildViewGroup(this.currListResource
					.getChildViewGroup()); // 子list参数
			this.initListener(currentView, currentViewGroup, position);
											
			currentViewGroup.updateAllView(currMap);
		}
		return currentView;
	}

}
