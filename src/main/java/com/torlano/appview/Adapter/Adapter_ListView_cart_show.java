/*
 * Adapter for shopping-cart display rows built from a list of SparseArrays. For each row it sends
 * the choice checkbox to the shared checked-change listener, and the product picture, reduce and
 * add controls to the shared click listener. Unlike the edit adapter, the picture is clickable
 * here too.
 */
package com.torlano.appview.Adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.torlano.shequbao.R;
import com.torlano.shequbao.base.BaseListViewAdapter;
import com.torlano.shequbao.base.BaseViewGroup;

import java.util.ArrayList;

/*
* 购物车展示商品适配器
*/
public class Adapter_ListView_cart_show extends BaseListViewAdapter {
    public Adapter_ListView_cart_show(Context context, ArrayList<SparseArray<Object>> data) {
        super(context, data);
    }

    @Override
    public void initListener(View convertView, BaseViewGroup currentViewGroup, int position) {
        currentViewGroup.setCheckBoxChangeEvent(R.id.cb_choice, getOnCheckedChangeListener());
        currentViewGroup.setClickEvent(R.id.iv_product_pic, getOnClickListener());
        currentViewGroup.setClickEvent(R.id.tv_reduce, getOnClickListener());
        currentViewGroup.setClickEvent(R.id.tv_add, getOnClickListener());
        super.initListener(convertView, currentViewGroup, position);
    }
}
