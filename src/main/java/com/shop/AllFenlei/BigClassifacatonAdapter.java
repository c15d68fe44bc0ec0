/*
 * Adapter for the left category list that highlights one selected row. Rows flagged in `selected`
 * get a white background and all others gray. setSelectedItem keeps at most one position true by
 * clearing the one remembered in old, and callers must call notifyDataSetChanged afterwards to
 * redraw.
 */
package com.shop.AllFenlei;

import adapters.SheBaseAdpter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlano.shequbao.R;

import java.util.List;

public class BigClassifacatonAdapter extends SheBaseAdpter<BigClassification> {

    /**
     * Last selected position, -1 until the first selection.
     */
    int old = -1;
    SparseBooleanArray selected = new SparseBooleanArray();//记录每个item的选中状态


    public BigClassifacatonAdapter(List<BigClassification> mData, Context mContext) {
        super(mData, mContext);

    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, List<BigClassification> data, LayoutInflater inflater, Context mContext) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.all_bigclassification_item, null);
            viewHolder.all_big_item = (TextView) convertView.findViewById(R.id.all_big_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Positions never set read as false and show gray; the colour is set on every bind because
        // a recycled row may still carry the previous row's colour.
        if(selected.get(position)){
            viewHolder.all_big_item.setBackgroundResource(R.color.bg_White);
        }else {
            viewHolder.all_big_item.setBackgroundResource(R.color.bg_Gray);
        }
        viewHolder.all_big_item.setText(data.get(position).getClass_name());

        return convertView;

    }

    /**
     * Example: setSelectedItem(0) and then setSelectedItem(3) sets position 0 false and 3 true,
     * leaving old at 3.
     */
    public void setSelectedItem(int selected) {
        if (old != -1) {
            this.selected.put(old, false);
        }
        this.selected.put(selected, true);
        old = selected;
    }

    class ViewHolder {
        TextView all_big_item;

    }
}
