/*
 * Fills a read-only order row from a ShopCartDate: product name, hot price, count and image. It
 * reuses recycled rows through a ViewHolder kept in the view's tag, and it has no click handling.
 * All bound values are read from the row's ShopCartDate at bind time.
 */
package com.shop.ShopMyOrder;

import adapters.SheBaseAdpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.ShopCart.ShopCartDate;
import com.torlano.shequbao.R;

import java.util.List;

/**
 * 订单显示Adapter
 */
public class ShopOrderAdapter extends SheBaseAdpter<ShopCartDate>{


    public ShopOrderAdapter(List<ShopCartDate> mData, Context mContext) {
        super(mData, mContext);
    }
    /**
     * Cached child views of one row, kept as the row's tag so reused rows skip the lookups.
     */
    class ViewHolder{
        TextView tv_product_name,tv_product_price,tv_num;
        ImageView iv_product_pic;

    }
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, List<ShopCartDate> data,LayoutInflater inflater,Context mContext) {
        ViewHolder viewHolder;
        // Inflates and caches views only when nothing can be reused; a recycled view brings back
        // its holder from getTag.
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView=inflater.inflate(R.layout.adapter_listview_order_show,null);
            viewHolder.tv_product_name= (TextView) convertView.findViewById(R.id.tv_product_name);
            viewHolder.tv_product_price= (TextView) convertView.findViewById(R.id.tv_product_price);
            viewHolder.tv_num= (TextView) convertView.findViewById(R.id.tv_num);
            viewHolder.iv_product_pic= (ImageView) convertView.findViewById(R.id.iv_product_pic);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();

        }
        // Every field is rewritten on each bind so a reused row shows none of its previous item's
        // data.
        viewHolder.tv_product_name.setText(data.get(position).getProduct_name());
        viewHolder.tv_product_price.setText(data.get(position).getProduct_hot_price());
        viewHolder.tv_num.setText(data.get(position).getProduct_count());
        loadImage(viewHolder.iv_product_pic,data.get(position).getProduct_image());
        return convertView;
    }
}
