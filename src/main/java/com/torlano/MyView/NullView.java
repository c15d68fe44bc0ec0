/*
 * A plain View that only carries one string, for entries that need a View but have no widget.
 */
package com.torlano.MyView;

import android.content.Context;
import android.view.View;

//控制对象映射类,比如数据库中for字段
public class NullView extends View
{
	String strValue;

	public String getStrValue()
	{
		return strValue;
	}

	public void setStrValue(String strValue)
	{
		this.strValue = strValue;
	}
	
	public NullView(Context context)
	{
		super(context);
	}

}
