/*
 * Holds views found by ID under a parent in insertion order, so they can share one click listener
 * and switch backgrounds as a group. setSelectedColor gives the matching ID the selected
 * background and every other view the unselected one.
 */
package com.torlano.MyView;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class ViewManager {

	/**
	 * Entries keep insertion order, and duplicate IDs are kept as separate entries.
	 */
	private ArrayList<ViewEntity> arrayList = new ArrayList<ViewEntity>();
	private Context context;
	
	public ViewManager(Context context) {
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
		// findViewById returns null when the ID is missing, which makes later calls on this entry
		// fail.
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
			ve.getView().setOnClickListener(clickEvent);
		}
		
	}
	
	/**
	 * 设置View背景色方法，多个View背景色相互切换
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
			// Every entry with a matching ID gets the selected background; the last match is
			// returned, or null if none matches.
			if (selectedID == ve.getRid()) {
				selectedView = ve.getView();
				selectedView.setBackgroundResource(selectedColor);
			} else {
				ve.getView().setBackgroundResource(noneSelectID);
			}
			
		}
		
		return selectedView;
	}
	
}
