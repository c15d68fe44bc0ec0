/*
 * Binds each point record to a jifen_item row for the points list. A row's child views are looked
 * up once and cached in a ViewHolder stored as the view's tag, and recycled rows reuse that
 * holder. Each row shows dian_name, type_name, the income with a "+" prefix, date_time, and an
 * image passed to loadImage from sian_photo.
 */
package com.shop.jifen;

import adapters.SheBaseAdpter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlano.shequbao.R;

import java.util.List;

public class JiFenAdpter extends SheBaseAdpter<JiFenDate.ScoreInfoBean> {

      /**
       * Takes a raw List; the activity passes the flattened ScoreInfoBean records, which
       * getItemView reads as that type.
       */
      public JiFenAdpter(List mData, Context mContext) {
            super(mData, mContext);
      }

      @Override
      public View getItemView(int position, View convertView, ViewGroup parent, List<JiFenDate.ScoreInfoBean> data, LayoutInflater inflater, Context mContext) {
            ViewHolder viewHolder;
            // A null convertView means there is no row to recycle, so one is inflated and its
            // child views are cached. Otherwise the holder from the tag is reused, and only the
            // texts and image are reset below.
            if (convertView==null){
                  viewHolder=new ViewHolder();
                  convertView= inflater.inflate(R.layout.jifen_item,null);
                  viewHolder.jifen_tv_name= (TextView) convertView.findViewById(R.id.jifen_tv_name);
                  viewHolder.jifen_tv_zhanghao= (TextView) convertView.findViewById(R.id.jifen_tv_zhanghao);
                  viewHolder.jifen_tv_time= (TextView) convertView.findViewById(R.id.jifen_tv_time);
                  viewHolder.jifen_tv_fen= (TextView) convertView.findViewById(R.id.jifen_tv_fen);
                  viewHolder.jifen_iv_ic= (ImageView) convertView.findViewById(R.id.jifen_iv_ic);
                  convertView.setTag(viewHolder);
            }else {
                  viewHolder= (ViewHolder) convertView.getTag();
            }
            Log.i("tag",data.get(position).getDian_name());
            viewHolder.jifen_tv_name.setText(data.get(position).getDian_name());
            viewHolder.jifen_tv_zhanghao.setText(data.get(position).getType_name());
            // income is a String, so the sign is added as text whatever the value holds; for
            // example, income "20" displays "+20".
            viewHolder.jifen_tv_fen.setText("+"+data.get(position).getIncome());
            viewHolder.jifen_tv_time.setText(data.get(position).getDate_time());
            loadImage(viewHolder.jifen_iv_ic,data.get(position).getSian_photo());
            return convertView;

      }
      class ViewHolder{
            ImageView jifen_iv_ic;
            TextView jifen_tv_fen,jifen_tv_name,jifen_tv_time,jifen_tv_zhanghao;
      }
}
