/*
 * Binds one string value to a single widget and reads it back. onCreateView picks the handling by
 * widget type and writes strValue into it. A trailing "&name:value" part is passed to setViewAttr
 * to set a background or text colour. getViewData reads the widget's current state back into
 * strValue. setViewData stores a new value and runs onCreateView again, so the same instance can
 * be refreshed many times.
 */
package com.torlano.shequbao.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torlano.MyView.NullView;
import com.torlano.webclient.CU_VolleyTool;

/***
 * 普通View显示控制
 * 
 */
public class SingleViewControl extends UIViewController {
	/**
	 * The widget this controller drives, fixed at construction.
	 */
	private View view;
	/**
	 * Raw value shown in the widget and updated by getViewData; it may carry a trailing
	 * "&name:value" attribute part.
	 */
	private String strValue;

	public SingleViewControl(View view) {
		this.view = view;
	}

	public SingleViewControl(View view, String strValue) {
		this.view = view;
		this.strValue = strValue;
	}

	@Override
	public View onCreateView() {
		// EditText and CheckBox both extend TextView, so they must be tested before the TextView
		// branch or they would be treated as plain text.
		if (view instanceof EditText) {
			((EditText) view).setText(strValue);
		} else if (view instanceof CheckBox) {
			// Only the exact string "1" checks the box and any other value unchecks it; strValue
			// must not be null here.
			if (strValue.equals("1"))
				((CheckBox) view).setChecked(true);
			else
				((CheckBox) view).setChecked(false);
		} else if (view instanceof TextView) {// 文本类型

			// An empty or missing value hides the text with INVISIBLE, which keeps its layout
			// space, and returns before any text is set.
			if (strValue == null || strValue.equals("")) {
				view.setVisibility(View.INVISIBLE);
				return view;
			}
			// A view hidden by an earlier empty value is shown again once a value arrives.
			if (view.getVisibility() == View.INVISIBLE)
				view.setVisibility(View.VISIBLE);
			// For "Hi&background:5", the text becomes "Hi" and setViewAttr receives
			// "background:5"; without an "&" the whole string is the text.
			String[] txtvalue = strValue.split("&");
			((TextView) view).setText(txtvalue[0]);
			if (txtvalue.length > 1)
				setViewAttr(txtvalue[1]);

		} else if (view instanceof ImageView) {
			// A value containing "http" is loaded as a remote image at the view's layout size; any
			// other value must parse as an integer resource id.
			if (strValue.contains("http")) {
				ViewGroup.LayoutParams lparams = ((ImageView) view)
						.getLayoutParams();
				CU_VolleyTool volleyTool = CU_VolleyTool.getInstance();
				volleyTool.displayImageView(strValue, (ImageView) view,
						lparams.width, lparams.height);
			} else
				((ImageView) view).setImageResource(Integer.valueOf(strValue));
		} else if (view instanceof RadioGroup) {
			// The value is a child index: "2" checks the third RadioButton, and an index past the
			// last child checks nothing.
			int position = Integer.valueOf(strValue);
			// 单选按钮
			RadioGroup rgView = (RadioGroup) view;
			for (int i = 0; i < rgView.getChildCount(); i++) {
				RadioButton r = (RadioButton) rgView.getChildAt(i);
				if (i == position) {
					r.setChecked(true);
					break;
				}
			}
		} else if (view instanceof RatingBar) {
			// 评分框
			RatingBar rbView = (RatingBar) view;
			float star = Float.valueOf(strValue);
			rbView.setRating(star);
		} else if (view instanceof NullView)
			;
		else {
			// Other view types show no value and only take the optional attribute after "&".
			String[] txtvalue = strValue.split("&");
			if (txtvalue.length > 1)
				setViewAttr(txtvalue[1]);
		}

		return view;
	}

	// 设置view的属性
	// 传参数:background:1234
	private boolean setViewAttr(String attrList) {
		// 字符串解析成每个属性
		final String[] attrMapArray = attrList.split(":");
		// attrList must contain a ":" or reading index 1 fails; only "background" and "textcolor"
		// are acted on, and any other name is ignored.
		String attrName = attrMapArray[0];
		String arrtValue = attrMapArray[1];
		int resid;
		if (attrName.equals("background")) {
			resid = Integer.valueOf(arrtValue);
			view.setBackgroundResource(resid);
		} else if (attrName.equals("textcolor")) {
			resid = Integer.valueOf(arrtValue);
			((TextView) view).setTextColor(resid);
		}

		// The result is true whatever the attribute name.
		return true;
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public boolean freeMemory() {
		return false;
	}

	@Override
	public Object getViewData() {
		if (view instanceof EditText) {

			EditText etView = (EditText) view;
			strValue = etView.getText().toString();
		} else if (view instanceof CheckBox) {
			// 复选框

			CheckBox cb = ((CheckBox) view);
			// A checked box reads back as "1" and an unchecked one as "0", matching onCreateView.
			strValue = cb.isChecked() ? "1" : "0";
		} else if (view instanceof TextView)// 文本类型
			strValue = ((TextView) view).getText().toString();
		else if (view instanceof ImageView)
			;
		else if (view instanceof GridView) {
			// GridView reports -1 when no item is selected.
			strValue = "" + ((GridView) view).getSelectedItemPosition();
		} else if (view instanceof RadioGroup) {
			// 单选按钮

			RadioGroup rgView = (RadioGroup) view;
			for (int i = 0; i < rgView.getChildCount(); i++) {
				RadioButton r = (RadioButton) rgView.getChildAt(i);
				if (r.isChecked()) {
					// The checked button's tag is returned, not its index, so the value read back
					// can differ from the index onCreateView took.
					strValue = r.getTag().toString();
					break;
				}
			}
		} else if (view instanceof NullView)
			;
		// ImageView, RatingBar and NullView leave strValue as it was last set.
		return strValue;
	}

	@Override
	public void setViewData(Object mData) {
		// Uses the value's toString and redraws at once, so null input is not accepted.
		strValue = mData.toString();
		onCreateView();
	}

	@Override
	public Object getViewData(int rid) {

		return null;
	}

	@Override
	public void setViewData(int rid, Object mData) {

	}

	@Override
	public void onPreCreateView() {

	}

	@Override
	public void onAfterCreateView() {

	}

	@Override
	public View getView(int rid) {

		return null;
	}
}
