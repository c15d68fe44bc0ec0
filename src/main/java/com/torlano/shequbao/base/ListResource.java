/*
 * Describes one list layout: its layout id, its name, its item id-to-type map, and nested
 * ListResources for items that are themselves lists. SparseArray is not Serializable, so those
 * maps are marked transient and written by hand in writeObject and read back in readObject. The
 * adapter map is never persisted; after deserialization it comes back empty.
 */
package com.torlano.shequbao.base;

import android.util.SparseArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ListResource implements Serializable {

	private static final long serialVersionUID = -3714244258656834971L;
	private int layoutId;
	private transient SparseArray<BaseListViewAdapter> childListViewAdapter = new SparseArray<BaseListViewAdapter>();
	private transient SparseArray<ListResource> childViewGroup = new SparseArray<ListResource>();//主列表的child又是一个列表时，需要该配置
	private transient SparseArray<String> listItemArray; //保存了此列表的rid,resource(bus_id:10000,)
	private String listName; //列表名称 

	public int getLayoutId() {
		return layoutId;
	}

	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}

	public SparseArray<String> getListItemArray() {
		return listItemArray;
	}

	public void setListItemArray(SparseArray<String> listItemArray) {
		this.listItemArray = listItemArray;
	}

	public SparseArray<BaseListViewAdapter> getChildListViewAdapter() {
		return childListViewAdapter;
	}

	public void setChildListViewAdapter(SparseArray<BaseListViewAdapter> childListViewAdapter) {
		this.childListViewAdapter = childListViewAdapter;
	}

	public SparseArray<ListResource> getChildViewGroup() {
		return childViewGroup;
	}

	public void setChildViewGroup(SparseArray<ListResource> childViewGroup) {
		this.childViewGroup = childViewGroup;
	}

	public String getListName() {
		return listName;
	}

	public void setListName(String listName) {
		this.listName = listName;
	}

	public boolean addViewGroup(int rid, ListResource viewGroup) {
		this.childViewGroup.put(rid, viewGroup);
		return true;
	}

	public void addChildListViewAdapter(int rid, BaseListViewAdapter baseAdapter) {
		this.childListViewAdapter.put(rid, baseAdapter);
	}

	/**
	 * Arrays are written after the default fields in the order childViewGroup, then listItemArray;
	 * readObject must read them in that same order.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		writeSparseArray(out, childViewGroup);
		writeSparseArray(out, listItemArray);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		childListViewAdapter = new SparseArray<BaseListViewAdapter>();
		childViewGroup = readSparseArray(in);
		listItemArray = readSparseArray(in);
	}

	/**
	 * A size of -1 marks null, so null and empty (size 0) stay distinct after a round trip. For
	 * example, {5:"a"} is written as 1, 5, "a". Each value goes through writeObject, so nested
	 * ListResources serialize recursively.
	 */
	private static void writeSparseArray(ObjectOutputStream out, SparseArray<?> array) throws IOException {
		if (array == null) {
			out.writeInt(-1);
			return;
		}
		out.writeInt(array.size());
		for (int i = 0; i < array.size(); i++) {
			out.writeInt(array.keyAt(i));
			out.writeObject(array.valueAt(i));
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> SparseArray<T> readSparseArray(ObjectInputStream in) throws IOException, ClassNotFoundException {
		int size = in.readInt();
		if (size < 0) {
			return null;
		}
		SparseArray<T> array = new SparseArray<T>(size);
		for (int i = 0; i < size; i++) {
			int key = in.readInt();
			array.put(key, (T) in.readObject());
		}
		return array;
	}

}
