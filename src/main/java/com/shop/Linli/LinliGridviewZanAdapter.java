/*
 * Fills the like grid under a post with one avatar per liker, inflating a new item view on each
 * call and loading the liker's photo URL into a SimpleDraweeView.
 */
package com.shop.Linli;

import adapters.SheBaseAdpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torlano.shequbao.R;

import java.util.List;

public class LinliGridviewZanAdapter extends SheBaseAdpter<LinliDate.ZanlistBean> {
    public LinliGridviewZanAdapter(List<LinliDate.ZanlistBean> mData, Context mContext) {
        super(mData, mContext);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, List<LinliDate.ZanlistBean> data, LayoutInflater inflater, Context mContext) {
        convertView = inflater.inflate(R.layout.linli_gridview_zan_adapter_item, null);
        SimpleDraweeView draweeView = (SimpleDraweeView) convertView.findViewById(R.id.linli_girdview_zan_iv);
        draweeView.setImageURI(data.get(position).getZan_member_photo());
        return convertView;
    }
}
