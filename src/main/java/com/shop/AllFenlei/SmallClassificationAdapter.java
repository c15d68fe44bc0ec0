/*
 * Adapter for the child-category grid inside each right-hand row; each cell shows the child's
 * image, loaded by Fresco's SimpleDraweeView from sun_class_image, and its name.
 */
package com.shop.AllFenlei;

import adapters.SheBaseAdpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torlano.shequbao.R;

import java.util.List;

public class SmallClassificationAdapter extends SheBaseAdpter<SmallClassification> {
    public SmallClassificationAdapter(List<SmallClassification> mData, Context mContext) {
        super(mData, mContext);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, List<SmallClassification> data, LayoutInflater inflater, Context mContext) {
        View view;
        // Each call inflates a fresh view rather than reusing convertView.
        view = inflater.inflate(R.layout.small_fenlei_gridview_adapter_item, null);
        SimpleDraweeView iv = (SimpleDraweeView) view.findViewById(R.id.small_girdview_iv);
        TextView small_tv_name = (TextView) view.findViewById(R.id.small_tv_name);
        // The string is parsed as a URI, and Fresco loads the image into the view.
        iv.setImageURI(data.get(position).getSun_class_image());
        small_tv_name.setText(data.get(position).getSun_class_name());
        return view;
    }
}
