/*
 * Mirrors the in-memory cart list Data.arrayList_cart into the SAVE_CART preferences file and
 * back. Each cart item is a SparseArray keyed by view ids and is stored as string keys named
 * ArrayCart_<field>_<index>, plus an ArrayCart_size count that readers use as their loop bound.
 * The write methods rewrite either the whole file or only its quantity keys from the list, so
 * callers change the list first and then call one of them. getSaveData rebuilds the list from the
 * file and recomputes the cart totals in Data.
 */
package com.torlano.shequbao.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.SparseArray;

import com.torlano.shequbao.Data.Data;
import com.torlano.shequbao.R;

/**
 * Holds no cart data itself: every method reads or writes the shared static Data.arrayList_cart,
 * so all instances see the same cart.
 */
public final class MyCart {
	private Context context;
	
	private Resources resource;
	
	public MyCart(Context context){
		this.context = context;
	}
	
	public Resources getResource() {
		return resource;
	}

	public void setResource(Resources res) {
		this.resource = res;
	}
	
	public void removeCartData(){
		//初始化一个SharedPreferences对象
        SharedPreferences sp = context.getSharedPreferences("SAVE_CART", Context.MODE_PRIVATE);
        //通过SharedPreferences对象创建一个SharedPreferences.Editor对象
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        // A zero size after clearing makes a later getSaveData load an empty cart; the in-memory
        // list itself is left untouched here.
        editor.putInt("ArrayCart_size", 0);
      //提交操作
        editor.commit();
	}

	/** 保存购物车数据 */
	public void setSaveData(){
		//初始化一个SharedPreferences对象
        SharedPreferences sp = context.getSharedPreferences("SAVE_CART", Context.MODE_PRIVATE);
        //通过SharedPreferences对象创建一个SharedPreferences.Editor对象
        SharedPreferences.Editor editor = sp.edit();
        // Clearing first drops keys of indices past the new size, so a shorter list leaves no
        // stale entries behind.
        editor.clear();
        editor.putInt("ArrayCart_size", Data.arrayList_cart.size());
        for (int i = 0; i < Data.arrayList_cart.size(); i++) {
	        // Each value is read with toString, so every item needs an entry under all five view
	        // ids or SparseArray.get returns null and this throws NullPointerException.
	        editor.putString("ArrayCart_id_" + i, Data.arrayList_cart.get(i).get(R.id.tv_product_id).toString());
	        editor.putString("ArrayCart_pic_" + i, Data.arrayList_cart.get(i).get(R.id.iv_product_pic).toString());
	        editor.putString("ArrayCart_name_" + i, Data.arrayList_cart.get(i).get(R.id.tv_product_name).toString());
	        editor.putString("ArrayCart_type_" + i, "");
	        editor.putString("ArrayCart_color_" + i, "");
	        editor.putString("ArrayCart_price_" + i, Data.arrayList_cart.get(i).get(R.id.tv_product_price).toString());
	        editor.putString("ArrayCart_num_" + i, Data.arrayList_cart.get(i).get(R.id.tv_num).toString());
        }
        editor.commit();
	}
	
	/** 
	 * 是否是已有商品；
	 * 如果是则返回索引，如果不是则返回-1；
	 */
	public int isHaveProduct(String strProductId){
		strProductId.trim();
		// Returns the first exact match in list order; for example, ids ["7","9"] searched with
		// "9" give 1.
		for(int i = 0; i< Data.arrayList_cart.size(); i++){
			String productid = Data.arrayList_cart.get(i).get(R.id.tv_product_id).toString();
			productid.trim();
			if(strProductId.equals(productid )){
				return i;
			}
		}
		return -1;
	}

	public void saveBuyNum(){
		//初始化一个SharedPreferences对象
        SharedPreferences sp = context.getSharedPreferences("SAVE_CART", Context.MODE_PRIVATE);
        //通过SharedPreferences对象创建一个SharedPreferences.Editor对象
        SharedPreferences.Editor editor = sp.edit();
        // Only the quantity keys are rewritten and ArrayCart_size is left as last saved, so this
        // suits a list whose length has not changed since the last full save.
        for(int i = 0; i < Data.arrayList_cart.size(); i++){
        	editor.remove("ArrayCart_num_" + i);
        	editor.putString("ArrayCart_num_" + i, Data.arrayList_cart.get(i).get(R.id.tv_num).toString());
        }
        editor.commit();
	}
	
	/** 删除指定索引处保存的商品信息 */
	public void removeBuyNumByIndex(int index){
		//初始化一个SharedPreferences对象
        SharedPreferences sp = context.getSharedPreferences("SAVE_CART", Context.MODE_PRIVATE);
        //通过SharedPreferences对象创建一个SharedPreferences.Editor对象
        SharedPreferences.Editor editor = sp.edit();
        	editor.remove("ArrayCart_id_" + index);
        	editor.remove("ArrayCart_pic_" + index);
        	editor.remove("ArrayCart_name_" + index);
        	editor.remove("ArrayCart_type_" + index);
        	editor.remove("ArrayCart_color_" + index);
        	editor.remove("ArrayCart_price_" + index);
        	editor.remove("ArrayCart_num_" + index);
        // The keys removed here are then rewritten from the list, so later items move down one index.
        editor.putInt("ArrayCart_size", Data.arrayList_cart.size());
        editor.commit();
        setSaveData();
	}
	
	public void saveBuyNumByIndex(int index){
		//初始化一个SharedPreferences对象
        SharedPreferences sp = context.getSharedPreferences("SAVE_CART", Context.MODE_PRIVATE);
        //通过SharedPreferences对象创建一个SharedPreferences.Editor对象
        SharedPreferences.Editor editor = sp.edit();
        // index must be a valid list position, or get(index) throws IndexOutOfBoundsException.
        editor.remove("ArrayCart_num_" + index);
        editor.putString("ArrayCart_num_" + index, Data.arrayList_cart.get(index).get(R.id.tv_num).toString());
        
        editor.commit();
	}
	
	/**
	 * Scans every item and keeps the last matching quantity, returning "0" when no id matches.
	 */
	public static String getProductNum(String productid){
		String productNum = "0";
		for(int i = 0; i < Data.arrayList_cart.size(); i++){
			if(Data.arrayList_cart.get(i).get(R.id.tv_product_id).equals(productid)){
				productNum = Data.arrayList_cart.get(i).get(R.id.tv_num).toString();
			}
		}
		return productNum;
	}

	/** 更新保存的商品数量和购物车大小 */
	public void updateSaveData(){
		//初始化一个SharedPreferences对象
        SharedPreferences sp = context.getSharedPreferences("SAVE_CART", Context.MODE_PRIVATE);
        //通过SharedPreferences对象创建一个SharedPreferences.Editor对象
        SharedPreferences.Editor editor = sp.edit();
        // This rewrites the size but does not clear, so keys at or past the new size stay in the
        // file; readers stop at the size and never reach them.
        editor.putInt("ArrayCart_size", Data.arrayList_cart.size());
        for (int i = 0; i < Data.arrayList_cart.size(); i++) {
        	editor.remove("ArrayCart_num_" + i);
	        editor.putString("ArrayCart_num_" + i, Data.arrayList_cart.get(i).get(R.id.tv_num).toString());
        }
        editor.commit();
	}
	
	public void getSaveData(){
		//初始化一个SharedPreferences对象
        SharedPreferences sp = context.getSharedPreferences("SAVE_CART", Context.MODE_PRIVATE);
        if(Data.arrayList_cart.size() > 0){
        	Data.arrayList_cart.clear();
        }
        int totalnum = 0;
        float totalprice = 0;
        // A missing size reads as 0, which gives an empty cart with zero totals.
        int size = sp.getInt("ArrayCart_size", 0);
        for(int i = 0; i < size ; i++){
        	SparseArray<Object> item = new SparseArray<Object>();
        	item.put(R.id.tv_product_id, sp.getString("ArrayCart_id_" + i, ""));
            item.put(R.id.iv_product_pic ,sp.getString("ArrayCart_pic_" + i, ""));
            item.put(R.id.tv_product_name ,sp.getString("ArrayCart_name_" + i, ""));
            String strprice = sp.getString("ArrayCart_price_" + i, "");
            String strnum = sp.getString("ArrayCart_num_" + i, "");
            item.put(R.id.tv_product_price, strprice);
            item.put(R.id.tv_num, strnum);
            // An empty quantity or price leaves this item out of the running totals; the items
            // before and after it still add up.
            if(strnum == null || strnum.equals("") ){
            }else{
            	if(strprice == null || strprice.equals("")){
				}else{
					// Example: quantity "2" and price "3.5" add 2 to the count and 7.0 to the
					// total. A non-integer quantity makes Integer.valueOf throw
					// NumberFormatException, which leaves the list partly filled.
					totalnum = totalnum + Integer.valueOf(strnum);
					totalprice = totalprice + Integer.valueOf(strnum) * Float.valueOf(strprice);
				}	
            }
            Data.arrayList_cart.add(item);
        }
        Data.total_number = totalnum;	//总数
        Data.Allprice_cart = totalprice;//总价
	}

}
