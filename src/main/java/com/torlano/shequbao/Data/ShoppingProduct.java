/*
 * Fills its single product id from a value map keyed by view id and reports whether a value was
 * found.
 */
package com.torlano.shequbao.Data;

import android.util.SparseArray;

import com.torlano.shequbao.R;

/**
 * A product handed between screens under the extra "data"; only the product id travels.
 */
public class ShoppingProduct extends DataElement {

	private static final long serialVersionUID = -3284715086629374012L;

	private String productID;

	public ShoppingProduct() {
	}

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	/**
	 * Takes the product id from a list row or cart row, both keyed by view ids.
	 */
	@Override
	public boolean updateValue(SparseArray<Object> saValue) {
		Object value = saValue.get(R.id.tv_product_id);
		// Any value is turned to text with toString, so Integer 42 becomes "42". A missing key
		// sets the id to null, replacing any earlier one, and returns false.
		this.productID = (value == null) ? null : value.toString();
		return value != null;
	}

}
