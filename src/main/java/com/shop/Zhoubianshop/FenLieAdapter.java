/*
 * Fills category rows for a list of ShopFenlei, each row a single TextView showing the big class
 * name. Rows are recycled through a ViewHolder stored in the view's tag. Each bound name is also
 * written to the log under the tag "tag".
 */
package com.shop.Zhoubianshop;

import adapters.SheBaseAdpter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlano.shequbao.R;

import java.util.List;

public class FenLieAdapter extends SheBaseAdpter<ShopFenlei> {
    public FenLieAdapter(List<ShopFenlei> mData, Context mContext) {
        super(mData, mContext);
    }

    class ViewHolder{
        TextView textView1;

    }
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, List<ShopFenlei> data,LayoutInflater inflater,Context mContext) {
        ViewHolder viewHolder=null;
        // Inflates and caches the text view only for a new row; a reused row gets its holder back
        // from the tag.
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView=inflater.inflate(R.layout.pop_product_fl_item,null);
            viewHolder.textView1= (TextView) convertView.findViewById(R.id.pop_product_fl_tv);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();

        }
        Log.w("tag",data.get(position).getBig_class_name());
        viewHolder.textView1.setText(data.get(position).getBig_class_name());
        return convertView;
    }
}
