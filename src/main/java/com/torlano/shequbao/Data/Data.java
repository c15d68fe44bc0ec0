/*
 * Static cart state shared across the process; AppExit clears the list, which holds one
 * SparseArray per cart entry.
 */
package com.torlano.shequbao.Data;

import android.util.SparseArray;

import java.util.ArrayList;

public class Data {
    public static int total_number=0;
    public static float Allprice_cart=0;
    public static ArrayList<SparseArray<Object>> arrayList_cart = new ArrayList<SparseArray<Object>>();
}
