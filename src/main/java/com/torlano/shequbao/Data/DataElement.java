/*
 * Serializable base whose subclasses load their own fields from a SparseArray through updateValue
 * and report success as a boolean.
 */
package com.torlano.shequbao.Data;

import android.util.SparseArray;

import java.io.Serializable;

public abstract class DataElement  implements Serializable {
	private static final long serialVersionUID = 7648610387156366693L;

	/**
	 * @param saValue
	 *            设置该key 值的数据
	 * @return 是否成功
	 */
	public abstract boolean updateValue(SparseArray<Object> saValue);

}
