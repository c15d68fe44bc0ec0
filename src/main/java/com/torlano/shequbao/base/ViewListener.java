/*
 * Holds at most one listener of each of five Android listener types. The overloaded setLitener
 * picks the field by the argument's static type and replaces any earlier listener of that type.
 * The fields stay null until set and are package-private, so code in this package reads them
 * directly.
 */
package com.torlano.shequbao.base;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

/** 保存各类视图监听器，用于自定义监听 */
public class ViewListener {
	View.OnClickListener v_OnClickListener = null;
	CompoundButton.OnCheckedChangeListener v_OnCheckedChangeListener = null;
	AdapterView.OnItemClickListener v_OnItemClickListener = null;
	ViewPager.OnPageChangeListener v_OnPageChangeListener = null;
	View.OnTouchListener v_OnTouchListener = null;
	
	public void setLitener(View.OnClickListener vListener) {
		v_OnClickListener = vListener;
	}
	public void setLitener(CompoundButton.OnCheckedChangeListener vListener) {
		v_OnCheckedChangeListener = vListener;
	}
	public void setLitener(AdapterView.OnItemClickListener vListener) {
		v_OnItemClickListener = vListener;
	}
	public void setLitener(ViewPager.OnPageChangeListener vListener) {
		v_OnPageChangeListener = vListener;
	}
	public void setLitener(View.OnTouchListener vListener) {
		v_OnTouchListener = vListener;
	}
}
