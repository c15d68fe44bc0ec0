/*
 * Manages an ordered set of child views, each found by ID under a parent view, so that one of them
 * can be shown as selected and the rest as unselected. addView and addArrayView must run first;
 * every later method walks the list in insertion order. setSelectedColor picks the selected view
 * by ID; the visibility, text-color and background-color setters pick it by list position.
 */
package com.torlano.MyView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class MultiSelectView {
	
	private Context context;
	/**
	 * Insertion order defines the positions used by the position-based setters; the same ID may be
	 * added twice.
	 */
	private ArrayList<ViewEntity> arrayList = new ArrayList<ViewEntity>();
	
	public MultiSelectView(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 添加一个View到当前类
	 * @param view 父视图
	 * @param rid  资源ID 
	 */
	public void addView(View view,int rid){
		
		
		ViewEntity ve = new ViewEntity(context);
		ve.setRid(rid);
		// findViewById returns null when the ID is not under the given view, and later calls on
		// that entry would then fail.
		ve.setView(view.findViewById(rid));
		arrayList.add(ve);
		
	}
	
	/**
	 * 添加一组view到当前类
	 * @param view 父视图
	 * @param ridArray 资源ID数组
	 */
	public void addArrayView(View view,int[] ridArray){
		
		for (int i = 0; i < ridArray.length; i++) {
			ViewEntity ve = new ViewEntity(context);
			ve.setRid(ridArray[i]);
			ve.setView(view.findViewById(ridArray[i]));
			arrayList.add(ve);
		}
		
	}
	
	/**
	 * 设置所有View的点击事件
	 * @param clickEvent 点击事件
	 */
	public void setClickEvent(View.OnClickListener clickEvent){
		
		for (int i = 0; i < arrayList.size(); i++) {
			ViewEntity ve = arrayList.get(i);
			// Every view gets the same listener, which must tell them apart by ID.
			ve.getView().setOnClickListener(clickEvent);
		}
		
	}
	
	/**
	 * 设置View背景色方法，多个View背景色相互切换(选了这个，那么其他的全部都是不选颜色)
	 * @param selectedID 设置为选中色的id
	 * @param selectedColor 选中背景ID
	 * @param noneSelectID 不选中背景ID
	 * 
	 * @return 返回选中View
	 */
	public View setSelectedColor(int selectedID,int selectedColor,int noneSelectID){
		View selectedView = null;
		for (int i = 0; i < arrayList.size(); i++) {
			ViewEntity ve = arrayList.get(i);
			// Each entry whose ID matches gets the selected background; the returned view is the
			// last match, or null if none matches.
			if (selectedID == ve.getRid()) {
				selectedView = ve.getView();
				selectedView.setBackgroundResource(selectedColor);
			} else {
				ve.getView().setBackgroundResource(noneSelectID);
			}
			
		}
		
		return selectedView;
	}
	
	/**
	 * 设置多个View的显示隐藏状态
	 * @param position 显示图片的下标
	 * @param selected 选中的显示状态
	 * @param noneSelect 不选中的状态
	 * @return
	 */
	public View setSelectedVisible(int position,int selected,int noneSelect){
		
		View selectedView = null;
		
		for (int i = 0; i < arrayList.size(); i++) {
			// The returned view is the last one in the list, whatever the position; e.g. with
			// three views and position 0 it is the view at index 2.
			selectedView = arrayList.get(i).getView();
			if (i == position) {
				selectedView.setVisibility(selected);
			} else {
				selectedView.setVisibility(noneSelect);
			}
		}
		
		return selectedView;
	}
	
	/**
	 * 设置多个Text 颜色
	 * @param position 设置为选中色的下标
	 * @param selectedColor 选中文字颜色
	 * @param noneSelectID 不选中文字颜色
	 * @return
	 */
	public View setSelectedTextColor(int position,int selectedColor,int noneSelectID){
		
		View selectedView = null;
		
		for (int i = 0; i < arrayList.size(); i++) {
			selectedView = arrayList.get(i).getView();
			// Each view must be a TextView or the cast throws; setTextColor takes a color value,
			// not a resource ID.
			if (i == position) {
				((TextView)selectedView).setTextColor(selectedColor);
			} else {
				((TextView)selectedView).setTextColor(noneSelectID);
			}
		}
		
		return selectedView;
	}
	
	public View setBackgroundColor(int position,int selectedColor,int noneSelectID){
		
		View selectedView = null;
		
		for (int i = 0; i < arrayList.size(); i++) {
			selectedView = arrayList.get(i).getView();
			if (i == position) {
				// Takes color values, whereas setSelectedColor takes drawable or color resource
				// IDs.
				selectedView.setBackgroundColor(selectedColor);
			} else {
				selectedView.setBackgroundColor(noneSelectID);
			}
		}
		
		return selectedView;
		
		
	}
}
