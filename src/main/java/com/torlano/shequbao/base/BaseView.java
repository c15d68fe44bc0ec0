/*
 * Abstract, serializable holder that ties one Android view to a key, a value and a
 * regular-expression check rule. Subclasses implement its abstract operations to move values
 * between the view and data, including child views and whole rows given as a SparseArray.
 * checkValue tests the current value against the rule.
 */
package com.torlano.shequbao.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import java.io.Serializable;

public abstract class BaseView implements Serializable {
	
	private static final long serialVersionUID = 5076323821673001661L;
	
	protected View view; 		// 对应的view控件
	protected String checkRule;	// 检验规则
	protected String viewValue;	// 分析后的viewValue值
	private String viewKey; 	// JSON中的键值
	int rid;					// R ID

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	// 构造函数
	public BaseView(Context callContent) {

	}

	public String getCheckRule() {
		return checkRule;
	}

	public void setCheckRule(String checkRule) {
		this.checkRule = checkRule;
	}

	public String getViewValue() {
		return viewValue;
	}

	public void setViewValue(String viewValue) {
		this.viewValue = viewValue;
	}

	public String getViewKey() {
		return viewKey;
	}

	public void setViewKey(String viewKey) {
		this.viewKey = viewKey;
	}

	public int getRid() {
		return rid;
	}

	public void setRid(int rid) {
		this.rid = rid;
	}

	// 校验viewValue是否符合checkRule，符合则返回OK
	public String checkValue() {
		// An empty rule skips the check. A null rule or, with a rule set, a null value throws
		// NullPointerException, so both must be set first. String.matches needs the whole value to
		// match: rule \d+ accepts "123" but gives ERROR for "12a".
		if (!checkRule.equals("")) {
			// A value that does not match the rule fails the check.
			if (!viewValue.matches(checkRule)) {
				return "ERROR";
			}
		}
		return "OK";
	}

	public void setViewKeyValue(String strkey, String strValue) {
		viewKey = strkey;
		viewValue = strValue;
	}

	/**
	 * BaseView对应的view空间可设置的属性共有以下虚函数
	 */

	protected abstract boolean setImageViewResource(int resID);

	protected abstract boolean setValueFromView();

	protected abstract boolean updateViewValue(String value);

	protected abstract boolean updateImageViewValue(String imagePath);

	public abstract boolean setChildValue(int rid, String value);

	protected abstract boolean addView(View view, int layoutID, String value);

	protected abstract boolean updateView(View baseView, int layoutID,
			String value);

	protected abstract boolean romoveView(View removeView, int productID);

	protected abstract boolean refreshChildView(String value);
	
	protected abstract boolean updateAllView(SparseArray<Object> sparseArray);

	public abstract String verifyData();
}
