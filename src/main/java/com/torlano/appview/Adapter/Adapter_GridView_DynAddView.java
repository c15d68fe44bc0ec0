/*
 * Shows each bitmap of a shared list in its own cell. Cells are reused through a holder kept on
 * the view's tag, so scrolling does not inflate a new layout for each bitmap.
 */
package com.torlano.appview.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torlano.shequbao.R;

import java.util.ArrayList;

/**
 * 发表评价时已选图片的网格：每格显示列表里的一张图，最后一格是调用方放进去的“添加图片”图。
 * 列表由调用方增删，之后调用 notifyDataSetChanged。
 */
public class Adapter_GridView_DynAddView extends BaseAdapter {
    private Context context;
    private ArrayList<Bitmap> imageItem;

    public Adapter_GridView_DynAddView(Context context, ArrayList<Bitmap> imageItem) {
        this.context = context;
        // The caller's list itself is kept, not a copy, so its adds and removes show once
        // notifyDataSetChanged is called.
        this.imageItem = imageItem;
    }

    @Override
    public int getCount() {
        return imageItem == null ? 0 : imageItem.size();
    }

    @Override
    public Object getItem(int position) {
        return imageItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView hold;
        if (convertView == null) {
            hold = new HolderView();
            // Inflating against the parent without attaching lets the item layout's own size
            // attributes apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_grid_dyn_add_view, parent, false);
            hold.iv_pic = (ImageView) convertView.findViewById(R.id.iv_dyn_add_pic);
            // The holder rides on the view's tag, so a recycled cell finds its ImageView without
            // another lookup.
            convertView.setTag(hold);
        } else {
            hold = (HolderView) convertView.getTag();
        }
        // 复用的格子也要重新设图，否则会显示上一次的图片
        hold.iv_pic.setImageBitmap(imageItem.get(position));
        return convertView;
    }

    public class HolderView {
        private ImageView iv_pic;
    }
}
