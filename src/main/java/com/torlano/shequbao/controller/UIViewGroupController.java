/*
 * Inflates a layout and fills it from a SparseArray keyed by view id. For each key, showRootView
 * finds the view and picks a controller by the view's type. List-like views turn each SparseArray
 * item into a nested UIViewGroupController, which inflates the child layout named in
 * sonLayoutArray; that same map is passed down, so nesting can repeat at any depth. Each
 * controller is stored under its view id in mListController. getViewData then collects the current
 * values back into the same data array. Click listeners are copied down to children where set, and
 * freeMemory tears the tree down from the top.
 */
package com.torlano.shequbao.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.cu.custom.xListview.XListView;
import com.torlano.MyView.ListLinearLayout;
import com.torlano.MyView.MyHeaderListView;
import com.torlano.appview.ab.view.AbSlidingPlayView;

import java.util.ArrayList;
import java.util.List;

/***
 * example: data: sparse:1--java.util.Map[] sparse:2--singeTxt
 * sparse:3--[3]mapInfoList ui: 1--com.company.MyList 2--android.widget.TextView
 * 3--[3]传值为类对象 传递到子级
 * 
 */
public class UIViewGroupController extends UIViewController {
	/**
	 * Built lazily by onCreateView or getView, or supplied through showRootView.
	 */
	public View rootView = null;// 主视图
	/**
	 * Layout resource inflated when rootView is still null.
	 */
	public int layoutID = 0;
	/**
	 * Maps a list view's id to the child item layout id, stored as a numeric string.
	 */
	public SparseArray<String> sonLayoutArray;
	/**
	 * Data keyed by view id; getViewData overwrites it with the values read back from the widgets.
	 */
	public SparseArray<Object> listItemArray;
	public Context context;
	/**
	 * Controllers created by showRootView, keyed by view id.
	 */
	public SparseArray<UIViewController> mListController;// 子视图

	public UIViewGroupController(Context context) {
		this.context = context;
	}

	public UIViewGroupController(Context context, int layoutID) {
		this.context = context;
		this.layoutID = layoutID;
	}

	public UIViewGroupController(Context context, int layoutID,
			SparseArray<Object> mData) {
		this.context = context;
		this.layoutID = layoutID;
		this.listItemArray = mData;
	}

	public UIViewGroupController(Context context, int layoutID,
			SparseArray<String> layoutArray, SparseArray<Object> mData) {
		this.context = context;
		this.layoutID = layoutID;
		this.sonLayoutArray = layoutArray;
		this.listItemArray = mData;
	}

	public UIViewGroupController(Context context,
			SparseArray<String> layoutArray) {
		this.context = context;
		this.sonLayoutArray = layoutArray;
	}

	public int getLayoutID() {
		return layoutID;
	}

	public void setLayoutID(int layoutID) {
		this.layoutID = layoutID;
	}

	/**
	 * 绑定一个myview
	 * 
	 * @param rootView
	 * @param mData
	 */
	public boolean showRootView(View rootView, SparseArray<Object> mData) {
		// Replaces both the root view and the data, then binds them; the result is true regardless
		// of what the inner call returns.
		this.rootView = rootView;
		this.listItemArray = mData;
		showRootView(rootView);
		return true;
	}

	public SparseArray<UIViewController> getmListController() {
		return mListController;
	}

	public void setmListController(
			SparseArray<UIViewController> mListController) {
		this.mListController = mListController;
	}

	/**
	 * Requires listItemArray to be non-null; entries whose id is missing from rootView are skipped
	 * without a controller.
	 */
	public boolean showRootView(View rootView) {
		UIViewController viewController = null;
		// 自动遍历页面，再配置
		if (mListController == null)
			mListController = new SparseArray<UIViewController>();
		int rid = 0;
		// rid comes from keyAt(i), so valueAt(i) further down is the same entry as get(rid).
		for (int i = 0; i < listItemArray.size(); i++) {
			rid = listItemArray.keyAt(i);
			View baseView = rootView.findViewById(rid);
			if (baseView == null)// 空处理
				continue;
			// RadioGroup extends LinearLayout, so it must be matched before the LinearLayout
			// branch.
			if (baseView instanceof RadioGroup) {
				viewController = new GroupViewController(context, baseView,
						(List) listItemArray.get(rid));
				if (listener != null)
					viewController.setViewClickListener(listener);
				viewController.onCreateView();

			} 
			else if (baseView instanceof ListLinearLayout) {
				// 记录一个线性布局
				// 有list数据,记录子级数据
				// 先构建一个ui
				ArrayList<SparseArray<Object>> itemArray = (ArrayList<SparseArray<Object>>) listItemArray
						.get(rid);
				List<UIViewController> listController = new ArrayList<UIViewController>();
				// sonLayoutArray must hold a numeric layout id for rid, or Integer.valueOf throws.
				int layoutid = Integer.valueOf(sonLayoutArray.get(rid));
				int pos=0;
				for (SparseArray<Object> varObject : itemArray) {
					UIViewController myController = new UIViewGroupController(
							context, layoutid, sonLayoutArray, varObject);
					if (listener != null)
						myController.setViewClickListener(listener);
					// Items are numbered 0, 1, 2 in list order, so a handler can tell which row
					// raised an event.
					myController.position=pos++;
					listController.add(myController);
				}
				viewController = new ListLayoutController(context, baseView,
						listController);
				if (listener != null)
					viewController.setViewClickListener(listener);
				viewController.onPreCreateView();
				viewController.onCreateView();
				viewController.onAfterCreateView();
			} else if (baseView instanceof LinearLayout
					&& !(baseView instanceof AbSlidingPlayView)) {
				// 记录一个线性布局
				// 有list数据,记录子级数据
				ArrayList<SparseArray<Object>> itemArray = (ArrayList<SparseArray<Object>>) listItemArray
						.get(rid);
				
				 // AbSlidingPlayView is kept out of this branch so it reaches the
				 // AbSlidingPlayViewController case further down.
				 viewController = new LinearLayoutController(context,						(LinearLayout) baseView, itemArray);
				 if (listener != null) viewController.setViewClickListener(listener);
				 viewController.onPreCreateView();
				 viewController.onCreateView();
				 viewController.onAfterCreateView();

			} else if (baseView instanceof WebView) {
				// The value is passed on as-is and used by WebViewController as the URL.
				Object objValue = listItemArray.valueAt(i);
				viewController = new WebViewController(baseView,objValue);
				if (listener != null)
					viewController.setViewClickListener(listener);
				viewController.onCreateView();
			} else if (baseView instanceof ViewGroup) {
				// 记录一个列表
				// 有list数据,记录子级数据
				// 先构建一个ui
				ArrayList<SparseArray<Object>> itemArray = (ArrayList<SparseArray<Object>>) listItemArray
						.get(rid);
				List<UIViewController> listController = new ArrayList<UIViewController>();
				// Each list type below builds one child UIViewGroupController per data item with
				// layout layoutid, then wraps the list in its own controller.
				int layoutid = Integer.valueOf(sonLayoutArray.get(rid));
				int pos=0;
				if (baseView instanceof XListView) {
					for (SparseArray<Object> varObject : itemArray) {
						UIViewController myController = new UIViewGroupController(
								context, layoutid, sonLayoutArray, varObject);
						if (listener != null)
							myController.setViewClickListener(listener);
						myController.position=pos++;
						listController.add(myController);
					}
					viewController = new XListViewController(context, baseView,
							listController);
				} else if (baseView instanceof MyHeaderListView) {
					// Children here are built without setViewClickListener, unlike the other list
					// types.
					for (SparseArray<Object> varObject : itemArray) {
						UIViewController myController = new UIViewGroupController(
								context, layoutid, sonLayoutArray, varObject);
						myController.position=pos++;
						listController.add(myController);
					}
					viewController = new ListViewHeaderController(context,
							baseView, listController);
				} else if (baseView instanceof ListView) {
					for (SparseArray<Object> varObject : itemArray) {
						UIViewController myController = new UIViewGroupController(
								context, layoutid, sonLayoutArray, varObject);
						if (listener != null)
							myController.setViewClickListener(listener);
						myController.position=pos++;
						listController.add(myController);
					}
					viewController = new ListViewController(context, baseView,
							listController);
				} else if (baseView instanceof GridView) {
					// 配置当前的项,写一个循环,从数据表中取值
					for (SparseArray<Object> varObject : itemArray) {
						UIViewController myController = new UIViewGroupController(
								context, layoutid, sonLayoutArray, varObject);
						if (listener != null)
							myController.setViewClickListener(listener);
						myController.position=pos++;
						listController.add(myController);
					}
					viewController = new GridViewController(context, baseView,
							listController);
				} else if (baseView instanceof ViewPager) {
					// 配置当前的项,写一个循环,从数据表中取值

					for (SparseArray<Object> varObject : itemArray) {
						UIViewController myController = new UIViewGroupController(
								context, layoutid, sonLayoutArray, varObject);
						if (listener != null)
							myController.setViewClickListener(listener);
						myController.position=pos++;
						listController.add(myController);
					}
					viewController = new ViewPagerController(context, baseView,
							listController);
				} else if (baseView instanceof AbSlidingPlayView) {
					// 配置当前的项,写一个循环,从数据表中取值

					for (SparseArray<Object> varObject : itemArray) {
						UIViewController myController = new UIViewGroupController(
								context, layoutid, sonLayoutArray, varObject);
 						if (listener != null)
							myController.setViewClickListener(listener);
 						myController.position=pos++;
						listController.add(myController);
						 
					}
					// AbSlidingPlayViewController takes no Context.
					viewController = new AbSlidingPlayViewController(baseView,listController);
				} else {
					continue;
				}
				// A ViewGroup that matched none of the branches above is skipped, so no earlier
				// controller is run again.
				if (listener != null)
					viewController.setViewClickListener(listener);
				// Shared lifecycle for every list controller made above, run in order once the
				// controller exists.
				viewController.onPreCreateView();
				viewController.onCreateView();
				viewController.onAfterCreateView();
 			} else if (baseView instanceof ImageView) {
				Object objValue = listItemArray
						.valueAt(i);
				viewController = new ImageViewController(baseView,objValue);
				// The parent and listener are attached only when the image has a tag, so untagged
				// images stay non-clickable through this route.
				Object varTag = baseView.getTag();
				if(listener != null && varTag!=null){
					viewController.setParentController(this);
					viewController.setViewClickListener(listener);
				}
				viewController.onCreateView();
			} 
			
			else if (baseView instanceof Button) {
				Object objValue = listItemArray
						.valueAt(i);
				// The value must be non-null because toString is called on it.
				viewController = new ButtonController(baseView,objValue.toString());
				if(listener != null ){
					viewController.setParentController(this);
					viewController.setViewClickListener(listener);
				}
				viewController.onCreateView();
			} 
			
			else {
				// The value must already be a String; any other type fails the cast.
				viewController = new SingleViewControl(baseView, (String) listItemArray
						.valueAt(i));
 				viewController.onCreateView();
			}
			// Replaces any controller stored earlier for the same id.
			mListController.put(rid, viewController);
		}
		// Always false; callers that need a status should use the two-argument overload.
		return false;

	}

	/**
	 * 给父容器控件增加子控件
	 * 
	 * @param currentView
	 */
	public void addArrayViewGroup(ViewGroup currentView) {
		// Walks children depth-first, skipping GONE views and descending into containers that have
		// no id.
		for (int j = 0; j < currentView.getChildCount(); j++) {
			View myView = currentView.getChildAt(j);
			if (myView.getVisibility() == View.GONE)
				continue;
			// 得到子级控件ID
			int rid = myView.getId();
			// View.NO_ID is -1, so children without an id are treated as containers only.
			if (rid != -1) {
				UIViewController viewController;
				if (listItemArray != null) {
					// The value is taken by child index j, not by id, so the data order must match
					// the child order; mListController must already exist.
					viewController = new SingleViewControl(myView, listItemArray
							.valueAt(j).toString());
						viewController.onCreateView();
					mListController.put(rid, viewController);
				} else
					viewController = new SingleViewControl(myView);
			} else {
				if (myView instanceof ViewGroup)
					// 如果容器，取出子级控件ID
					addArrayViewGroup((ViewGroup) myView);
			}
		}
	}

	@Override
	public View onCreateView() {
		// 显示自己的界面
		if (rootView == null) {
			// Inflation happens once; later calls reuse rootView, and binding runs only when data
			// is present.
			rootView = LayoutInflater.from(context).inflate(layoutID, null);
			if (listItemArray != null)
				showRootView((ViewGroup) rootView);
		}
		return rootView;

	}

	@Override
	public View getView() {
		// Same lazy inflation as onCreateView, so either call can come first.
		if (rootView == null) {
			rootView = LayoutInflater.from(context).inflate(layoutID, null);
			if (listItemArray != null)
				showRootView((ViewGroup) rootView);
		}
		return rootView;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean freeMemory() {
		// listItemArray must be non-null here or clear fails before anything else is released.
		listItemArray.clear();
		// 视图清空
		if (rootView == null || mListController == null) {
			// True means there was nothing to release; false means child controllers were freed
			// and the map was dropped.
			return true;
		} else {
			UIViewController viewController;
			// 清理控件
			for (int i = 0; i < mListController.size(); i++) {
				viewController = mListController.valueAt(i);
				viewController.freeMemory();
			}
			mListController.clear();
			mListController = null;
			return false;
		}

	}

	@Override
	public Object getViewData() {
		UIViewController viewController;
		int rid;
		Object mValue;
		// Requires showRootView to have run; each child's value replaces the stored data under its
		// id, and the same array object is returned.
		for (int i = 0; i < mListController.size(); i++) {
			rid = mListController.keyAt(i);
			viewController = mListController.valueAt(i);
			mValue = viewController.getViewData();
			listItemArray.put(rid, mValue);
		}
		return listItemArray;
	}

	@Override
	public Object getViewData(int rid) {
		// Falls back to the raw data value when no controller was made for rid, for example when
		// its view was not found.
		if (mListController == null || mListController.get(rid) == null)
			return listItemArray.get(rid);
		return mListController.get(rid).getViewData();
	}

	public UIViewController getViewController(int rid) {
		// Returns null for an unknown rid; mListController must be non-null.
		return mListController.get(rid);
	}

	@Override
	public void setViewData(Object mData) {

	}

	@Override
	public void setViewData(int rid, Object mData) {
		// Throws if rid has no controller.
		mListController.get(rid).setViewData(mData);
	}

	@Override
	public void onPreCreateView() {

	}

	@Override
	public void onAfterCreateView() {

	}

	@Override
	public View getView(int rid) {
		// Returns null when nothing was bound or rid is unknown, instead of throwing.
		return (mListController == null || mListController.get(rid) == null) ? null
				: mListController.get(rid).getView();
		
	}
}
