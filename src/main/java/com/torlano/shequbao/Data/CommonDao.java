/*
 * Copies chosen entries between SparseArrays; SubArray puts each listed key, null where mainArray
 * lacks it, and always returns true.
 */
package com.torlano.shequbao.Data;

import android.util.SparseArray;

public class CommonDao extends DataElement {
	

	public boolean SubArray(SparseArray<Object> mainArray,SparseArray<Object> sonArray,int[] listID)
	{
		for(int i=0;i<listID.length;i++)
		{
			sonArray.put(listID[i],mainArray.get(listID[i]));
		}
		return true;
	}

	@Override
	public boolean updateValue(SparseArray<Object> saValue) {
		return false;
	}
}
