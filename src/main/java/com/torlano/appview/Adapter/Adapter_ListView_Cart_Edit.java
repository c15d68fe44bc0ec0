/*
 * Adapter for shopping-cart editing rows whose data is a list of SparseArrays handed to the base
 * adapter. For each row it routes the choice checkbox to the shared checked-change listener, and
 * the reduce and add buttons to the shared click listener.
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
* 购物车修改商品适配器
*/
public class Adapter_ListView_Cart_Edit extends BaseListViewAdapter {
    public Adapter_ListView_Cart_Edit(Context context, ArrayList<SparseArray<Object>> data) {
        super(context, data);
    }

    @Override
    public void initListener(View convertView, BaseViewGroup currentViewGroup, int position) {
        currentViewGroup.setCheckBoxChangeEvent(R.id.cb_choice, getOnCheckedChangeListener());
        currentViewGroup.setClickEvent(R.id.tv_reduce, getOnClickListener());
        currentViewGroup.setClickEvent(R.id.tv_add, getOnClickListener());
        super.initListener(convertView, currentViewGroup, position);
    }
}
