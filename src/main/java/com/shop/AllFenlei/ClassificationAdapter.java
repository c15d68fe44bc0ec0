/*
 * Adapter for the right-hand list. Each row shows a sub-group's name and a grid of its child
 * categories, parsed from the sub-group's JSON string each time the row is bound. Tapping a grid
 * cell opens ShopingClassfy with flag 1 and the chosen child's id and name.
 */
package com.shop.AllFenlei;

import adapters.SheBaseAdpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torlano.MyView.MyGridView;
import com.torlano.shequbao.R;
import com.torlano.shequbao.activity.shoppingmall.ShopingClassfy;

import java.util.List;

public class ClassificationAdapter extends SheBaseAdpter<Classification> {
    public ClassificationAdapter(List<Classification> mData, Context mContext) {
        super(mData, mContext);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, List<Classification> data, LayoutInflater inflater, Context mContext) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.all_classification_item, null);
            viewHolder.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
            viewHolder.gv_son_classfy = (MyGridView) convertView.findViewById(R.id.gv_son_classfy);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_type_name.setText(data.get(position).getType_name());
        // A new grid adapter is built on every bind, so a recycled row always shows the children
        // of its current position.
        SmallClassificationAdapter smallClassificationAdapter =new SmallClassificationAdapter(ClassificationJson.SmallClassificationJson(data.get(position).getSun_class_list()),mContext);
        viewHolder.gv_son_classfy.setAdapter(smallClassificationAdapter);
        // The listener is replaced on every bind, so a recycled row's grid captures the current
        // position rather than the old one.
        viewHolder.gv_son_classfy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                Intent intent = new Intent(mContext, ShopingClassfy.class);
                intent.putExtra("flag", 1);
                // The child list is parsed again on click; position2 matches the grid's adapter
                // because both are parsed from the same string.
                intent.putExtra("sun_class_id", ClassificationJson.SmallClassificationJson(data.get(position).getSun_class_list()).get(position2).getSun_class_id());
                intent.putExtra("sun_class_name", ClassificationJson.SmallClassificationJson(data.get(position).getSun_class_list()).get(position2).getSun_class_name());

                // If ShopingClassfy is already in the task, the activities above it are closed and
                // it receives this intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        });
        return convertView;

    }



    class ViewHolder {
        TextView tv_type_name;
        MyGridView gv_son_classfy;
    }
}
