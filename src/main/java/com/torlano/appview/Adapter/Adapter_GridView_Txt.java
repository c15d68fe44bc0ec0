/*
 * Binds two parallel arrays to grid cells, so that each cell shows the image resource and the text
 * at the same index, inflated from one layout. The cell count comes from the image array alone, so
 * the text array must be at least as long, or getView throws for the extra positions.
 */
package com.torlano.appview.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlano.shequbao.R;

/**
 * 首页的体验和最爱推荐的自定义适配器
 */
public class Adapter_GridView_Txt extends BaseAdapter {
    private Context context;
    private int[] picArray;
    private String[] memoArray;

    public Adapter_GridView_Txt(Context context, int[] picArray, String[] memoArray) {
        this.context = context;
        this.picArray = picArray;
        this.memoArray = memoArray;
    }

    @Override
    public int getCount() {
        return picArray.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses the holder pattern: a new cell is inflated once and its two child views are cached
        // in its tag. A recycled convertView then skips the findViewById lookups and only gets new
        // image and text.
        HolderView hold = null;
        if (convertView == null) {
            hold = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R
                    .layout.adapter_grid_home_new, null);
            hold.iv_pic = (ImageView) convertView.findViewById(R.id.iv_adapter_grid_pic);
            hold.tv_txt = (TextView) convertView.findViewById(R.id.tv_adapter_grid_txt);
            convertView.setTag(hold);
        } else {
            hold = (HolderView) convertView.getTag();
        }

        hold.iv_pic.setImageResource(picArray[position]);
        hold.tv_txt.setText(memoArray[position]);
        return convertView;
    }


    public class HolderView {
        private ImageView iv_pic;
        private TextView tv_txt;
    }
}
