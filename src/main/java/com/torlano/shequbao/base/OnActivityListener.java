/*
 * Single-method callback that hands one untyped parameter to an activity.
 */
package com.torlano.shequbao.base;

public interface OnActivityListener {
	/** 
	 *  @param param -
	 *  需要传递的参数，在方法中需要转型
	 */
	public void OnActivityAction(Object param) ;
}
