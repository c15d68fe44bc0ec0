/*
 * Wraps a single Android widget and moves its value as a string between the widget and viewValue,
 * both fields inherited from BaseView. setValueFromView reads the widget into viewValue.
 * updateViewValue stores a new value and writes it back through refreshChildView.
 * updateImageViewValue loads an image from a string address through CU_VolleyTool. BaseViewGroup
 * creates one of these for each registered view id.
 */
package com.torlano.shequbao.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torlano.MyView.NullView;
import com.torlano.webclient.CU_VolleyTool;

import java.io.Serializable;

public class BaseViewImpl extends BaseView implements Serializable {

	private static final long serialVersionUID = 7786111029181339860L;

	@Override
	protected boolean addView(View parentView, int rid, String viewType) {
		return false;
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
	 * The instanceof order matters: CheckBox and EditText extend TextView, so they must be tested
	 * first. An unchecked CheckBox gives "". A RadioGroup with nothing checked, and ImageView or
	 * NullView all leave the previous value unchanged. A RadioGroup reports the checked button's
	 * tag, so each button needs a non-null tag.
	 */
	@Override
	protected boolean setValueFromView() {
		if (view instanceof EditText) {
			this.viewValue = ((EditText) view).getText().toString();
		} else if (view instanceof CheckBox) {
			CheckBox cb = (CheckBox) view;
			if (cb.isChecked())
				this.viewValue = cb.getText().toString();
			else
				this.viewValue = "";
		} else if (view instanceof TextView) {
			this.viewValue = ((TextView) view).getText().toString();
		} else if (view instanceof ImageView) {

		} else if (view instanceof GridView) {
			// getSelectedItemPosition gives -1 (AdapterView.INVALID_POSITION) when nothing is
			// selected, so the stored value becomes "-1".
			this.viewValue = "" + ((GridView) view).getSelectedItemPosition();
		} else if (view instanceof RadioGroup) {
			RadioGroup rgView = (RadioGroup) view;
			for (int i = 0; i < rgView.getChildCount(); i++) {
				RadioButton r = (RadioButton) rgView.getChildAt(i);
				if (r.isChecked()) {
					this.viewValue = r.getTag().toString();
					break;
				}
			}

		} else if (view instanceof NullView) {

		}
		// Returns false even after a value has been read.
		return false;
	}

	/**
	 * 
	 * @param context
	 */
	public BaseViewImpl(Context context) {
		super(context);
	}

	@Override
	protected boolean updateAllView(SparseArray<Object> listItemArray) {
		return false;
	}

	@Override
	public boolean refreshChildView(String strValue) {
		// The type tests run in this order because CheckBox extends Button and Button extends
		// TextView; a CheckBox must match before Button, and Button before TextView.
		if (view instanceof EditText) {
			((EditText) view).setText(strValue);
		} else if (view instanceof CheckBox) {
			// Only "1" and "true" check the box; any other string, such as "TRUE" or "yes",
			// unchecks it.
			if (strValue.equals("1") || strValue.equals("true"))
				((CheckBox) view).setChecked(true);
			else
				((CheckBox) view).setChecked(false);
		} else if (view instanceof Button) {
			// For a Button the value is ignored and the button is only made visible.
			view.setVisibility(View.VISIBLE);
		} else if (view instanceof TextView) {
			((TextView) view).setText(strValue);
		} else if (view instanceof RadioGroup) {

			// For a RadioGroup the value is a child index: "2" checks the third button, and an
			// index past the last child changes nothing. A non-numeric string throws
			// NumberFormatException. setValueFromView reports a button's tag instead, so a value
			// survives a write and read only if each tag equals its index.
			int position = Integer.valueOf(strValue);
			RadioGroup rgView = (RadioGroup) view;
			for (int i = 0; i < rgView.getChildCount(); i++) {
				RadioButton r = (RadioButton) rgView.getChildAt(i);
				if (i == position) {
					r.setChecked(true);
					break;
				}
			}
		} else if (view instanceof NullView) {

		}
		return true;
	}

	@Override
	protected boolean updateViewValue(String strValue) {
		// The value is stored before the widget is refreshed, so the cached value is set even
		// though refreshChildView ignores it for a Button.
		this.viewValue = strValue;
		this.refreshChildView(strValue);
		return true;
	}

	@Override
	protected boolean updateImageViewValue(String strValue) {
		ImageView picView = (ImageView) view;
		// The layout-param width and height are passed as they stand, so MATCH_PARENT (-1) or
		// WRAP_CONTENT (-2) reach the loader instead of pixel sizes.
		ViewGroup.LayoutParams lparams = picView.getLayoutParams();

		CU_VolleyTool volleyTool = CU_VolleyTool.getInstance();
		volleyTool.displayImageView(strValue, picView, lparams.width, lparams.height);

		return false;
	}

	@Override
	public boolean setChildValue(int rid, String strValue) {
		return false;
	}

	@Override
	public String verifyData() {
		return "OK";
	}

	@Override
	protected boolean setImageViewResource(int imageResource) {
		// Returns true only when the wrapped view is an ImageView; any other view is left
		// unchanged.
		if(view instanceof ImageView){
			((ImageView)view).setImageResource(imageResource);
			return true;
		}else{
			return false;
		}
	}

}
