package com.torlano.shequbao.Data;

import android.util.SparseArray;

public class CommonDao extends DataElement {
	

	public boolean SubArray(SparseArray<Object> mainArray,SparseArray<Object> sonArray,int[] listID)
	{
		// Only the number of ids matters; the first listID.length entries of mainArray are copied
		// by position, and a mainArray shorter than listID throws.
		for(int i=0;i<listID.length;i++)
		{
			sonArray.put(mainArray.keyAt(i),mainArray.valueAt(i));
		}
		return true;
	}

	@Override
	public boolean updateValue(SparseArray<Object> saValue) {
		return false;
	}
}
