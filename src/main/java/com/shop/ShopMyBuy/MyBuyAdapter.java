/*
 * Binds each MyBuy product to a row showing its name, hot price, market price and image, plus an
 * add-to-cart button. The flag passed to the constructor decides for the whole list whether that
 * button shows. A click on the button posts a StringEvent with that row's product id on the
 * default EventBus, so subscribers elsewhere handle the cart.
 */
package com.shop.ShopMyBuy;

import adapters.SheBaseAdpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlano.shequbao.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyBuyAdapter extends SheBaseAdpter<MyBuy> {
    private int flag;//标志位  1：不显示加入购物车按钮，其他：显示购物车按钮
    public MyBuyAdapter(List<MyBuy> mData, Context mContext,int flag) {
        super(mData, mContext);
        this.flag=flag;
    }
    /**
     * Holds the row's child views, stored as the row view's tag, so a recycled row skips the
     * findViewById lookups.
     */
    class ViewHolder{
        TextView tv_product_name,tv_hotprice,tv_marketprice;
        ImageView iv_product_pic;
        Button tv_putin_cart;//加入购物车


    }
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, List<MyBuy> data,LayoutInflater inflater,Context mContext) {
        ViewHolder viewHolder=null;
        // A new row is inflated and its holder built only when there is no view to reuse;
        // otherwise the holder comes back from the tag.
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView=inflater.inflate(R.layout.adapter_listview_product_third,null);
            viewHolder.tv_product_name= (TextView) convertView.findViewById(R.id.tv_product_name);
            viewHolder.tv_hotprice= (TextView) convertView.findViewById(R.id.tv_hotprice);
            viewHolder.tv_marketprice= (TextView) convertView.findViewById(R.id.tv_marketprice);
            viewHolder.tv_putin_cart= (Button) convertView.findViewById(R.id.tv_putin_cart);
            viewHolder.iv_product_pic= (ImageView) convertView.findViewById(R.id.iv_product_pic);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();

        }
        viewHolder.tv_product_name.setText(data.get(position).getProduct_name());
        viewHolder.tv_hotprice.setText(data.get(position).getProduct_hot_price());
        viewHolder.tv_marketprice.setText(data.get(position).getProduct_market_price());
        loadImage(viewHolder.iv_product_pic,data.get(position).getProduct_image());
        // Both branches set visibility because a recycled row keeps whatever state its last
        // binding left behind.
        if (flag==1){
            viewHolder.tv_putin_cart.setVisibility(View.GONE);
        }else {
            viewHolder.tv_putin_cart.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind, so a reused row posts the id of the product it
        // shows now, not of the one it showed before.
        viewHolder.tv_putin_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new StringEvent(data.get(position).getProduct_id()));
            }
        });
        return convertView;
    }
}
