/*
 * Collects the widgets of an inflated layout into a SparseArray keyed by view id, each wrapped in
 * a BaseViewImpl, and then reaches them by id to attach listeners, adapters and values. One of
 * addArrayView or addArrayViewGroup has to run before any setter, because every lookup goes
 * through saViewGroup and an unknown id only logs a message and does nothing. updateAllView pushes
 * a row of data into the group. A ListView or GridView entry gets a new BaseListViewAdapter,
 * paired with the ListResource registered under the same id through addViewGroup. Every other
 * entry gets its value as a string.
 */
package com.torlano.shequbao.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cu.custom.xListview.XListView;

import java.util.ArrayList;

/**
 * 此对象是把每行数据中的View按行分组
 */
public class BaseViewGroup extends BaseView {

	private static final long serialVersionUID = 3960235686627804042L;
	private Context context;
	/**
	 * Map from view id to its wrapper. Filled by addView and addArrayViewGroup and read by every
	 * lookup; a repeated id replaces the earlier wrapper.
	 */
	private SparseArray<BaseView> saViewGroup = new SparseArray<BaseView>();
	private String groupName = "";
	private SparseArray<BaseListViewAdapter> childListViewAdapter = new SparseArray<BaseListViewAdapter>();
	/**
	 * Read by updateAllView as the item resource for a nested list or grid with the same id; an id
	 * with no entry gives null to setCurrListResource.
	 */
	private SparseArray<ListResource> childViewGroup = new SparseArray<ListResource>();// 主列表的child又是一个列表时，需要该配置
	/**
	 * Id to view-type map that addArrayView(View) iterates; only the second constructor,
	 * setListItemArray and addArrayView(View, SparseArray) set it.
	 */
	private SparseArray<String> listItemArray; // 保存了此列表的rid,resource(bus_id:10000,)
	private int layoutId;
	/**
	 * Root view most recently passed to addArrayView or addArrayViewGroup.
	 */
	protected View groupView;

	/**
	 * Called only by the one-argument constructor, after context is set, so an override can use
	 * context; a subclass's own field initializers have not yet run at that point.
	 */
	public void initViewGroup() {
		
	}
	public BaseViewGroup(Context context) {
		super(context);
		this.context = context;
		initViewGroup();
	}

	/**
	 * Unlike the other constructor, this one does not call initViewGroup.
	 */
	public BaseViewGroup(Context context, SparseArray<String> sArray) {
		super(context);
		this.context = context;
		this.listItemArray = sArray;
	}

	public SparseArray<BaseListViewAdapter> getChildListViewAdapter() {
		return childListViewAdapter;
	}

	public void setChildListViewAdapter(SparseArray<BaseListViewAdapter> childListViewAdapter) {
		this.childListViewAdapter = childListViewAdapter;
	}

	public SparseArray<ListResource> getChildViewGroup() {
		return childViewGroup;
	}

	public void setChildViewGroup(SparseArray<ListResource> childViewGroup) {
		this.childViewGroup = childViewGroup;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public SparseArray<BaseView> getMapViewGroup() {
		return saViewGroup;
	}

	public void setMapViewGroup(SparseArray<BaseView> saViewGroup) {
		this.saViewGroup = saViewGroup;
	}

	public SparseArray<String> getListItemArray() {
		return listItemArray;
	}

	public void setListItemArray(SparseArray<String> listItemArray) {
		this.listItemArray = listItemArray;
	}

	public int getLayoutId() {
		return layoutId;
	}

	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}

	/**
	 * A repeated rid replaces the earlier entry; the result is true in every case.
	 */
	public boolean addViewGroup(int rid, ListResource viewGroup) {
		this.childViewGroup.put(rid, viewGroup);
		return true;
	}

	public void addChildListViewAdapter(int rid, BaseListViewAdapter baseAdapter) {
		this.childListViewAdapter.put(rid, baseAdapter);
	}

	/**
	 * The viewType argument is ignored. If findViewById finds nothing, the wrapper is still stored
	 * with a null view, so getBaseView later reports that id as not loaded rather than unknown.
	 */
	@Override
	protected boolean addView(View parentView, int rid, String viewType) {
		View myView = parentView.findViewById(rid);
		BaseView baseView = new BaseViewImpl(context);
		baseView.setRid(rid);
		baseView.setView(myView);
		saViewGroup.put(rid, baseView);
		return true;
	}

	/**
	 * Registers one wrapper per key. For example, keys {idTitle, idPrice} give two entries in
	 * saViewGroup, whatever type strings are stored as values.
	 */
	public void addArrayView(View parentView, SparseArray<String> listItemArray) {
		groupView = parentView;
		this.listItemArray = listItemArray;
		for (int index = 0; index < listItemArray.size(); index++) {
			addView(parentView, listItemArray.keyAt(index), listItemArray.valueAt(index));
		}
	}

	/**
	 * Relies on listItemArray having been set by the constructor or setter; a null array throws at
	 * size().
	 */
	public void addArrayView(View parentView) {
		groupView = parentView;
		for (int index = 0; index < listItemArray.size(); index++) {
			addView(parentView, listItemArray.keyAt(index), listItemArray.valueAt(index));
		}
	}

	/**
	 * Walks the whole subtree recursively. A child whose id is -1 (View.NO_ID) is not registered,
	 * but its own children still are, so an id-less LinearLayout holding a TextView with an id
	 * registers only the TextView. The root passed in is never registered itself.
	 */
	public void addArrayViewGroup(ViewGroup parentView) {
		groupView = parentView;
		for (int index = 0; index < parentView.getChildCount(); index++) {
			View myView = parentView.getChildAt(index);

			int rid = myView.getId();
			if (rid != -1) {
				BaseView baseView = new BaseViewImpl(context);
				baseView.setRid(rid);
				baseView.setView(myView);
				System.out.println(myView.toString());
				saViewGroup.put(rid, baseView);
				if (myView instanceof ViewGroup) {
					ViewGroup viewGp = (ViewGroup) myView;
					addArrayViewGroup(viewGp);
				}
			} else {
				if (myView instanceof ViewGroup) {
					ViewGroup viewGp = (ViewGroup) myView;
					addArrayViewGroup(viewGp);
				}
			}
		}
	}

	@Override
	protected boolean updateView(View view, int rid, String viewValue) {
		return false;
	}

	@Override
	protected boolean romoveView(View view, int rid) {
		return false;
	}

	/**
	 * Ids that are unknown or have no view are skipped without error; the same listener goes on
	 * each of the rest.
	 */
	public void setClickEvent(int[] ridArray, View.OnClickListener clickEvent) {
		for (int index = 0; index < ridArray.length; index++) {
			BaseView baseView = this.getBaseView(ridArray[index], "");
			if (baseView != null) {
				baseView.getView().setOnClickListener(clickEvent);
			}
		}
	}

	/**
	 * Returns null either when the id was never registered or when its view was not found in the
	 * layout.
	 */
	public View getView(int rid) {
		BaseView baseView = this.getBaseView(rid, "");
		if (baseView == null)
			return null;
		return baseView.getView();
	}

	public void setClickEvent(int rid, View.OnClickListener clickEvent) {
		BaseView baseView = this.getBaseView(rid, "");
		if (baseView != null) {
			baseView.getView().setOnClickListener(clickEvent);
		}

	}

	/**
	 * CheckBox
	 * 
	 * @param rid
	 * @param clickEvent
	 */
	public void setCheckBoxChangeEvent(int rid, CompoundButton.OnCheckedChangeListener clickEvent) {
		BaseView baseView = this.getBaseView(rid, "");
		if (baseView != null) {
			// The cast throws ClassCastException if the registered view is not a CheckBox.
			CheckBox gv = ((CheckBox) baseView.getView());
			gv.setOnCheckedChangeListener(clickEvent);
		}
	}

	/**
	 * EditText
	 * 
	 * @param rid
	 * @param textWatcher
	 */
	public void setTextChangeEvent(int rid, TextWatcher textWatcher) {
		BaseView baseView = this.getBaseView(rid, "");
		if (baseView != null) {
			EditText gv = ((EditText) baseView.getView());
			// addTextChangedListener adds rather than replaces, so calling this twice for one id
			// leaves two watchers active.
			gv.addTextChangedListener(textWatcher);
		}
	}

	/**
	 * RadioGroup
	 * 
	 * @param rid
	 * @param clickEvent
	 */
	public void setRadioGroupChangeEvent(int rid, RadioGroup.OnCheckedChangeListener clickEvent) {
		BaseView baseView = this.getBaseView(rid, "");
		if (baseView != null) {
			RadioGroup gv = ((RadioGroup) baseView.getView());
			gv.setOnCheckedChangeListener(clickEvent);
		}
	}

	/**
	 * Reads the map directly, so unlike getBaseView it does not screen out an entry whose view is
	 * null.
	 */
	public void setGridItemClickEvent(int rid, AdapterView.OnItemClickListener clickEvent) {
		BaseView baseView = saViewGroup.get(rid);
		if (baseView == null) {
			Log.i("BaseViewGroup", "数据中的rid在layout或SparseArray中没有配置");
			return;
		}
		GridView gv = ((GridView) baseView.getView());
		gv.setOnItemClickListener(clickEvent);
	}

	public void setListItemClickEvent(int rid, AdapterView.OnItemClickListener clickEvent) {
		BaseView baseView = saViewGroup.get(rid);
		if (baseView == null) {
			Log.i("BaseViewGroup", "数据中的rid在layout或SparseArray中没有配置");
		} else {
			// Any view that is not a ListView is cast to XListView.
			if (baseView.getView() instanceof ListView) {
				ListView gv = ((ListView) baseView.getView());
				gv.setOnItemClickListener(clickEvent);
			} else {
				XListView gv = ((XListView) baseView.getView());
				gv.setOnItemClickListener(clickEvent);
			}
		}
	}

	public void setOnTouchEvent(int rid, View.OnTouchListener clickEvent) {
		BaseView baseView = saViewGroup.get(rid);
		if (baseView == null) {
			Log.i("BaseViewGroup", "数据中的rid在layout或SparseArray中没有配置");
		} else {
			if (baseView.getView() instanceof ListView) {
				ListView gv = ((ListView) baseView.getView());
				gv.setOnTouchListener(clickEvent);
			} else {
				XListView gv = ((XListView) baseView.getView());
				gv.setOnTouchListener(clickEvent);
			}
		}
	}

	/**
	 * Turns on pull-to-load and pull-to-refresh together whenever a listener is attached.
	 */
	public void setXListViewEvent(int rid, XListView.IXListViewListener clickEvent) {
		BaseView baseView = this.getBaseView(rid, "");
		if (baseView != null) {
			XListView gv = (XListView) baseView.getView();
			gv.setXListViewListener(clickEvent);
			gv.setPullLoadEnable(true);
			gv.setPullRefreshEnable(true);
		}

	}

	/**
	 * The adapter target is chosen by runtime type: a ListView, otherwise an XListView.
	 */
	public void setListViewAdapter(BaseView baseView, BaseAdapter listAdapter) {
		if (baseView.getView() instanceof ListView) {
			ListView gv = (ListView) baseView.getView();
			gv.setAdapter(listAdapter);
		} else {
			XListView gv = (XListView) baseView.getView();
			gv.setAdapter(listAdapter);
		}

	}

	public void setListViewAdapter(int rid, BaseAdapter listAdapter) {
		BaseView baseView = this.getBaseView(rid, "");
		setListViewAdapter(baseView, listAdapter);
	}

	public void setOnPageChangeEvent(int rid, ViewPager.OnPageChangeListener clickEvent) {
		BaseView baseView = this.getBaseView(rid, "");
		if (baseView != null) {
			ViewPager gv = (ViewPager) baseView.getView();
			gv.setOnPageChangeListener(clickEvent);
		}

	}

	public void setPageItem(int rid, int position) {
		BaseView baseView = this.getBaseView(rid, "");
		if (baseView != null) {
			ViewPager gv = (ViewPager) baseView.getView();
			gv.setCurrentItem(position);
		}
	}

	/**
	 * The current item is set after the adapter because the pager has pages only once an adapter
	 * is present. An offscreen limit of 1 keeps one page on each side of the current page.
	 */
	public void setPageAdapter(int rid, PagerAdapter baseAdapter, int item) {
		BaseView baseView = this.getBaseView(rid, "");
		if (baseView != null) {
			ViewPager gv = (ViewPager) baseView.getView();
			gv.setAdapter(baseAdapter);
			// 通知显示的项
			gv.setCurrentItem(item);
			gv.setOffscreenPageLimit(1);
		}
	}

	public void pagerSelected(int rid, int position) {

		// The position goes into getBaseView only as text for its log message.
		BaseView baseView = this.getBaseView(rid, "" + position);
		if (baseView != null) {
			ViewPager gv = (ViewPager) baseView.getView();
			gv.setCurrentItem(position);
		}
	}

	/**
	 * 
	 * @Title: getChildValue
	 * @Description: 获取child中组件的当前值
	 * @param rid
	 * @return
	 * @return String
	 */
	public String getChildValue(int rid) {
		// Returns the string "false" for an unknown id. Otherwise it returns the stored value
		// without reading the widget again, unlike getChildValueFromView.
		BaseView baseView = this.getBaseView(rid, "");
		if (baseView == null)
			return "false";

		return baseView.getViewValue();
	}

	public String getChildValueFromView(int rid) {
		BaseView baseView = this.getBaseView(rid, "");
		if (baseView == null)
			return "false";
		// Reads the widget into the stored value first, so for an EditText the result is the text
		// as currently typed.
		baseView.setValueFromView();
		return baseView.getViewValue();
	}

	@Override
	protected boolean setValueFromView() {
		return false;
	}

	public boolean setChildValueOnly(int rid, String strValue) {
		// Reads the map directly, without getBaseView's checks or log.
		BaseView baseView = this.saViewGroup.get(rid);
		baseView.setViewValue(strValue);
		return true;
	}

	public boolean setViewVisibility(int rid, int intValue) {
		// intValue serves both as the log text and as the visibility constant, so it must be
		// View.VISIBLE, View.INVISIBLE or View.GONE.
		BaseView baseView = this.getBaseView(rid, "" + intValue);
		if (baseView == null)
			return false;
		baseView.getView().setVisibility(intValue);
		return true;
	}

	public boolean setViewBackGroundColor(int rid, int intValue) {
		BaseView baseView = this.getBaseView(rid, "" + intValue);
		if (baseView == null)
			return false;
		baseView.getView().setBackgroundColor(intValue);
		return true;
	}

	public boolean setTextViewColor(int rid, int intValue) {
		BaseView baseView = this.getBaseView(rid, "" + intValue);
		if (baseView == null)
			return false;
		((TextView) baseView.getView()).setTextColor(intValue);
		return true;
	}

	public boolean setViewImage(int rid, int intValue) {
		BaseView baseView = this.getBaseView(rid, "" + intValue);
		if (baseView == null)
			return false;
		((ImageView) baseView.getView()).setImageResource(intValue);
		return true;
	}

	/**
	 * Central lookup for the setters. objValue is used only in the log text. Null comes back in
	 * two cases: the id was never registered, or it was registered but its view was not found in
	 * the layout.
	 */
	public BaseView getBaseView(int rid, Object objValue) {
		BaseView baseView = saViewGroup.get(rid);
		if (baseView == null) {
			Log.i("BaseViewGroup", "数据中的rid[" + rid + ":" + objValue + "]在layout或SparseArray中没有配置");
			return null;
		} else {
			if (baseView.getView() == null) {
				Log.i("BaseViewGroup", "View没有加载完成，请检查SparseArray与lanout中的rid是否一致");
				return null;
			}
		}
		return baseView;
	}

	public void setGridViewAdapter(BaseView baseView, BaseAdapter listAdapter) {
		// The cast throws ClassCastException if the wrapper does not hold a GridView.
		GridView gv = (GridView) baseView.getView();
		gv.setAdapter(listAdapter);
	}

	/**
	 * 
	 * @Title: updateAllView
	 * @Description: 更新列表中的View内容,因为列表中的数据有列表时，需要再次使用列表Adapter
	 * @param listItemArray
	 */
	@Override
	public boolean updateAllView(SparseArray<Object> listItemArray) {
		// For example, {idTitle:"Hello", idList:rows} sets the title text and gives the list a new
		// adapter over rows, with childViewGroup.get(idList). Any value whose view is not a list
		// or grid must be a String; an ImageView value is handed to updateImageViewValue as an
		// image address.
		BaseView baseView = null;
		int rid = 0;
		for (int index = 0; index < listItemArray.size(); index++) {
			rid = listItemArray.keyAt(index);
			baseView = this.getBaseView(listItemArray.keyAt(index), listItemArray.valueAt(index));
			if (baseView != null) {
				if ((baseView.getView() instanceof ListView) || (baseView.getView() instanceof GridView)) {
					@SuppressWarnings("unchecked")
					ArrayList<SparseArray<Object>> itemArray = (ArrayList<SparseArray<Object>>) listItemArray.get(rid);
					// A new adapter is built on every call, replacing whatever adapter the list
					// held before.
					BaseListViewAdapter listViewAdapter = new BaseListViewAdapter(context);
					listViewAdapter.setArrayList(itemArray);
					listViewAdapter.setCurrListResource(childViewGroup.get(rid));
					if (baseView.getView() instanceof ListView) {
						setListViewAdapter(baseView, listViewAdapter);
					} else {
						setGridViewAdapter(baseView, listViewAdapter);
					}
				} else {
					if (baseView.getView() instanceof ImageView) {
						baseView.updateImageViewValue((String) listItemArray.valueAt(index));
					} else {
						baseView.updateViewValue((String) listItemArray.valueAt(index));
					}

				}
			}
		}
		// Returns false even when every entry was applied.
		return false;
	}

	/**
	 * Copies the current state of every registered widget into its wrapper's stored value.
	 */
	public boolean updateAllViewValue() {
		for (int index = 0; index < saViewGroup.size(); index++) {
			saViewGroup.valueAt(index).setValueFromView();
		}
		return true;
	}

	public boolean updateAllViewValue(int[] ridArray) {
		for (int i = 0; i < ridArray.length; i++) {
			// Refreshes only the listed ids, in the order given.
			saViewGroup.get(ridArray[i]).setValueFromView();
		}
		return true;
	}

	public boolean updateValueFromView(int rid) {
		BaseView baseView = saViewGroup.get(rid);
		baseView.setValueFromView();
		return true;
	}

	@Override
	protected boolean updateViewValue(String strValue) {
		return false;
	}

	@Override
	protected boolean refreshChildView(String strValue) {
		return false;
	}

	/**
	 * 设置具体某个View的值
	 */
	@Override
	public boolean setChildValue(int rid, String strValue) {
		// On a BaseViewImpl, updateViewValue both stores the value and writes it into the widget.
		BaseView baseView = this.getBaseView(rid, strValue);
		if (baseView == null)
			return false;
		baseView.updateViewValue(strValue);
		return true;
	}

	public boolean setChildImageResource(int rid, int imageResource) {
		BaseView baseView = this.getBaseView(rid, "" + imageResource);
		if (baseView == null)
			return false;
		// The result of setImageViewResource is not passed on; true means only that the id was
		// found with a view.
		baseView.setImageViewResource(imageResource);
		return true;
	}

	@Override
	public String verifyData() {
		return "OK";
	}

	@Override
	protected boolean setImageViewResource(int imageResource) {
		return false;
	}

	@Override
	protected boolean updateImageViewValue(String strValue) {
		return false;
	}

}
