package com.torlano.MyView;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Views keyed by their resource id as a decimal string; a second add with the same id replaces the
 * first.
 */
public class MyViewGroup implements Serializable
{

	private static final long serialVersionUID = -8660254732334338516L;
	private Map<String, ViewEntity> mapViewGroup = new HashMap<String, ViewEntity>();
	/**
	 * Shared scratch field reused by most methods, so calls from more than one thread can mix
	 * keys.
	 */
	private String strKey;
	private Context context;

	/**
	 * 构造必有
	 * @param context
	 */
	public MyViewGroup(Context context)
	{
		this.context = context;
	}

	public Map<String, ViewEntity> getMapViewGroup()
	{
		return mapViewGroup;
	}

	/**
	 * 设置当前HashMap对象，一对一赋值
	 * @param mapViewGroup
	 */
	public void setMapViewGroup(Map<String, ViewEntity> mapViewGroup)
	{
		this.mapViewGroup = mapViewGroup;
	}

	/**
	 * 添加要自动调整的视图细节
	 * @param view
	 * @param rid
	 */
	public void addView(View view, int rid)
	{
		ViewEntity ve = new ViewEntity(context);
		// Ids of zero or below get a NullView instead of a lookup.
		if (rid > 0)
		{
			ve.setView(view.findViewById(rid));
			ve.setRid(rid);
		} else
		{
			ve.setView(new NullView(context));
			ve.setRid(rid);
		}

		strKey = "" + rid;
		mapViewGroup.put(strKey, ve);
	}

	public void addArrayView(View view, int[] ridArray)
	{
		for (int i = 0; i < ridArray.length; i++)
		{
			addView(view, ridArray[i]);
		}
	}
	
	/**
	 * 更新视图
	 * @param view 父视图
	 * @param ridArray 子视图数组
	 */
	public void updateView(View view,int[] ridArray){
		
		for (int i = 0; i < ridArray.length; i++)
		{
			strKey = ""+ridArray[i];
			// Every id passed here must have been added before, or get returns null and this
			// throws.
			mapViewGroup.get(strKey).setView(view.findViewById(ridArray[i]));
			mapViewGroup.get(strKey).refreshView();
		}
	
	}

	/**
	 * 为这个类所有子对象添加一个点击事件，(例如提交里面的子对象)
	 * @param clickEvent
	 */
	public void setClickEvent(View.OnClickListener clickEvent)
	{
		// Iteration order of the HashMap is not fixed, so listeners are set in no particular
		// order.
		for (ViewEntity ve : mapViewGroup.values())
		{
			ve.getView().setOnClickListener(clickEvent);
		}
	}

	/**
	 * 根据ID添加一个点击事件
	 * @param rid
	 * @param clickEvent
	 */
	public void setClickEvent(int rid, View.OnClickListener clickEvent)
	{
		ViewEntity ve = mapViewGroup.get("" + rid);
		ve.getView().setOnClickListener(clickEvent);
	}
	
	/**
	 * 为gridView添加点击事件
	 * @param rid
	 * @param clickEvent
	 */
	public void setItemClickEvent(int rid,AdapterView.OnItemClickListener clickEvent){
		ViewEntity ve = mapViewGroup.get("" + rid);
		GridView gv = (GridView) ve.getView();
		gv.setOnItemClickListener(clickEvent);
	}

	/**
	 * 获取视图对象
	 * @param rid
	 * @return
	 */
	public View getView(int rid)
	{
		strKey = ""+rid;
		return mapViewGroup.get(strKey).getView();
		
	}

	/**
	 * 获取对应控件的值String类型
	 * @param rid
	 * @return
	 */
	public String getChildValue(int rid)
	{
		strKey = "" + rid;
		return mapViewGroup.get(strKey).getStrValue();
	}

	/**
	 * 重新根据rid对应的控件设置值
	 * @param rid
	 * @return
	 */
	public boolean setChildValue(int rid, String strValue)
	{
		strKey = "" + rid;
		mapViewGroup.get(strKey).setViewValue(strValue);
		return true;
	}
	
	//重新设置对象等级属性的值
	public boolean setChildKeyValue(int rid, String strKey,String strValue)
	{
		String realKey = "" + rid;
		mapViewGroup.get(realKey).setViewKeyValue(strKey,strValue);
		return true;
	}

	/**
	 * 更新rid对应的类属性的值
	 * @param rid
	 * @return
	 */
	public boolean updateChildValue(int rid)
	{
		strKey = "" + rid;
		mapViewGroup.get(strKey).setValueFromView();
		return true;
	}

	/**
	 * 通过传递hashmap更新对应的键值对
	 * @param hashmap
	 * @return
	 */
	public boolean updateValue(HashMap<String, Object> hashmap)
	{
		return true;
	}

	/**
	 * 设置所有的值
	 * @return
	 */
	public boolean setAllValue()
	{
		for (ViewEntity ve : mapViewGroup.values())
		{
			ve.setValueFromView();
		}
		return true;
	}

	/**
	 * 设置当前rid对象的校验规则
	 * @param rid(视图对象)
	 * @param strRule(校验规则)
	 * @return 总是返回true
	 */
	public boolean setCheckRule(int rid, String strRule)
	{
		strKey = "" + rid;
		mapViewGroup.get(strKey).setCheckRule(strRule);
		return true;
	}
	
	/**
	 * 数据校验
	 * @return 校验结果
	 */
	public String verifyData(){
		
		for (ViewEntity ve : mapViewGroup.values())
		{
			ve.checkValue();
		}
		
		// Always returns "OK" whatever the checks found.
		return "OK";
	}
	
	
	
	
	

}
