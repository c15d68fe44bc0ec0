/*
 * Pairs a view ID and its View with a cached string value, an optional key and an optional check
 * rule. setValueFromView copies EditText text or a GridView selection into the cached value.
 * setViewValue and refreshView push the cached value back, but only an EditText is written. Other
 * view types keep whatever value was last set.
 */
package com.torlano.MyView;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

	public class ViewEntity
	{
		int rid;
		String viewKey;
		String viewValue;
		String checkRule;
		View view;
		Context context;

		public ViewEntity(Context context)
		{
			this.context = context;
		}

		public View getView()
		{
			return view;
		}

		/**
		 * 设置视图对象
		 * @param view
		 */
		public void setView(View view)
		{
			this.view = view;
		}

		/**
		 * 获取控件对象rid
		 * @return
		 */
		public int getRid()
		{
			return rid;
		}

		/**
		 * 设置控件rid属性
		 * @param rid
		 */
		public void setRid(int rid)
		{
			this.rid = rid;
		}
		

		/**
		 * 获取此类的当前值
		 * @return
		 */
		public String getStrValue()
		{
			return viewValue;
		}
		
		/**
		 * 设置当前值
		 * @param strValue
		 */
		public void setStrValue(String strValue)
		{
			this.viewValue = strValue;
		}

		/**
		 * 获取当前控件值,并且赋值给viewValue
		 */
		public void setValueFromView()
		{
			// EditText is tested before other types because it is a TextView subclass.
			if (view instanceof EditText)
			{
				EditText editText = (EditText) view;
				viewValue = editText.getText().toString();
			} else if (view instanceof GridView)
			{
				// 获取GV的当前选中的值
				GridView gv = (GridView) view;
			
				// The position becomes text; with nothing selected GridView reports -1, stored as
				// "-1".
				viewValue = gv.getSelectedItemPosition()+"";
			}else if(view instanceof NullView){
				
			}
			
		}

		
		/**
		 * 设置存储对象KEY值
		 * @param strkey
		 * @param strValue
		 */
		public void setViewKeyValue(String strkey,String strValue)
		{
			// Sets key and value without touching the view.
			this.viewKey = strkey;
			this.viewValue = strValue;
		}
		
		
		/**
		 * 设置viewValue，自动刷新当前控件值
		 * @param strValue
		 */
		public void setViewValue(String strValue)
		{
			// Stores the value first, so a later refreshView shows the same text.
			this.viewValue = strValue;
			refreshChildView(strValue);
		}
		
		/**
		 * g根据当前viewValue 属性刷新控件视图
		 */
		public void refreshView()
		{
			refreshChildView(viewValue);
		}

		/**
		 * 直接根据传递的值进行控件刷新
		 * @param strValue 要显示的值
		 */
		public void refreshChildView(String strValue)
		{
			// Branch order matters: EditText must be matched before the broader TextView check, or
			// its text would not be set.
			if (view instanceof EditText)
			{
				EditText editText = (EditText) view;
				editText.setText(strValue);

			} else if (view instanceof ImageView)
			{

			} else if (view instanceof TextView)
			{

			} else if (view instanceof NullView)
			{

			}
		}

		
		public String getCheckRule()
		{
			return checkRule;
		}

		public void setCheckRule(String checkRule)
		{
			this.checkRule = checkRule;
		}

		public String getViewValue()
		{
			return viewValue;
		}

		public String checkValue(){
			// Skips the match if checkRule or viewValue is null. The result is always "OK".
			if (checkRule!=null&&viewValue!=null&&!checkRule.equals("")&&viewValue.matches(checkRule)) {
				
			}
			return "OK";
			
		}
		
		
		public String getViewKey()
		{
			return viewKey;
		}

		public void setViewKey(String viewKey)
		{
			this.viewKey = viewKey;
		}

		

	}
