package com.torlano.shequbao.base;

/**
 * Callback with a String tag and an Object payload the implementer casts.
 */
public interface OnFragmentListener {
	/** 
	 *  @param param1 -
	 *  
	 *  @param param2 -
	 *  需要传递的参数，在方法中需要转型
	 */
	public void OnFragmentCall(String param1,Object param2);
}
